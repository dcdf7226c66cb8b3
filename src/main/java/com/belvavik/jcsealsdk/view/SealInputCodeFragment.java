/*
 * First step of registering or resetting: it requests an SMS code as soon as it opens and collects
 * six digits from the on-screen keypad into a SealPswView, submitting them when the sixth is
 * entered. RegisterPresenter reports back through the IRegisterView methods. next() then either
 * pushes the password-setting step with the same type, or shows an error and clears the input. A
 * two-minute countdown keeps the resend link disabled between requests and is cancelled with the
 * view.
 */
package com.belvavik.jcsealsdk.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.auth.StringUtil;
import com.belvavik.jcsealsdk.base.SealBaseFragment;
import com.belvavik.jcsealsdk.iview.IRegisterView;
import com.belvavik.jcsealsdk.presenter.RegisterPresenter;

/**
 * @desc 注册/重置的第一步：输入短信验证码。type 0 用验证码注册本设备，其他类型只校验验证码；
 * 通过后进入设置签章密码
 */
public class SealInputCodeFragment extends SealBaseFragment implements IRegisterView,
        SealPswView.PasswordListener, PasswordKeyboardView.IOnKeyboardListener {
    private SealPswView mPswView;
    private TextView tvResend;
    private RegisterPresenter mPresenter;
    private CountDownTimer timer;
    private int type;

    public static SealInputCodeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SealInputCodeFragment fragment = new SealInputCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.sealfragment_input_code;
    }

    @Override
    protected void init() {
        // A missing argument is treated as type 0, registration.
        type = getArguments().getInt("type", 0);
        ((TextView) mRootView.findViewById(R.id.stv_phone_num))
                .setText(StringUtil.hidePhonNumber(SealManager.getInstance().getMobile()));
        tvResend = mRootView.findViewById(R.id.tv_resend);
        mPswView = mRootView.findViewById(R.id.spsw_view);
        ((PasswordKeyboardView) mRootView.findViewById(R.id.pkv_view)).setIOnKeyboardListener(this);
        mPswView.setPasswordListener(this);
        mPresenter = new RegisterPresenter();
        mPresenter.attachView(this);
        // Runs 120 seconds with one-second ticks; e.g. with 119000 ms left the link shows 119
        // followed by the R.string.can_re_get text.
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The link is disabled on every tick, so taps are ignored until onFinish enables
                // it again.
                tvResend.setEnabled(false);
                tvResend.setTextColor(getResources().getColor(R.color.seal_text_grey));
                tvResend.setText(millisUntilFinished / 1000 + getString(R.string.can_re_get));
            }

            @Override
            public void onFinish() {
                tvResend.setEnabled(true);
                tvResend.setTextColor(getResources().getColor(R.color.seal_light_blue));
                tvResend.setText(getString(R.string.resend_verification_code));
            }
        };
        tvResend.setOnClickListener(v -> sendCode());
        sendCode();
    }

    /**
     * Each request restarts the countdown; init calls this once, so a code is sent without any
     * user action.
     */
    private void sendCode() {
        mPresenter.sendCode("seal");
        timer.start();
    }

    @Override
    public void passwordComplete() {
        // Type 0 registers the device with the code, while other types only check it; both use the
        // "seal" purpose.
        if (type == 0) {
            mPresenter.register(mPswView.getPassword());
        } else {
            mPresenter.checkMessageCode(mPswView.getPassword(), "seal");
        }
    }

    private void next(int statusCode, String errorMsg) {
        // Only 1 counts as success. A network failure arrives as 0 and takes the error path, which
        // clears the digits so the user can type them again.
        if (statusCode == 1) {
            ((SealRegisterActivity) mActivity).addFragment(SealSetPswFragment.newInstance(type));
        } else {
            showToast(errorMsg);
            mPswView.clearText();
        }
    }

    @Override
    public void showSendCodeResult(int statusCode) {
        if (statusCode != 1) {
            showToast(getString(R.string.send_verification_code_failed));
        }
    }

    @Override
    public void showRegisterResult(int statusCode, String msg) {
        // A registration failure shows the server's message when there is one, otherwise the
        // generic verify-code error.
        next(statusCode, msg == null ? getString(R.string.seal_verify_code_error) : msg);
    }

    @Override
    public void showCheckMessageCodeResult(int statusCode) {
        next(statusCode, getString(R.string.seal_verify_code_error));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErr() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void passwordChange(String password) {
    }

    @Override
    public void keyEnterPress(String password, boolean isComplete) {
    }

    @Override
    public void onInsertKeyEvent(String text) {
        // Keypad input goes through SealPswView.add, which caps it at six characters and triggers
        // passwordComplete when full.
        mPswView.add(text);
    }

    @Override
    public void onDeleteKeyEvent() {
        mPswView.delete();
    }

    @Override
    public String getTitle() {
        // The title comes from the arguments, with type 0 giving the new-device register title and
        // any other type the reset title.
        return getString(getArguments().getInt("type", 0) == 0 ? R.string.seal_new_device_register : R.string.seal_reset_sign_password);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onTick and onFinish from touching views and resources after the
        // view is destroyed.
        timer.cancel();
    }
}
