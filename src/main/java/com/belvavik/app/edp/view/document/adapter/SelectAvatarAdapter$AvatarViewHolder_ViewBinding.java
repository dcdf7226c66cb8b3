/*
 * Binds the portrait view of an avatar row to the holder's ivAvatar field by id and type, and
 * nulls it on unbind. Clearing target first makes a second unbind throw IllegalStateException.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class SelectAvatarAdapter$AvatarViewHolder_ViewBinding implements Unbinder {
  private SelectAvatarAdapter.AvatarViewHolder target;

  public SelectAvatarAdapter$AvatarViewHolder_ViewBinding(SelectAvatarAdapter.AvatarViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", PortraitView.class);
  }

  @Override
  public void unbind() {
    SelectAvatarAdapter.AvatarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
  }
}
