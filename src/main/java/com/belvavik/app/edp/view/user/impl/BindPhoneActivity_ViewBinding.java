/*
 * Connects BindPhoneActivity's annotated fields and its bind-button handler to the views of a
 * layout, and undoes this in unbind.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View view2131296415;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Given only the activity, the window's decor view is the root searched for every view.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.ibv_phone_bind, "field 'mPhone'", InputBlankView.class);
    target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.ibv_checkcode_bind, "field 'mCheckCode'", InputBlankView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'clickOnBind'");
    view2131296415 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling clickOnBind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBind(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // unbind may run once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCheckCode = null;

    // The button reference is stored only so its listener can be removed here.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
