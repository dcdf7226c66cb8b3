/*
 * Lets a signed-in user change their login password. initData gives the three InputBlankView
 * fields the same validation rule. clickOnReset checks the fields in a fixed order and hands the
 * old and new password to ResetPasswordPresenter, which answers through showResetResult or
 * showErrorMsg. The confirm button is disabled while a request is out, and showResetResult turns
 * it back on. A successful change clears the fields and logs the user out, sending them to
 * LoginActivity in a fresh task.
 */
package com.belvavik.app.edp.view.user.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.ResetPasswordPresenter;
import com.belvavik.app.edp.utils.InputStringStandard;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.login.impl.LoginActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.edp.view.user.iview.IResetPasswordView;

/**
 * 重置密码界面
 */
public class ResetPasswordActivity extends AbstractBaseActivity implements IResetPasswordView {
	/**
	 * Created in initData, which must run before any tap reaches clickOnReset.
	 */
	private ResetPasswordPresenter mPresenter;

	@BindView(R.id.ibv_psw1) InputBlankView mOldPsw;
	@BindView(R.id.ibv_psw2) InputBlankView mNewPsw;
	@BindView(R.id.ibv_psw3) InputBlankView mConfirmPsw;
	@BindView(R.id.btn_sure) Button mButton;

	@Override
	public void initView() {
		setContentView(R.layout.activity_reset_password);
	}

	@Override
	public void initData() {

		mPresenter = new ResetPasswordPresenter(this);
		// Each field counts text as illegal when InputStringStandard.detectPassword returns
		// anything other than 1. The three modes are identical, so a change to the rule must be
		// made in all three.
		mOldPsw.setInputMode(new InputBlankView.InputMode() {

			@Override
			public boolean isIllegal(String text) {
				return InputStringStandard.detectPassword(text)!=1;
			}

			@Override
			public String illegalTip() {
				return getString(R.string.forgetpswactivity_tips_4);
			}

			@Override
			public String emptyTip() {
				return getString(R.string.forgetpswactivity_tips_10);
			}
		});

		mNewPsw.setInputMode(new InputBlankView.InputMode() {

			@Override
			public boolean isIllegal(String text) {
				return InputStringStandard.detectPassword(text)!=1;
			}

			@Override
			public String illegalTip() {
				return getString(R.string.forgetpswactivity_tips_4);
			}

			@Override
			public String emptyTip() {
				return getString(R.string.forgetpswactivity_tips_10);
			}
		});
		mConfirmPsw.setInputMode(new InputBlankView.InputMode() {

			@Override
			public boolean isIllegal(String text) {
				return InputStringStandard.detectPassword(text)!=1;
			}

			@Override
			public String illegalTip() {
				return getString(R.string.forgetpswactivity_tips_4);
			}

			@Override
			public String emptyTip() {
				return getString(R.string.forgetpswactivity_tips_10);
			}
		});

	}

	/**
	 * Checks run in this order and stop at the first failure with a toast: old empty, new empty,
	 * new illegal, confirm empty, confirm illegal, new differs from confirm, old equals confirm.
	 * For example, old "a1", new "b2" and confirm "b3" pass the emptiness checks and, if both pass
	 * the legality rule, stop at the mismatch toast.
	 */
	@OnClick(R.id.btn_sure) public void clickOnReset(View v) {
		sendActionEvent("设置", "安全-修改登录密码-确认");
		// All three testEmpty calls run before any early return, so every field does its empty
		// check even when an earlier field already fails.
		mOldPsw.testEmpty();
		mNewPsw.testEmpty();
		mConfirmPsw.testEmpty();

		if (TextUtils.isEmpty(mOldPsw.getInputText())) {
			ToastUtils.showToast(this, getString(R.string.tips_require_old_password));
			return;
		}
		if (TextUtils.isEmpty(mNewPsw.getInputText())) {
			ToastUtils.showToast(this, getString(R.string.tips_require_new_password));
			return;
		}

		if (!mNewPsw.isLegalAttr()) {
			ToastUtils.showToast(this, getString(R.string.input_new_password_error));
			return;
		}

		if (TextUtils.isEmpty(mConfirmPsw.getInputText())) {
			ToastUtils.showToast(this, getString(R.string.tips_require_confirm_password));
			return;
		}

		if (!mConfirmPsw.isLegalAttr()) {
			ToastUtils.showToast(this, getString(R.string.input_confirmed_password_error));
			return;
		}

		if (!mNewPsw.getInputText().equals(mConfirmPsw.getInputText())) {
			ToastUtils.showToast(this, getString(R.string.tip_conflicting_psws));
			return;
		}

		// Comparing old with confirm is the same as comparing it with new, because the previous
		// check already required new and confirm to be equal.
		if (mOldPsw.getInputText().equals(mConfirmPsw.getInputText())) {
			ToastUtils.showToast(this, getString(R.string.tips_password_same));
			return;
		}
		// Disabled before the request so repeated taps cannot send a second reset until
		// showResetResult re-enables it.
		setButtonClickable(false);
		mPresenter.resetPassword(mOldPsw.getInputText(),mNewPsw.getInputText());
	}

	@Override
	public void showResetResult(ResponseObject response) {
		setButtonClickable(true);
		ToastUtils.showToast(this,response.getMsg());
		if (response.isSuccessfully()) {
			mOldPsw.setText("");
			mNewPsw.setText("");
			mConfirmPsw.setText("");
			this.onLogoutEvent();
		}
	}

	@Override public void showErrorMsg(String msg) {
		super.showErrorMsg(msg);
		ToastUtils.showToast(this,msg);
	}

	/**
	 * Both flags are set so the button ignores taps and is also in its disabled state.
	 */
	private void setButtonClickable(boolean clickable) {
		mButton.setClickable(clickable);
		mButton.setEnabled(clickable);
	}

	@Override
	protected void onResume() {
		sendActionPage("修改登录密码","进入页面");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		sendActionPage("修改登录密码","退出页面");
		super.onDestroy();
	}

	/**
	 * Shows loading, stops MainActivity's timer, logs the message account out on a background
	 * thread and disables the message listener. It then resets the global info, starts
	 * LoginActivity and finishes this screen. The account name is "out_" followed by the device
	 * token.
	 */
	private void onLogoutEvent() {
		showLoading();
		MainActivity.stopTimer();
		String account = "out_"+ GlobalInfoEDP.getInstance().getDeviceTokenUm();
		//关闭推送
		new Thread(() -> MessageAccessManager.getInstance().logout(account)).start();
		MessageAccessManager.getInstance().disableMessageListener();
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		// CLEAR_TASK together with NEW_TASK clears the back stack, so the user cannot go back into
		// the logged-out screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Global parameters are reset before LoginActivity is started.
		GlobalInfoEDP.getInstance().resetParams();
		startActivity(intent);
		finish();
	}
}
