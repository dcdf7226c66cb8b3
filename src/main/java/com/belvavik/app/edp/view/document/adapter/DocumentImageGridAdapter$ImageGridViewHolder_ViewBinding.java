/*
 * Connects an ImageGridViewHolder to its row view: the constructor finds the iv_thumb ImageView in
 * the source view and stores it in the holder's ivThumb, and unbind drops that view and the held
 * holder.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class DocumentImageGridAdapter$ImageGridViewHolder_ViewBinding implements Unbinder {
  private DocumentImageGridAdapter.ImageGridViewHolder target;

  @UiThread
  public DocumentImageGridAdapter$ImageGridViewHolder_ViewBinding(
      DocumentImageGridAdapter.ImageGridViewHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentImageGridAdapter.ImageGridViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
  }
}
