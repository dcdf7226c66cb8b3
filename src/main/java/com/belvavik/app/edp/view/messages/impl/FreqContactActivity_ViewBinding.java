/*
 * Connects FreqContactActivity's four annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches from the activity window's decor view.
 * Each findRequired call throws if the view is missing or has the wrong type.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class FreqContactActivity_ViewBinding implements Unbinder {
  private FreqContactActivity target;

  public FreqContactActivity_ViewBinding(FreqContactActivity target) {
    // The search starts from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public FreqContactActivity_ViewBinding(FreqContactActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recently_contact, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.tv_index_bar_hint, "field 'mHint'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    FreqContactActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mHint = null;
    target.mEmptyView = null;
  }
}
