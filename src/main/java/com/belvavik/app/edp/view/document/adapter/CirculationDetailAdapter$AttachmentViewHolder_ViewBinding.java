/*
 * Links the attachment row's holder to its inner list view. The constructor finds the view by id
 * in the inflated row and stores it on the holder, and unbind clears that field again.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class CirculationDetailAdapter$AttachmentViewHolder_ViewBinding implements Unbinder {
  private CirculationDetailAdapter.AttachmentViewHolder target;

  public CirculationDetailAdapter$AttachmentViewHolder_ViewBinding(CirculationDetailAdapter.AttachmentViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CirculationDetailAdapter.AttachmentViewHolder target = this.target;
    // Nulling the target before clearing fields means a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
