/*
 * Links the reply-label holder to its single text view when the holder is built. unbind nulls that
 * field again, and a binding can be cleared only once.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class CirculationDetailAdapter$ReplyTextViewHolder_ViewBinding implements Unbinder {
  private CirculationDetailAdapter.ReplyTextViewHolder target;

  public CirculationDetailAdapter$ReplyTextViewHolder_ViewBinding(CirculationDetailAdapter.ReplyTextViewHolder target,
      View source) {
    this.target = target;

    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  public void unbind() {
    CirculationDetailAdapter.ReplyTextViewHolder target = this.target;
    // A repeated unbind fails here rather than silently clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReply = null;
  }
}
