/*
 * Connects ResetPasswordActivity's password fields and button to their layout views and routes
 * taps on the button to clickOnReset; unbind undoes this. The one-argument constructor searches
 * the activity window's decor view, so setContentView must already have run. Every lookup is
 * required, so an id missing from the layout fails when binding.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
	private ResetPasswordActivity target;

	/**
	 * Kept only so unbind can detach the click listener.
	 */
	private View buttonView;

	public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
		this.target = target;

		target.mOldPsw = Utils.findRequiredViewAsType(source, R.id.ibv_psw1, "field 'mOldPsw'", InputBlankView.class);
		target.mNewPsw = Utils.findRequiredViewAsType(source, R.id.ibv_psw2, "field 'mNewPsw'", InputBlankView.class);
		target.mConfirmPsw = Utils.findRequiredViewAsType(source, R.id.ibv_psw3, "field 'mConfirmPsw'",
				InputBlankView.class);
		View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mButton' and method 'clickOnReset'");
		target.mButton = Utils.castView(view, R.id.btn_sure, "field 'mButton'", Button.class);
		buttonView = view;

		// DebouncingOnClickListener filters rapid repeat taps before they reach clickOnReset.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickOnReset(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ResetPasswordActivity target = this.target;
		// target is nulled on the first call, so a second unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mOldPsw = null;
		target.mNewPsw = null;
		target.mConfirmPsw = null;
		target.mButton = null;

		buttonView.setOnClickListener(null);
		buttonView = null;
	}
}
