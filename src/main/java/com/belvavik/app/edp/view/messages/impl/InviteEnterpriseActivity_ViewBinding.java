/*
 * Binds InviteEnterpriseActivity's single RecyclerView field by id and sets it back to null on
 * unbind. The one-argument constructor looks the view up under the window's decor view, so the
 * content view must already be set.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class InviteEnterpriseActivity_ViewBinding implements Unbinder {
  private InviteEnterpriseActivity target;

  public InviteEnterpriseActivity_ViewBinding(InviteEnterpriseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteEnterpriseActivity_ViewBinding(InviteEnterpriseActivity target, View source) {
    this.target = target;

    // Throws if rv_invite_ent is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invite_ent, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteEnterpriseActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
