/*
 * Binds the name TextView of an OrgAdapter.OrgViewHolder from the row view when constructed and
 * nulls it on unbind. The view is required, and a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class OrgAdapter$OrgViewHolder_ViewBinding implements Unbinder {
  private OrgAdapter.OrgViewHolder target;

  public OrgAdapter$OrgViewHolder_ViewBinding(OrgAdapter.OrgViewHolder target, View source) {
    this.target = target;

    target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'tv_org_name'", TextView.class);
  }

  @Override
  public void unbind() {
    OrgAdapter.OrgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_org_name = null;
  }
}
