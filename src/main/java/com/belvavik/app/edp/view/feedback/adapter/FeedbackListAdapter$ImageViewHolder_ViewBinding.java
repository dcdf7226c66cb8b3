/*
 * Assigns ImageViewHolder's thumbnail and mask views from a root view, and clears both in unbind.
 */
package com.belvavik.app.edp.view.feedback.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class FeedbackListAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private FeedbackListAdapter.ImageViewHolder target;

  public FeedbackListAdapter$ImageViewHolder_ViewBinding(FeedbackListAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    // The mask field is a plain View, so it is looked up without a type check.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
  }

  @Override
  public void unbind() {
    FeedbackListAdapter.ImageViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.mask = null;
  }
}
