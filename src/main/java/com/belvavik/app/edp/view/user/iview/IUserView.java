/*
 * Callbacks that supply a UserInfoVo to show and, separately, an icon URL string.
 */
package com.belvavik.app.edp.view.user.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.UserInfoVo;

public interface IUserView extends IBaseView{
	void showUser(UserInfoVo user);
	void getIconUrl(String url);
}
