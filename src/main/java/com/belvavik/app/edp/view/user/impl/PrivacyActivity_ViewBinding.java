/*
 * Wires PrivacyActivity's two rows. Each row is looked up once, cast to HorizontalItemsView and
 * given a click listener that calls setPhone or setMail. The views are also kept in fields so
 * unbind can detach those listeners. If either id is missing or has another type, the constructor
 * throws and names the field and method.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    /**
     * Kept only so unbind can remove the listener attached to this view.
     */
    private View phoneClickView;

    private View mailClickView;

    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method, so the error message names both.
        view = Utils.findRequiredView(source, R.id.horzitems_phone_v_self, "field 'mPhone' and method 'setPhone'");
        target.mPhone = Utils.castView(view, R.id.horzitems_phone_v_self, "field 'mPhone'", HorizontalItemsView.class);
        phoneClickView = view;
        // ButterKnife's debouncing listener ignores a second click posted before the first is
        // handled, so a quick double tap toggles the box only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPhone(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.horzitems_mail_v_self, "field 'mMail' and method 'setMail'");
        target.mMail = Utils.castView(view, R.id.horzitems_mail_v_self, "field 'mMail'", HorizontalItemsView.class);
        mailClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setMail(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // Guards against a second unbind; target is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mMail = null;

        // Removing the listeners stops a late click from calling into an activity whose views are
        // already null.
        phoneClickView.setOnClickListener(null);
        phoneClickView = null;
        mailClickView.setOnClickListener(null);
        mailClickView = null;
    }
}
