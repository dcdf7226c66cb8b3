/*
 * Binds the fragment's list view. The constructor looks up rv_documents in the given root view,
 * stores it into the fragment, and keeps the fragment so that unbind can clear the field.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class SelectFolderFragment_ViewBinding implements Unbinder {
  private SelectFolderFragment target;

  public SelectFolderFragment_ViewBinding(SelectFolderFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the view is missing or not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_documents, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectFolderFragment target = this.target;
    // A second unbind fails here, because the first one cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
