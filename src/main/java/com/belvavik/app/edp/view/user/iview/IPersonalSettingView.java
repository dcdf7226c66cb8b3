/*
 * Callbacks for avatar and account updates, where the avatar result also carries the image Uri
 * alongside its ResponseObject.
 */
package com.belvavik.app.edp.view.user.iview;

import android.net.Uri;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;

public interface IPersonalSettingView extends IBaseView{
	void showResultForModifyAvatar(ResponseObject response, Uri imageUri);

	void showResultForSetAccount(ResponseObject response);
}
