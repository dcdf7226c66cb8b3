/*
 * Fills the avatar and name fields of an OrgEmployeeAdapter.EmployeeViewHolder by looking up
 * tiv_avatar and tv_name in the row view, and nulls both on unbind. Both ids are required in the
 * layout. Unbind may be called only once, because it clears target and throws
 * IllegalStateException on a repeat call.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TextImageView;

public class OrgEmployeeAdapter$EmployeeViewHolder_ViewBinding implements Unbinder {
  private OrgEmployeeAdapter.EmployeeViewHolder target;

  public OrgEmployeeAdapter$EmployeeViewHolder_ViewBinding(
      OrgEmployeeAdapter.EmployeeViewHolder target, View source) {
    this.target = target;

    target.tivAvatar = Utils.findRequiredViewAsType(source, R.id.tiv_avatar, "field 'tivAvatar'", TextImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    OrgEmployeeAdapter.EmployeeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tivAvatar = null;
    target.tvName = null;
  }
}
