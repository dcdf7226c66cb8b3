/*
 * Wires the activity's annotated fields and the login click for ButterKnife. The constructor looks
 * up each required view by id in the source view, which defaults to the window's decor view. It
 * assigns those views into the activity's fields and attaches a debouncing click listener that
 * calls clickLogin. unbind clears the fields and the listener.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class InterPhoneLoginActivity_ViewBinding implements Unbinder {
  private InterPhoneLoginActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View loginButtonView;

  public InterPhoneLoginActivity_ViewBinding(InterPhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterPhoneLoginActivity_ViewBinding(final InterPhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.ibv_account_ilogin, "field 'mIvCountry'", InputBlankView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.ibv_phone_ilogin, "field 'mIvPhone'", InputBlankView.class);
    target.mIvPsw = Utils.findRequiredViewAsType(source, R.id.ibv_psw_ilogin, "field 'mIvPsw'", InputBlankView.class);
    // Fetched once as a plain View so the same view serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'clickLogin'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", CheckBox.class);
    loginButtonView = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps calls clickLogin
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickLogin(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InterPhoneLoginActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCountry = null;
    target.mIvPhone = null;
    target.mIvPsw = null;
    target.btn_login = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
