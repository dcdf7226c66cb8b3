/*
 * Looks up AuthorityActivity's five bound views by id and assigns them to its fields, and
 * Utils.findRequiredViewAsType fails when a view is missing or of another type. The one-argument
 * constructor searches the activity window's decor view, so the layout must be set before binding.
 * unbind nulls all five fields and drops the target.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeMenuRecyclerView;

public class AuthorityActivity_ViewBinding implements Unbinder {
  private AuthorityActivity target;

  public AuthorityActivity_ViewBinding(AuthorityActivity target) {
    // Uses the decor view as the search root, so it needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorityActivity_ViewBinding(AuthorityActivity target, View source) {
    this.target = target;

    target.mRecyclerViewT = Utils.findRequiredViewAsType(source, R.id.rv_team_authoriry, "field 'mRecyclerViewT'", SwipeMenuRecyclerView.class);
    target.mRecyclerViewS = Utils.findRequiredViewAsType(source, R.id.rv_single_authoriry, "field 'mRecyclerViewS'", SwipeMenuRecyclerView.class);
    target.tv_team = Utils.findRequiredViewAsType(source, R.id.team_authorty, "field 'tv_team'", TextView.class);
    target.tv_single = Utils.findRequiredViewAsType(source, R.id.single_authorty, "field 'tv_single'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
  }

  @Override
  public void unbind() {
    AuthorityActivity target = this.target;
    // Clearing target after the check makes a second unbind throw IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewT = null;
    target.mRecyclerViewS = null;
    target.tv_team = null;
    target.tv_single = null;
    target.mTitle = null;
  }
}
