/*
 * Wires WebLoginActivity's login and cancel buttons to its single click method, which tells the
 * two apart by view id. Neither button is stored in an activity field, so only the views are kept,
 * which lets unbind remove both listeners. The one-argument constructor searches the activity
 * window's decor view, and unbind throws if it is called a second time.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class WebLoginActivity_ViewBinding implements Unbinder {
  private WebLoginActivity target;

  private View view2131296415;

  private View view2131296404;

  public WebLoginActivity_ViewBinding(WebLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebLoginActivity_ViewBinding(final WebLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when btn_login is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'click'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The cancel button shares the same click method; the debouncing listener drops extra clicks
    // that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebLoginActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
  }
}
