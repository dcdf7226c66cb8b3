/*
 * Binds the thumbnail image view of a slide-thumbnail holder by its id from the row view, and
 * clears it again on unbind. After unbind the stored holder is null, so calling unbind a second
 * time throws IllegalStateException.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class PPTThumbAdapter$PPTThumbViewHolder_ViewBinding implements Unbinder {
  private PPTThumbAdapter.PPTThumbViewHolder target;

  public PPTThumbAdapter$PPTThumbViewHolder_ViewBinding(PPTThumbAdapter.PPTThumbViewHolder target,
      View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    PPTThumbAdapter.PPTThumbViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
  }
}
