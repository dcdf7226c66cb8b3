/*
 * Single callback that delivers a password reset's ResponseObject to the screen.
 */
package com.belvavik.app.edp.view.user.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;

public interface IResetPasswordView extends IBaseView{
	void showResetResult(ResponseObject response);
}
