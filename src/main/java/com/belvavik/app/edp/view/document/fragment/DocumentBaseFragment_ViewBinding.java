/*
 * Binds the document list's views from an inflated layout onto a DocumentBaseFragment and clears
 * them again. The constructor looks up each required view by id and casts it to the field's type.
 * unbind nulls the same fields so the fragment no longer holds the view tree, so it must come
 * after the constructor and run once.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;

public class DocumentBaseFragment_ViewBinding implements Unbinder {
  private DocumentBaseFragment target;

  public DocumentBaseFragment_ViewBinding(DocumentBaseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_documents, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_documents, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutChild = Utils.findRequiredViewAsType(source, R.id.layout_child, "field 'mLayoutChild'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    DocumentBaseFragment target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutChild = null;
    target.mEmptyView = null;
  }
}
