/*
 * Callbacks that report ResponseObject results for the identify-code, check-mobile and bind-phone
 * requests, while the email identify-code result arrives as a plain String emailID.
 */
package com.belvavik.app.edp.view.user.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;

public interface IBindPhoneView extends IBaseView{
	void showResultForGetIdentifyCode(ResponseObject response);
	void showResultForBindPhone(ResponseObject response);
    void showResultForGetEmailIdentifyCode(String emailID);
    void showResultForCheckMobile(ResponseObject response);
}
