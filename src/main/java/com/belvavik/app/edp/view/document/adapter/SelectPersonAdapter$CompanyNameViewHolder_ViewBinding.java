/*
 * Binds the company-name row holder to its view: the constructor finds the TextView by id in the
 * row and stores it in the holder, and unbind later drops that reference.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class SelectPersonAdapter$CompanyNameViewHolder_ViewBinding implements Unbinder {
  private SelectPersonAdapter.CompanyNameViewHolder target;

  public SelectPersonAdapter$CompanyNameViewHolder_ViewBinding(
      SelectPersonAdapter.CompanyNameViewHolder target, View source) {
    this.target = target;

    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPersonAdapter.CompanyNameViewHolder target = this.target;
    // Because target is cleared first, a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
  }
}
