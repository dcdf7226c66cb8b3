/*
 * Wires the two security menu items in SafetyActivity's layout to clickOnReset and
 * approvalSetting, binding no fields, and detaches both listeners in unbind. The one-argument
 * constructor looks up views from the activity's decor view, so the layout must already be set.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class SafetyActivity_ViewBinding implements Unbinder {
    private SafetyActivity target;
    /**
     * Both item views are kept only so unbind can clear their listeners.
     */
    private View modifyPswView;
    private View approvalView;
    public SafetyActivity_ViewBinding(SafetyActivity activity)
    {
        this(activity, activity.getWindow().getDecorView());
    }
    public SafetyActivity_ViewBinding(final SafetyActivity target, View source) {
        this.target = target;
        // The message string names the method for the error raised when the id is absent from the
        // layout.
        View view1 = Utils.findRequiredView(source, R.id.horzitems_modify_psw, "method 'clickOnReset'");
        modifyPswView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnReset(p0);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.horzitems_approval, "method 'approvalSetting'");
        approvalView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.approvalSetting(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is nulled here, a repeated unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        modifyPswView.setOnClickListener(null);
        modifyPswView = null;
        approvalView.setOnClickListener(null);
        approvalView = null;
    }
}
