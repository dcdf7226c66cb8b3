/*
 * Connects the header row holder to the LinearLayout found by id in the row, so the adapter can
 * attach its click handler; unbind clears both that field and the stored target.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class SelectPersonAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SelectPersonAdapter.HeaderViewHolder target;

  public SelectPersonAdapter$HeaderViewHolder_ViewBinding(SelectPersonAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails at construction with an error naming the field if the layout is missing or is of
    // another type.
    target.layoutSelectOrg = Utils.findRequiredViewAsType(source, R.id.layout_workmate, "field 'layoutSelectOrg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectPersonAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSelectOrg = null;
  }
}
