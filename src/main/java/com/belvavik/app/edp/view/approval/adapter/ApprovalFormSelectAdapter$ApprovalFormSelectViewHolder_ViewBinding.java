/*
 * Connects each view field of an ApprovalFormSelectViewHolder to its child view in a row, and
 * later clears those fields. The constructor looks up eight views by resource id through Butter
 * Knife's Utils. Each lookup needs the view to be present and of the stated type. unbind nulls the
 * same fields and drops the holder, so it can succeed once per binding.
 */
package com.belvavik.app.edp.view.approval.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

/**
 * Keeps the holder between binding and unbind; a null target means the bindings were already
 * cleared.
 */
public class ApprovalFormSelectAdapter$ApprovalFormSelectViewHolder_ViewBinding implements Unbinder {
  private ApprovalFormSelectAdapter.ApprovalFormSelectViewHolder target;

  public ApprovalFormSelectAdapter$ApprovalFormSelectViewHolder_ViewBinding(
      ApprovalFormSelectAdapter.ApprovalFormSelectViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing from the row
    // or points to a view of another type.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", CheckBox.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", PortraitView.class);
    target.tvApprovalName = Utils.findRequiredViewAsType(source, R.id.tv_approval_name, "field 'tvApprovalName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_approval_status, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_approval_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ApprovalFormSelectAdapter.ApprovalFormSelectViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.checkBox = null;
    target.ivLogo = null;
    target.tvApprovalName = null;
    target.tvUserName = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvDate = null;
  }
}
