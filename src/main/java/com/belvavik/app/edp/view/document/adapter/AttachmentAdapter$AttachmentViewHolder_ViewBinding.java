/*
 * Binds the attachment row holder's icon, name and size views from an item view by id, and clears
 * them again on unbind. Each lookup is required and typed, so a layout missing one of the three
 * ids, or holding a view of another class there, fails in the constructor.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class AttachmentAdapter$AttachmentViewHolder_ViewBinding implements Unbinder {
  private AttachmentAdapter.AttachmentViewHolder target;

  public AttachmentAdapter$AttachmentViewHolder_ViewBinding(AttachmentAdapter.AttachmentViewHolder target,
      View source) {
    this.target = target;

    target.logol = Utils.findRequiredViewAsType(source, R.id.logol_attachment_vh, "field 'logol'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name_attachment_vh, "field 'tv_name'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.size_attachment_vh, "field 'tv_size'", TextView.class);
  }

  @Override
  public void unbind() {
    AttachmentAdapter.AttachmentViewHolder target = this.target;
    // A second unbind finds target already nulled and throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logol = null;
    target.tv_name = null;
    target.tv_size = null;
  }
}
