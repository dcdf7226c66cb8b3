/*
 * Binds ImageGridFragment's RecyclerView field to its view and clears it on unbind.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ImageGridFragment_ViewBinding implements Unbinder {
  private ImageGridFragment target;

  public ImageGridFragment_ViewBinding(ImageGridFragment target, View source) {
    this.target = target;

    // This lookup is required, so a layout without this id fails here.
    target.mRecyclerView = 
        Utils.findRequiredViewAsType(source, R.id.rv_document_image, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws because target is already null.
    this.target = null;

    target.mRecyclerView = null;
  }
}
