/*
 * Butter Knife binder that fills the fragment's document list field from the inflated view and
 * clears it on unbind.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class SelectFileFragment_ViewBinding implements Unbinder {
  private SelectFileFragment target;

  public SelectFileFragment_ViewBinding(SelectFileFragment target, View source) {
    this.target = target;

    // Throws if rv_documents is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_documents, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectFileFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
