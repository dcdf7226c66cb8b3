/*
 * Binds the btn_login view of ResetPswSuccessfullyActivity as a Button and forwards its clicks to
 * clickLoginNow through a debouncing listener. The one-argument constructor searches the activity
 * window's decor view. unbind nulls the field, removes the listener and throws if it is called a
 * second time.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ResetPswSuccessfullyActivity_ViewBinding implements Unbinder {
  private ResetPswSuccessfullyActivity target;

  private View view2131296415;

  public ResetPswSuccessfullyActivity_ViewBinding(ResetPswSuccessfullyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPswSuccessfullyActivity_ViewBinding(final ResetPswSuccessfullyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'clickLoginNow'");
    // castView throws if the view found under this id is not a Button.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    // Stored so unbind can remove the click listener from this same view.
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginNow(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPswSuccessfullyActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
