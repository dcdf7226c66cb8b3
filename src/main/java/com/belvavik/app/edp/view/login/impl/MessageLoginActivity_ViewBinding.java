/*
 * Binds a MessageLoginActivity to its layout: the constructor looks up the phone and code fields
 * and wires a debounced click on the login button to nextStep. The button is kept so unbind can
 * detach its listener and clear both fields; unbind may run only once.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class MessageLoginActivity_ViewBinding implements Unbinder {
    private MessageLoginActivity target;

    private View btnLoginView;

    public MessageLoginActivity_ViewBinding(MessageLoginActivity target) {
        // The decor view is the lookup root, so the content view must be set before this runs, or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MessageLoginActivity_ViewBinding(final MessageLoginActivity target, View source) {
        this.target = target;
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.ibv_phone_mlogin, "field 'mPhone'", InputBlankView.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.ibv_checkcode_mlogin, "field 'mCode'", InputBlankView.class);
        View view = Utils.findRequiredView(source, R.id.btn_login, "method 'nextStep'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStep(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageLoginActivity target = this.target;
        // A repeated unbind throws rather than touching the button reference that was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mCode = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
