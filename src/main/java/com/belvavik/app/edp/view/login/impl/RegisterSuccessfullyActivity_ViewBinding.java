/*
 * Binds the btn_login view of RegisterSuccessfullyActivity as a CheckBox and forwards its clicks
 * to nextStep through a debouncing listener. The one-argument constructor searches the activity
 * window's decor view. unbind nulls the field, removes the listener and throws if it is called a
 * second time.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class RegisterSuccessfullyActivity_ViewBinding implements Unbinder {
  private RegisterSuccessfullyActivity target;

  private View view2131296415;

  public RegisterSuccessfullyActivity_ViewBinding(RegisterSuccessfullyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSuccessfullyActivity_ViewBinding(final RegisterSuccessfullyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'nextStep'");
    // castView throws if the view found under this id is not a CheckBox.
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", CheckBox.class);
    // Stored so unbind can remove the click listener from this same view.
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSuccessfullyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;

    // Clearing the listener drops the listener's reference to the activity.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
