/*
 * Delivers the company employee list for person selection.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;

public interface IPsersonSelectView extends IBaseView {
  void showCompanyEmployeeList(CompanyEmployeeVo vo);
}
