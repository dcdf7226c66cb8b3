/*
 * Callback that hands the implementing screen a MyCompanyListVo to show.
 */
package com.belvavik.app.edp.view.user.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.MyCompanyListVo;

public interface IEnterpriseView extends IBaseView{
	void showEnterpriseList(MyCompanyListVo companyListVo);
}
