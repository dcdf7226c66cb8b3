/*
 * Binds an OrgPersonFragment's list view and empty-state view from a given root view, and clears
 * both again on unbind. Butter Knife's required lookups throw if either id is missing from the
 * layout or the list view is not an EmptyRecyclerView.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;

public class OrgPersonFragment_ViewBinding implements Unbinder {
  private OrgPersonFragment target;

  public OrgPersonFragment_ViewBinding(OrgPersonFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_org_person, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    OrgPersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
