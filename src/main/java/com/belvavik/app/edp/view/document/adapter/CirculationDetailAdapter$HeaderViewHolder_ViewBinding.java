/*
 * Fills the header row holder's nine view fields from the inflated header layout and clears them
 * again on unbind. The holder constructor calls ButterKnife.bind before it sets click listeners on
 * two of these fields, so every lookup here must already have succeeded by then.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class CirculationDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CirculationDetailAdapter.HeaderViewHolder target;

  public CirculationDetailAdapter$HeaderViewHolder_ViewBinding(CirculationDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another class; the quoted
    // field name only feeds that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvTitle'", TextView.class);
    target.tvTargetName = Utils.findRequiredViewAsType(source, R.id.tv_notice_person_name, "field 'tvTargetName'", TextView.class);
    target.tvNoticeDate = Utils.findRequiredViewAsType(source, R.id.tv_notice_date, "field 'tvNoticeDate'", TextView.class);
    target.tvTargetCount = Utils.findRequiredViewAsType(source, R.id.tv_target_count, "field 'tvTargetCount'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_circulation_content, "field 'tvContent'", TextView.class);
    target.ivAttachment = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'ivAttachment'", ImageView.class);
    target.tvAttachmentCount = Utils.findRequiredViewAsType(source, R.id.tv_attachment_count, "field 'tvAttachmentCount'", TextView.class);
    target.ivAddAttachment = Utils.findRequiredViewAsType(source, R.id.iv_add_attachment, "field 'ivAddAttachment'", LinearLayout.class);
    target.layout_circulation_target = Utils.findRequiredViewAsType(source, R.id.layout_circulation_target, "field 'layout_circulation_target'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CirculationDetailAdapter.HeaderViewHolder target = this.target;
    // Once target is null a second unbind throws; after a successful unbind all nine fields are
    // null, so the holder must not be rebound through them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTargetName = null;
    target.tvNoticeDate = null;
    target.tvTargetCount = null;
    target.tvContent = null;
    target.ivAttachment = null;
    target.tvAttachmentCount = null;
    target.ivAddAttachment = null;
    target.layout_circulation_target = null;
  }
}
