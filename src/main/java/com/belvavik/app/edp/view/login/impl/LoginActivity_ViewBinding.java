/*
 * Connects a LoginActivity to its layout. The constructor looks up two InputBlankView fields and a
 * Button by id and casts each one. It then attaches debounced click listeners that forward taps on
 * five views to the activity's handlers. The clickable views are kept here so that unbind can
 * detach each listener and clear every field it set, after which the binding cannot be used again.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private LoginActivity target;

    /**
     * These view references exist only so unbind can remove their listeners; of the five, only
     * btn_channel is also handed to the activity as a field.
     */
    private View btnChannelView;
    private View tvProblemLoginView;
    private View settingView;
    private View tvRegisterNowLoginView;
    private View btnLoginView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the root for every id lookup, so the activity must already
        // have set its content view; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.ibv_account = Utils.findRequiredViewAsType(source, R.id.ibv_account_login, "field 'ibv_account'", InputBlankView.class);
        target.ibv_psw = Utils.findRequiredViewAsType(source, R.id.ibv_psw_login, "field 'ibv_psw'", InputBlankView.class);
        // One lookup serves both the btn_channel field and the changeChannel listener, and the
        // description names both uses, so a missing view reports each of them.
        View view = Utils.findRequiredView(source, R.id.btn_channel, "field 'btn_channel' and method 'changeChannel'");
        target.btn_channel = Utils.castView(view, R.id.btn_channel, "field 'btn_channel'", Button.class);
        btnChannelView = view;
        // DebouncingOnClickListener ignores a rapid second tap, so changeChannel does not run
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeChannel();
            }
        });
        // Views bound only for a listener are never assigned to the activity, and the local
        // variable view is reused for each lookup.
        view = Utils.findRequiredView(source, R.id.tv_problem_login, "method 'anyProblen'");
        tvProblemLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.anyProblen(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_now_login, "method 'registerNow'");
        tvRegisterNowLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerNow(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here instead of calling setOnClickListener on references that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibv_account = null;
        target.ibv_psw = null;
        target.btn_channel = null;

        // Each listener is detached before its reference is dropped, so the views no longer hold
        // the anonymous listeners, which capture target.
        btnChannelView.setOnClickListener(null);
        btnChannelView = null;
        tvProblemLoginView.setOnClickListener(null);
        tvProblemLoginView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        tvRegisterNowLoginView.setOnClickListener(null);
        tvRegisterNowLoginView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
