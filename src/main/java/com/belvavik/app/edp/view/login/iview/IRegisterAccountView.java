/*
 * Callbacks for account registration that receive the raw responses for requesting an identify
 * code, checking that code and checking a mobile number.
 */
package com.belvavik.app.edp.view.login.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;

public interface IRegisterAccountView extends IBaseView {
    void showResultForGetIdentifyCode(ResponseObject data);
    void showResultForCheckIdentifyCode(ResponseObject data);
    void showResultForCheckMobile(ResponseObject data);
}
