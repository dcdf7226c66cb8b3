/*
 * Connects RegisterEnterpriseActivity to its layout. It looks up the skip text, the name input,
 * the industry spinner and the register button, stores them in the activity's fields, and routes
 * clicks to setTv_skip and nextStep. The one-argument constructor searches the activity window's
 * decor view. unbind clears those fields and listeners and may run only once.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.nicespinner.NiceSpinner;

public class RegisterEnterpriseActivity_ViewBinding implements Unbinder {
  private RegisterEnterpriseActivity target;

  /**
   * Kept so unbind can remove the skip text's click listener.
   */
  private View view2131297453;

  private View view2131296415;

  public RegisterEnterpriseActivity_ViewBinding(RegisterEnterpriseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterEnterpriseActivity_ViewBinding(final RegisterEnterpriseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_create_ep_skip, "field 'tv_skip' and method 'setTv_skip'");
    target.tv_skip = Utils.castView(view, R.id.tv_create_ep_skip, "field 'tv_skip'", TextView.class);
    view2131297453 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so setTv_skip
    // runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTv_skip(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.ibv_name_create_ent, "field 'mName'", InputBlankView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_create_ent, "field 'mSpinner'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'nextStep'");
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
    RegisterEnterpriseActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_skip = null;
    target.mName = null;
    target.mSpinner = null;

    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
