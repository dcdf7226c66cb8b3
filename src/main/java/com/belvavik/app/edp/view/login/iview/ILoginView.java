/*
 * Callbacks a login screen implements to receive results: the mobile-number check, the company
 * list, the login result with the account's mobile number, the web login response, and a company
 * check result with a password string.
 */
package com.belvavik.app.edp.view.login.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.LoginResult;

import java.util.List;

public interface ILoginView extends IBaseView {
    void showResultForCheckMobile(ResponseObject data);
    void showCompanyList(List<Company> companies);
    void showLoginResult(LoginResult loginBean, String accountsMobile);
    /**
     * Shows the result of login web
     * @param responseObject the result
     */
    void showLoginWebResult(ResponseObject responseObject);

    void showCheckCompanyResult(CheckLoginBean.DataBean dataBean, String newPaas);
}
