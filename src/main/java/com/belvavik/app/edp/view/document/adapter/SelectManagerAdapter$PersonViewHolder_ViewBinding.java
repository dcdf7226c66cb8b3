/*
 * Binds the avatar and name views of a person row to the holder's fields, looking each up by id
 * and checking its type, and nulls both on unbind. target is cleared first, so a second call to
 * unbind throws IllegalStateException instead of repeating.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class SelectManagerAdapter$PersonViewHolder_ViewBinding implements Unbinder {
  private SelectManagerAdapter.PersonViewHolder target;

  public SelectManagerAdapter$PersonViewHolder_ViewBinding(SelectManagerAdapter.PersonViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_person_avatar, "field 'ivAvatar'", PortraitView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectManagerAdapter.PersonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
  }
}
