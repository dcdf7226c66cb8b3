/*
 * Binds ForgetPasswordActivity's title, the three step layouts, four inputs, two tip texts and the
 * confirm button to views found by id. The button's click goes through a debounced listener to
 * clickSure. unbind nulls every bound field, removes that listener and drops the target, so it can
 * run only once.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    /**
     * Held only so unbind can detach the click listener from the confirm button.
     */
    private View view7f09009f;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The decor view is the search root, so the layout must be set before this constructor
        // runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_forget_psw, "field 'mTitle'", TitleView.class);
        target.layout_state1 = Utils.findRequiredViewAsType(source, R.id.layout_state1_forget_psw, "field 'layout_state1'", LinearLayout.class);
        target.layout_state2 = Utils.findRequiredViewAsType(source, R.id.layout_state2_forget_psw, "field 'layout_state2'", LinearLayout.class);
        target.layout_state3 = Utils.findRequiredViewAsType(source, R.id.layout_state3_forget_psw, "field 'layout_state3'", LinearLayout.class);
        target.ibv_state0 = Utils.findRequiredViewAsType(source, R.id.ibv_state0_forget_psw, "field 'ibv_state0'", InputBlankView.class);
        target.ibv_state1 = Utils.findRequiredViewAsType(source, R.id.ibv_state1_forget_psw, "field 'ibv_state1'", InputBlankView.class);
        target.ibv_state2 = Utils.findRequiredViewAsType(source, R.id.ibv_state2_forget_psw, "field 'ibv_state2'", InputBlankView.class);
        target.ibv_state3 = Utils.findRequiredViewAsType(source, R.id.ibv_state3_forget_psw, "field 'ibv_state3'", InputBlankView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips_state3_forget_psw, "field 'tv_tips'", TextView.class);
        // The same lookup serves the mNextButton field and the clickSure handler. The view must be
        // a CheckBox or the cast fails.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mNextButton' and method 'clickSure'");
        target.mNextButton = Utils.castView(view, R.id.btn_login, "field 'mNextButton'", CheckBox.class);
        view7f09009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSure(p0);
            }
        });
        // This lookup comes after the button, but each lookup is independent, so the order among
        // fields does not matter.
        target.tv_tips_msg = Utils.findRequiredViewAsType(source, R.id.tips_msgs, "field 'tv_tips_msg'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // After the first unbind the target is null, so a second call throws instead of touching
        // the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.layout_state1 = null;
        target.layout_state2 = null;
        target.layout_state3 = null;
        target.ibv_state0 = null;
        target.ibv_state1 = null;
        target.ibv_state2 = null;
        target.ibv_state3 = null;
        target.tv_tips = null;
        target.mNextButton = null;
        target.tv_tips_msg = null;

        // Clearing the listener drops the button's reference to the anonymous listener, which
        // captures the activity.
        view7f09009f.setOnClickListener(null);
        view7f09009f = null;
    }
}
