/*
 * Single callback that reports a settings outcome as a bare int.
 */
package com.belvavik.app.edp.view.user.iview;

import com.belvavik.app.edp.base.IBaseView;

public interface IUserSettingView extends IBaseView{
	void showSettingResult(int result);
}
