/*
 * Looks up a DepartmentViewHolder's two HorizontalItemsView fields by id in the row view and
 * assigns them, then clears both again on unbind.
 */
package com.belvavik.app.edp.view.user.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

public class DepartmentAdapter$DepartmentViewHolder_ViewBinding implements Unbinder {
  private DepartmentAdapter.DepartmentViewHolder target;

  public DepartmentAdapter$DepartmentViewHolder_ViewBinding(DepartmentAdapter.DepartmentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the row
    // layout must contain both views.
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", HorizontalItemsView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", HorizontalItemsView.class);
  }

  @Override
  public void unbind() {
    DepartmentAdapter.DepartmentViewHolder target = this.target;
    // Because target is nulled on the first unbind, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.department = null;
    target.position = null;
  }
}
