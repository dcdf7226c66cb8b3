/*
 * Binds the three InputBlankView fields and the confirm Button of ChangeApprovalPasswordActivity
 * from its layout, and routes clicks on that button to the activity's onClick. unbind nulls those
 * fields and removes the click listener. unbind can run only once, since a second call throws.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class ChangeApprovalPasswordActivity_ViewBinding implements Unbinder {

    private ChangeApprovalPasswordActivity target;

    private View btnSureView;

    public ChangeApprovalPasswordActivity_ViewBinding(ChangeApprovalPasswordActivity target) {
        // Looks the views up under the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeApprovalPasswordActivity_ViewBinding(final ChangeApprovalPasswordActivity target, View source) {
        this.target = target;

        target.mOldPsw = Utils.findRequiredViewAsType(source, R.id.ibv_psw1, "field 'mOldPsw'", InputBlankView.class);
        target.mNewPsw = Utils.findRequiredViewAsType(source, R.id.ibv_psw2, "field 'mNewPsw'", InputBlankView.class);
        target.mConfirmPsw = Utils.findRequiredViewAsType(source, R.id.ibv_psw3, "field 'mConfirmPsw'", InputBlankView.class);
        View view;
        // One lookup serves both the field and the click handler, and castView checks that the
        // view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
        target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
        // Kept so unbind can still detach the listener after the target's fields are cleared.
        btnSureView = view;
        // The debouncing listener ignores a click that comes too quickly after the previous one,
        // so a quick double tap runs the validation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeApprovalPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mOldPsw = null;
        target.mNewPsw = null;
        target.mConfirmPsw = null;
        target.btn_sure = null;

        // The anonymous listener captures target, so removing it stops the button from holding on
        // to the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;

    }
}
