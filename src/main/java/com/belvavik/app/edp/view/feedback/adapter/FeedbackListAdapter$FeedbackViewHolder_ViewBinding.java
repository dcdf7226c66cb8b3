/*
 * Assigns the ten view fields of a FeedbackViewHolder from its item view, and unbind nulls them
 * all again. Each lookup uses findRequiredViewAsType, which fails with the quoted field
 * description when the id is absent or the view is of a different type. The holder therefore
 * depends on item_feedback_list containing every one of these ids with matching view classes.
 */
package com.belvavik.app.edp.view.feedback.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.MultiImageView;
import com.belvavik.app.edp.view.customerview.PortraitView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedbackListAdapter$FeedbackViewHolder_ViewBinding implements Unbinder {
  private FeedbackListAdapter.FeedbackViewHolder target;

  /**
   * The source is the item root the holder passes to ButterKnife.bind, so lookups are limited to
   * that one row's view tree.
   */
  public FeedbackListAdapter$FeedbackViewHolder_ViewBinding(FeedbackListAdapter.FeedbackViewHolder target,
      View source) {
    this.target = target;

    target.pvUserIcon = Utils.findRequiredViewAsType(source, R.id.pv_user_icon, "field 'pvUserIcon'", PortraitView.class);
    target.pvIcon = Utils.findRequiredViewAsType(source, R.id.pv_icon, "field 'pvIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.reply_rl = Utils.findRequiredViewAsType(source, R.id.reply_rl, "field 'reply_rl'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
    target.reply_time_tv = Utils.findRequiredViewAsType(source, R.id.reply_time_tv, "field 'reply_time_tv'", TextView.class);
    target.reply_content_tv = Utils.findRequiredViewAsType(source, R.id.reply_content_tv, "field 'reply_content_tv'", TextView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachment'", MultiImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackListAdapter.FeedbackViewHolder target = this.target;
    // Unbinding works once. After target is nulled, a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to its views after unbinding.
    target.pvUserIcon = null;
    target.pvIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.reply_rl = null;
    target.tvContent = null;
    target.reply_time_tv = null;
    target.reply_content_tv = null;
    target.status_tv = null;
    target.attachment = null;
  }
}
