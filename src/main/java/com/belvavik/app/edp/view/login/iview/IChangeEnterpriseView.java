/*
 * Callbacks a screen implements to receive the list of companies and the outcome of switching
 * company, together with a password string.
 */
package com.belvavik.app.edp.view.login.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;

import java.util.List;

public interface IChangeEnterpriseView extends IBaseView {
    void showCompanyList(List<Company> companies);
    void showChangeResult(CheckLoginBean.DataBean dataBean, String newPass);
}
