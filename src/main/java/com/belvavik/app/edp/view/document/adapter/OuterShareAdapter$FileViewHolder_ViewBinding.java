/*
 * Connects a file-row holder's icon, name and size fields to views found by id in the row view,
 * and releases them again. The constructor fills all three fields from the source view, and unbind
 * nulls them and drops the holder reference.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class OuterShareAdapter$FileViewHolder_ViewBinding implements Unbinder {
  private OuterShareAdapter.FileViewHolder target;

  public OuterShareAdapter$FileViewHolder_ViewBinding(OuterShareAdapter.FileViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent or the view has
    // another type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  public void unbind() {
    OuterShareAdapter.FileViewHolder target = this.target;
    // The cleared target is the double-release guard, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvSize = null;
  }
}
