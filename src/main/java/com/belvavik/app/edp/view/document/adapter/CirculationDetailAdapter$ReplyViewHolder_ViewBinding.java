/*
 * Fills a reply row holder's avatar, name, content and date views from the reply layout when the
 * holder is built. unbind releases all four. The adapter later writes one reply's text into these
 * fields and loads its icon into the avatar.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CirculationDetailAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  private CirculationDetailAdapter.ReplyViewHolder target;

  public CirculationDetailAdapter$ReplyViewHolder_ViewBinding(CirculationDetailAdapter.ReplyViewHolder target,
      View source) {
    this.target = target;

    // The reply layout must have a CircleImageView under this id, or the lookup throws while the
    // holder is built.
    target.ivReplyIcon = Utils.findRequiredViewAsType(source, R.id.iv_reply_icon, "field 'ivReplyIcon'", CircleImageView.class);
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tvReplyName'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.tvReplyDate = Utils.findRequiredViewAsType(source, R.id.tv_reply_date, "field 'tvReplyDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CirculationDetailAdapter.ReplyViewHolder target = this.target;
    // After this check a cleared binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReplyIcon = null;
    target.tvReplyName = null;
    target.tvReplyContent = null;
    target.tvReplyDate = null;
  }
}
