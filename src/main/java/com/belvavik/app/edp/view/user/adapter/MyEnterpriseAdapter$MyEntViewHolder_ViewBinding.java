/*
 * Finds the HorizontalItemsView of an enterprise row in the row view and assigns it to the
 * holder's ent field, failing if absent; unbind clears that field once.
 */
package com.belvavik.app.edp.view.user.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

public class MyEnterpriseAdapter$MyEntViewHolder_ViewBinding implements Unbinder {
  private MyEnterpriseAdapter.MyEntViewHolder target;

  public MyEnterpriseAdapter$MyEntViewHolder_ViewBinding(
      MyEnterpriseAdapter.MyEntViewHolder target, View source) {
    this.target = target;

    target.ent = Utils.findRequiredViewAsType(source, R.id.horzitems_ent, "field 'ent'", HorizontalItemsView.class);
  }

  @Override
  public void unbind() {
    MyEnterpriseAdapter.MyEntViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ent = null;
  }
}
