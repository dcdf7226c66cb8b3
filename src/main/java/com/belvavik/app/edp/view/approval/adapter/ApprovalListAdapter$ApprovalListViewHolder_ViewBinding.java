/*
 * Connects each view field of an ApprovalListViewHolder to its child view in a row, and later
 * clears those fields. The constructor looks up fifteen views by resource id through Butter
 * Knife's Utils. Each lookup requires the view to exist and to have the stated class, otherwise it
 * throws. unbind sets the same fields to null and drops the holder reference. A second call to
 * unbind therefore fails.
 */
package com.belvavik.app.edp.view.approval.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeHorizontalMenuLayout;

/**
 * Keeps the holder from construction until unbind; null afterwards.
 */
public class ApprovalListAdapter$ApprovalListViewHolder_ViewBinding implements Unbinder {
  private ApprovalListAdapter.ApprovalListViewHolder target;

  public ApprovalListAdapter$ApprovalListViewHolder_ViewBinding(
      ApprovalListAdapter.ApprovalListViewHolder target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the id is missing or the view
    // has another class.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", PortraitView.class);
    target.tvApprovalName = Utils.findRequiredViewAsType(source, R.id.tv_approval_name, "field 'tvApprovalName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_approval_status, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_approval_date, "field 'tvDate'", TextView.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.add_focus, "field 'btnFocus'", Button.class);
    target.btnMark = Utils.findRequiredViewAsType(source, R.id.add_remark, "field 'btnMark'", Button.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.ivTimeout = Utils.findRequiredViewAsType(source, R.id.iv_time_out, "field 'ivTimeout'", ImageView.class);
    // ivUnread is looked up as a TextView, matching the type declared for that field in the
    // holder.
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", TextView.class);
    target.ivEntrust = Utils.findRequiredViewAsType(source, R.id.iv_entrust, "field 'ivEntrust'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_approval_item, "field 'cbCheck'", CheckBox.class);
    // The swipe menu layout is bound like the other views; the holder turns swiping off right
    // after binding.
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
  }

  @Override
  public void unbind() {
    ApprovalListAdapter.ApprovalListViewHolder target = this.target;
    // Fails on a repeat call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder no longer refer to the row's views.
    target.ivLogo = null;
    target.tvApprovalName = null;
    target.tvUserName = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.btnFocus = null;
    target.btnMark = null;
    target.ivFocus = null;
    target.ivMark = null;
    target.ivTimeout = null;
    target.ivUnread = null;
    target.ivEntrust = null;
    target.cbCheck = null;
    target.sml = null;
  }
}
