/*
 * Looks up the portrait and name views of an OrgAdapter.WorkmateViewHolder in the row view, stores
 * them on the holder, and nulls both fields on unbind. Both lookups are required, so a row layout
 * lacking either id fails at construction. Unbind works once, since it clears target and throws
 * when called again.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class OrgAdapter$WorkmateViewHolder_ViewBinding implements Unbinder {
  private OrgAdapter.WorkmateViewHolder target;

  public OrgAdapter$WorkmateViewHolder_ViewBinding(OrgAdapter.WorkmateViewHolder target, View source) {
    this.target = target;

    target.portrait = Utils.findRequiredViewAsType(source, R.id.workmate_icon, "field 'portrait'", PortraitView.class);
    target.tv_workmate_name = Utils.findRequiredViewAsType(source, R.id.workmate_name, "field 'tv_workmate_name'", TextView.class);
  }

  @Override
  public void unbind() {
    OrgAdapter.WorkmateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.tv_workmate_name = null;
  }
}
