/*
 * Generated ButterKnife binder for RegisterAccountActivity: it looks up the next button and four
 * InputBlankView fields in the given view and routes button clicks to nextStep, and unbind clears
 * them once.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class RegisterAccountActivity_ViewBinding implements Unbinder {
  private RegisterAccountActivity target;

  private View btnLoginView;

  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAccountActivity_ViewBinding(final RegisterAccountActivity target, View source) {
    this.target = target;

    View view;
    // btn_login is both the mNextButton field and the click target, so it is found once and then
    // cast to CheckBox, failing with the quoted names if the view is missing or has another type.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mNextButton' and method 'nextStep'");
    target.mNextButton = Utils.castView(view, R.id.btn_login, "field 'mNextButton'", CheckBox.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.ibv_name_reg_account, "field 'mName'", InputBlankView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.ibv_phone_reg_account, "field 'mPhone'", InputBlankView.class);
    target.mIdentifyCode = Utils.findRequiredViewAsType(source, R.id.ibv_checkcode_reg_account, "field 'mIdentifyCode'", InputBlankView.class);
    target.mPsw = Utils.findRequiredViewAsType(source, R.id.ibv_psw_reg_account, "field 'mPsw'", InputBlankView.class);
  }

  @Override
  public void unbind() {
    RegisterAccountActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextButton = null;
    target.mName = null;
    target.mPhone = null;
    target.mIdentifyCode = null;
    target.mPsw = null;

    // Removing the listener stops the button from calling nextStep on an activity whose fields are
    // now null.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
