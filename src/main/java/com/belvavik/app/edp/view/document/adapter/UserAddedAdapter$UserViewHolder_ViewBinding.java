/*
 * Connects a user row holder to its item layout. The constructor fills the avatar, name and
 * delete-icon fields from the source view, and unbind sets them back to null so the holder no
 * longer refers to those views.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class UserAddedAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private UserAddedAdapter.UserViewHolder target;

  @UiThread
  public UserAddedAdapter$UserViewHolder_ViewBinding(UserAddedAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivAvatar'", PortraitView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_user, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddedAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivDelete = null;
  }
}
