/*
 * Binds SetAccountActivity's title bar and account field from the window's decor view, so the
 * layout must already be set, and nulls both in unbind. No click listener is bound here; initData
 * sets the title tap handler in code.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class SetAccountActivity_ViewBinding implements Unbinder {
  private SetAccountActivity target;

  public SetAccountActivity_ViewBinding(SetAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetAccountActivity_ViewBinding(SetAccountActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccount'", EditText.class);
  }

  @Override
  public void unbind() {
    SetAccountActivity target = this.target;
    // target is already null after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAccount = null;
  }
}
