/*
 * Sets the name TextView of an OrgEmployeeAdapter.OrgViewHolder from tv_name in the row view and
 * nulls it on unbind. The view is required, and a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class OrgEmployeeAdapter$OrgViewHolder_ViewBinding implements Unbinder {
  private OrgEmployeeAdapter.OrgViewHolder target;

  public OrgEmployeeAdapter$OrgViewHolder_ViewBinding(OrgEmployeeAdapter.OrgViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    OrgEmployeeAdapter.OrgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
