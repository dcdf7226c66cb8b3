package com.belvavik.app.edp.view.jobs.impl;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.DocumentOptView;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.ShareView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;

/**
 * Binds the recent-reading list, its refresh layout, option and share bars, empty view and title.
 */
public class RecentViewActivity_ViewBinding implements Unbinder {
  private RecentViewActivity target;

  public RecentViewActivity_ViewBinding(RecentViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecentViewActivity_ViewBinding(final RecentViewActivity target, View source) {
    this.target = target;

    target.mask_layout = Utils.findRequiredViewAsType(source, R.id.mask_layout, "field 'mask_layout'", FrameLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_documents, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mDocumentOption = Utils.findRequiredViewAsType(source, R.id.document_options, "field 'mDocumentOption'", DocumentOptView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.document_share, "field 'shareView'", ShareView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    RecentViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mask_layout = null;
    target.recyclerview = null;
    target.mRefreshLayout = null;
    target.mDocumentOption = null;
    target.shareView = null;
    target.mEmptyView = null;
    target.titleView = null;
  }
}
