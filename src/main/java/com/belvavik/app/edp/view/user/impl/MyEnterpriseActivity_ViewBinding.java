/*
 * Finds the tip text, the list, the swipe layout and the empty-state view under a root view and
 * stores them in MyEnterpriseActivity's fields. No listeners are attached, so unbind only clears
 * those fields and the target.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;

public class MyEnterpriseActivity_ViewBinding implements Unbinder {
  private MyEnterpriseActivity target;

  @UiThread
  public MyEnterpriseActivity_ViewBinding(MyEnterpriseActivity target) {
    // Uses the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEnterpriseActivity_ViewBinding(MyEnterpriseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_my_ent, "field 'mTvTip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_ent, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The empty view is stored as a plain View, so any view type under that id is accepted.
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEnterpriseActivity target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
  }
}
