/*
 * Binds the link-form fragment's search box, list, refresh layout and empty view by id when
 * constructed, and nulls those fields again on unbind, which may run only once.
 */
package com.belvavik.app.edp.view.approval.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;

public class LinkFormFragment_ViewBinding implements Unbinder {
  private LinkFormFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the requested class,
   * so layout mismatches show up at construction.
   */
  public LinkFormFragment_ViewBinding(LinkFormFragment target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_approval_form, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LinkFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mSearch = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
  }
}
