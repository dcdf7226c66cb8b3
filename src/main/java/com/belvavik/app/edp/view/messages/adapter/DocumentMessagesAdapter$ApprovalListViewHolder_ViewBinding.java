/*
 * Binds the eight views of an approval-list row holder to its fields, and clears them again. The
 * constructor looks up each view by id under the given root and stores it on the holder. unbind
 * nulls the same fields and drops the holder reference, so it works once per binding.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class DocumentMessagesAdapter$ApprovalListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, so a second unbind call can be detected.
   */
  private DocumentMessagesAdapter.ApprovalListViewHolder target;

  @UiThread
  public DocumentMessagesAdapter$ApprovalListViewHolder_ViewBinding(
      DocumentMessagesAdapter.ApprovalListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all eight ids.
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvCreator'", TextView.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'unread'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", PortraitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentMessagesAdapter.ApprovalListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeTitle = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvDetailTitle = null;
    target.tvContent = null;
    target.tvCreator = null;
    target.unread = null;
    target.icon = null;
  }
}
