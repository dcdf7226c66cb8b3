/*
 * Binds a ChangeEnterpriseActivity to its layout and later releases it. The constructor looks up
 * each required view by id, casts it where the activity keeps it in a field, and attaches
 * debounced click listeners that forward to the activity's previous, next, logout and login
 * methods. The four clicked views are also held here, so that unbind can detach their listeners.
 * unbind nulls the activity's fields, clears those listeners and drops the target, so it can
 * succeed only once per binding.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.ecogallery.EcoGallery;

public class ChangeEnterpriseActivity_ViewBinding implements Unbinder {
    private ChangeEnterpriseActivity target;

    /**
     * Clicked views held only so unbind can remove the listeners the constructor attached,
     * including the two buttons that have no field on the activity.
     */
    private View view7f09033a;

    private View view7f0902fd;

    private View view7f0904d6;

    private View view7f09009f;

    public ChangeEnterpriseActivity_ViewBinding(ChangeEnterpriseActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeEnterpriseActivity_ViewBinding(final ChangeEnterpriseActivity target, View source) {
        this.target = target;

        View view;
        target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", EcoGallery.class);
        // One lookup feeds both the previous field and its click handler, which is why the
        // description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.previous, "field 'previous' and method 'previous'");
        target.previous = Utils.castView(view, R.id.previous, "field 'previous'", ImageView.class);
        view7f09033a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previous();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
        view7f0902fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", TextView.class);
        // The logout and login views are not stored on the activity; the local view is kept only
        // in this binding for later listener removal.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logout'");
        view7f0904d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        view7f09009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeEnterpriseActivity target = this.target;
        // A second unbind throws here instead of failing later on the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gallery = null;
        target.previous = null;
        target.next = null;
        target.name = null;
        target.error = null;

        // Removing the listeners breaks the views' references to the anonymous listeners, which
        // capture the activity.
        view7f09033a.setOnClickListener(null);
        view7f09033a = null;
        view7f0902fd.setOnClickListener(null);
        view7f0902fd = null;
        view7f0904d6.setOnClickListener(null);
        view7f0904d6 = null;
        view7f09009f.setOnClickListener(null);
        view7f09009f = null;
    }
}
