/*
 * Binds the five views of ContactActivity's layout into its fields by id and clears them on
 * unbind. No click handlers are attached, so unbind only nulls fields. The one-argument
 * constructor searches the window's decor view, so the content view must be set first.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The error message
    // names the field.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search_person, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recently_contact, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.tv_index_bar_hint, "field 'mHint'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mHint = null;
    target.mSwipeRefreshLayout = null;
  }
}
