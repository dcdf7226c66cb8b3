/*
 * Callbacks for a password-recovery screen: the response to a mobile-number check and an integer
 * code for the change.
 */
package com.belvavik.app.edp.view.login.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;

public interface IForgetPasswordView extends IBaseView {
    void showResultForCheckMobile(ResponseObject data);
    void showModifyResult(int code);
}
