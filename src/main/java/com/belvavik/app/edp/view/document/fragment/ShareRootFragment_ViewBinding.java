/*
 * Finds ShareRootFragment's RecyclerView by rv_documents in the given view and assigns it, and
 * findRequiredViewAsType fails if it is missing or of another type. unbind clears the field and
 * throws if called a second time.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ShareRootFragment_ViewBinding implements Unbinder {
  private ShareRootFragment target;

  public ShareRootFragment_ViewBinding(ShareRootFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_documents, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareRootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
