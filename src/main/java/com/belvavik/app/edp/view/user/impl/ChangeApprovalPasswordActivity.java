/*
 * Lets the user change a six-digit approval password. Three fields accept only digits, up to six
 * characters. Pressing confirm validates them and asks ResetPasswordPresenter to change the
 * password. showResetResult, the IResetPasswordView callback, re-enables the button and then
 * either finishes on success or shows the returned message.
 */
package com.belvavik.app.edp.view.user.impl;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.FilterUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.ResetPasswordPresenter;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.user.iview.IResetPasswordView;

public class ChangeApprovalPasswordActivity extends AbstractBaseActivity implements IResetPasswordView {

    @BindView(R.id.ibv_psw1)
    InputBlankView mOldPsw;//密码1

    @BindView(R.id.ibv_psw2)
    InputBlankView mNewPsw;//密码2

    @BindView(R.id.ibv_psw3)
    InputBlankView mConfirmPsw;//密码3

    @BindView(R.id.btn_sure)
    Button btn_sure;//确定按钮

    private ResetPasswordPresenter mPresenter;//修改密码的Presenter

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_approval_password);
    }

    @Override
    public void initData() {
        mPresenter = new ResetPasswordPresenter(this);
        // The filters cap each field at six digits, but a shorter entry is still possible, so
        // onClick checks the exact length too.
        mOldPsw.setInputFilters(new InputFilter[]{FilterUtils.pureNumberFilter(),
                new InputFilter.LengthFilter(6)});
        mNewPsw.setInputFilters(new InputFilter[]{FilterUtils.pureNumberFilter(),
                new InputFilter.LengthFilter(6)});
        mConfirmPsw.setInputFilters(new InputFilter[]{FilterUtils.pureNumberFilter(),
                new InputFilter.LengthFilter(6)});

    }

    @OnClick(R.id.btn_sure)
    void onClick() {
        sendActionEvent("设置","安全-修改审批密码-确认");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, so the keyboard is hidden only when one
        // does.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // Checks run in a fixed order and stop at the first failure, each with its own toast. Old,
        // new and confirm must each be non-empty and exactly six characters, then new must equal
        // confirm, then new must differ from old. Example: old 111111, new 123456 and confirm
        // 123457 fail at the match check.
        if (TextUtils.isEmpty(mOldPsw.getInputText())) {
            ToastUtils.showToast(this, getString(R.string.tips_require_old_password));
            return;
        } else {
            if (6 != mOldPsw.getInputText().length()) {
                ToastUtils.showToast(this, getString(R.string.input_old_password_error_number6));
                return;
            }
        }
        if (TextUtils.isEmpty(mNewPsw.getInputText())) {
            ToastUtils.showToast(this, getString(R.string.tips_require_new_password));
            return;
        } else {
            if (6 != mNewPsw.getInputText().length()) {
                ToastUtils.showToast(this, getString(R.string.input_new_password_error_number6));
                return;
            }
        }
        if (TextUtils.isEmpty(mConfirmPsw.getInputText())) {
            ToastUtils.showToast(this, getString(R.string.tips_require_confirm_password));
            return;
        } else {
            if (6 != mConfirmPsw.getInputText().length()) {
                ToastUtils.showToast(this, getString(R.string.tips_confirm_password_error));
                return;
            }
        }
        if (!mNewPsw.getInputText().equals(mConfirmPsw.getInputText())) {
            ToastUtils.showToast(this, getString(R.string.tip_conflicting_psws));
            return;
        }

        if (mNewPsw.getInputText().equals(mOldPsw.getInputText())) {
            ToastUtils.showToast(this, getString(R.string.tips_password_same));
            return;
        }

        // The button stays disabled until showResetResult runs, so repeated taps do not call
        // changeApprovalPassword again before a result arrives.
        btn_sure.setEnabled(false);
        mPresenter.changeApprovalPassword(mOldPsw.getInputText(), mNewPsw.getInputText());

    }

    @Override
    public void showResetResult(ResponseObject response) {
        // Re-enabled before the null check, so the user can retry even when no response object is
        // delivered.
        btn_sure.setEnabled(true);
        if (response == null) return;

        if (response.isSuccessfully()) {
            ToastUtils.showToast(getApplicationContext(), getApplicationContext().getString(R.string.save_success));
            finish();
        } else {
            // On failure the screen stays open and shows the message from the response.
            ToastUtils.showToast(this, response.getMsg());

        }
    }

    @Override
    protected void onResume() {
        sendActionPage("修改审批密码","进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("修改审批密码","退出页面");
        super.onDestroy();
    }
}
