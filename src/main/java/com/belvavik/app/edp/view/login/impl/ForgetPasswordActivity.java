/*
 * Runs a three-step password recovery in one screen, with mState (1 to 3) choosing which input
 * group is visible. In step 1 the phone number and picture captcha are checked locally. Then the
 * presenter checks the number, and showResultForCheckMobile requests an SMS code. Its success
 * callback moves to step 2, where the code is verified; success moves to step 3, where the new
 * password is validated and sent with that code and phone. Every change to mState must be followed
 * by mStateChanged, and back presses from steps 2 or 3 reset everything to step 1.
 */
package com.belvavik.app.edp.view.login.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.RegisterAccountPresenter;
import com.belvavik.app.edp.utils.InputStringStandard;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.CodeBitmap;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.login.iview.IForgetPasswordView;
import com.belvavik.app.edp.view.login.iview.IRegisterAccountView;

public class ForgetPasswordActivity extends AbstractBaseActivity implements InputBlankView.MyOnTextChangedListener, IRegisterAccountView, IForgetPasswordView {

    @BindView(R.id.title_forget_psw)
    TitleView mTitle;

    @BindView(R.id.btn_login)
    CheckBox mNextButton;

    @BindView(R.id.layout_state1_forget_psw)
    LinearLayout layout_state1;

    @BindView(R.id.layout_state2_forget_psw)
    LinearLayout layout_state2;

    @BindView(R.id.layout_state3_forget_psw)
    LinearLayout layout_state3;

    @BindView(R.id.ibv_state0_forget_psw)
    InputBlankView ibv_state0;

    @BindView(R.id.ibv_state1_forget_psw)
    InputBlankView ibv_state1;

    @BindView(R.id.ibv_state2_forget_psw)
    InputBlankView ibv_state2;

    @BindView(R.id.ibv_state3_forget_psw)
    InputBlankView ibv_state3;

    @BindView(R.id.tv_tips_state3_forget_psw)
    TextView tv_tips;

    @BindView(R.id.tips_msgs)
    TextView tv_tips_msg;


    /**
     * Current step, starting at 1. Only the success callbacks advance it, and onBackPressed sets
     * it back to 1.
     */
    private int mState = 1;

    private RegisterAccountPresenter mPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_forget_psw);
    }

    @Override
    public void initData() {
        // The presenter reports to this activity through both view interfaces, so results arrive
        // in the show* callbacks rather than as return values.
        mPresenter = new RegisterAccountPresenter(this);
        mPresenter.setForgetPasswordView(this);
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ibv_state0.addTextChangedCallbackListener(this);
        ibv_state1.addTextChangedCallbackListener(this);
        ibv_state2.addTextChangedCallbackListener(this);
        // Resend button for the SMS code. It validates the phone format first, starts the
        // countdown and sends the request, returning true; on a bad number it shows a toast and
        // returns false. It passes 5 as the last argument, where the first request in
        // showResultForCheckMobile passes 0.
        ibv_state2.setOnGetCodeTextListener(new InputBlankView.OnClickGetCheckCodeListener() {
            @Override
            public Boolean onClick(View v) {

                String phoneNum = ibv_state0.getInputText();
                if (InputStringStandard.isMobileNO(phoneNum)) {
                    ibv_state2.countDownForIdentifyCode();
                    mPresenter.onGetIdentifyCode(phoneNum, 3, 5);
                    return true;
                } else {
                    ToastUtils.showToast(ForgetPasswordActivity.this, getString(R.string.string_alert_input_correct_phone_num));
                    return false;
                }

            }
        });
        ibv_state3.addTextChangedCallbackListener(this);

        mStateChanged();
    }

    @Override
    public void onTextChanged(CharSequence text) {

    }

    /**
     * Shows only the layout, input and tip for the current step. Entering step 2 starts the SMS
     * countdown and fills the tip with the entered phone number. Any step other than 1 redraws the
     * captcha, so the picture that was already solved cannot be reused after going back.
     */
    private void mStateChanged() {
        layout_state1.setVisibility(mState == 1 ? View.VISIBLE : View.GONE);
        layout_state2.setVisibility(mState == 2 ? View.VISIBLE : View.GONE);
        layout_state3.setVisibility(mState == 3 ? View.VISIBLE : View.GONE);

        ibv_state1.setVisibility(mState == 1 ? View.VISIBLE : View.GONE);
        ibv_state2.setVisibility(mState == 2 ? View.VISIBLE : View.GONE);
        ibv_state3.setVisibility(mState == 3 ? View.VISIBLE : View.GONE);
        tv_tips.setVisibility(mState == 3 ? View.VISIBLE : View.GONE);

        if (mState == 2) {
            ibv_state2.countDownForIdentifyCode();
            String tips2 = String.format(getString(R.string.forgetpswactivity_tips_2), ibv_state0.getInputText());
            tv_tips_msg.setText(tips2);
        }

        if (mState != 1) {
            ibv_state1.changeCheckcodeImage();
        }

    }

    @OnClick(R.id.btn_login)
    public void clickSure(View view) {
        // The analytics event is sent on every tap, before any validation.
        sendActionEvent("忘记密码", "确定");
        switch (mState) {
            case 1: {
                String phoneNum = ibv_state0.getInputText();
                String identifyCode = ibv_state1.getInputText();
                // The captcha comparison ignores case, so an input of "ab3D" matches a generated
                // "aB3d". The phone is checked here only for non-empty; its format is checked in
                // the nested test.
                if (!TextUtils.isEmpty(phoneNum) && identifyCode.equalsIgnoreCase(CodeBitmap.getInstance().getCode())) {
                    if (InputStringStandard.isMobileNO(phoneNum)) {
                        mPresenter.checkMobile(phoneNum);
                    } else {
                        ToastUtils.showToast(this, getString(R.string.forgetpswactivity_tips_6));
                    }
                } else {
                    // This branch covers both a wrong captcha and an empty phone. With an empty
                    // phone, even a correct captcha only gets the empty-phone toast.
                    if (!TextUtils.isEmpty(phoneNum)) {
                        ToastUtils.showToast(this, getString(R.string.verification_code_error));
                        // A failed captcha gets a new image and a cleared field, so each attempt
                        // must solve a fresh picture.
                        ibv_state1.changeCheckcodeImage();
                        ibv_state1.clearText();
                    } else {
                        ToastUtils.showToast(this, getString(R.string.forgetpswactivity_tips_8));
                    }
                }
                break;
            }

            case 2: {
                String identifyCode = ibv_state2.getInputText();
                if (TextUtils.isEmpty(identifyCode)) {
                    ToastUtils.showToast(this, getString(R.string.forgetpswactivity_tips_9));
                } else {
                    // The phone and SMS code are read again from the inputs, which keep their text
                    // until a back press clears them.
                    mPresenter.onCheckIdentifyCode(3, ibv_state0.getInputText(), ibv_state2.getInputText());
                }
                break;
            }

            case 3: {
                // Only result 1 submits. It sends the SMS code still held in ibv_state2 from step
                // 2, along with the phone and the new password. Results 3 and 6 show the same
                // message, and 0 or any unknown value does nothing.
                switch (InputStringStandard.detectPassword(ibv_state3.getInputText())) {
                    case 0:
                        break;
                    case 1:
                        mPresenter.setPassword(ibv_state2.getInputText(), ibv_state0.getInputText(), ibv_state3.getInputText());
                        break;
                    case 2:
                        ToastUtils.showToast(this, getString(R.string.forgetpswactivity_tips_10));
                        break;
                    case 3:
                        ToastUtils.showToast(this, getString(R.string.password_only_numbers_or_letters));
                        break;
                    case 4:
                        ToastUtils.showToast(this, getString(R.string.password_cannot_less_than_8_digits));
                        break;
                    case 5:
                        ToastUtils.showToast(this, getString(R.string.password_cannot_exceed_32_digits));
                        break;
                    case 6:
                        ToastUtils.showToast(this, getString(R.string.password_only_numbers_or_letters));
                        break;
                    case 7:
                        ToastUtils.showToast(this, getString(R.string.forgetpswactivity_tips_4));
                        break;
                    default:
                        break;
                }
                break;
            }
        }

    }

    @Override
    public void showLoading() {
        // All three steps behave alike: a dialog is created only if none is showing, so repeated
        // calls do not stack dialogs.
        switch (mState) {
            case 1: {
                if (!LoadingDialogs.isShow()) {
                    LoadingDialogs.createLoadingDialog(this, "");
                }
                break;
            }

            case 2: {
                if (!LoadingDialogs.isShow()) {
                    LoadingDialogs.createLoadingDialog(this, "");
                }

                break;
            }

            case 3: {
                if (!LoadingDialogs.isShow()) {
                    LoadingDialogs.createLoadingDialog(this, "");
                }
                break;
            }
        }


    }

    @Override
    public void showResultForGetIdentifyCode(ResponseObject object) {
        // A null response gets a generic failure toast, while an unsuccessful one shows the
        // server's message. Only success advances to step 2.
        if (object != null) {
            if (object.isSuccessfully()) {
                ToastUtils.showToast(this, getString(R.string.regaccountacitivity_msg_succ));
                mState = 2;
                mStateChanged();
            } else {
                ToastUtils.showToast(this, object.getMsg());
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.regaccountacitivity_msg_fail));
        }
    }

    @Override
    public void showResultForCheckIdentifyCode(ResponseObject object) {
        // A null response or an empty code counts as a verification failure. A present code that
        // is not successful is treated as a wrong SMS code, and the step stays at 2.
        if (object != null && !TextUtils.isEmpty(object.getCode())) {
            if (object.isSuccessfully()) {
                mState = 3;
                mStateChanged();
            } else {
                ToastUtils.showToast(this, getString(R.string.verification_code_error));
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.verification_failed));
        }
    }

    @Override
    public void showResultForCheckMobile(ResponseObject object) {
        // On success the SMS request follows at once, without dismissing the loading dialog. On
        // failure the dialog is dismissed and the captcha redrawn, so the user must solve it
        // again.
        if (object != null && object.isSuccessfully()) {
            mPresenter.onGetIdentifyCode(ibv_state0.getInputText(), 3, 0);
        } else {
            dismissLoading();
            ibv_state1.changeCheckcodeImage();
            ToastUtils.showToast(this, getString(R.string.forgetpswactivity_error));
        }
    }

    @Override
    public void showModifyResult(int code) {
        // Only code 1 opens the success screen; this activity is not finished here, and any other
        // code does nothing visible.
        if (code == 1)
            IntentUtils.startActivity(this, ResetPswSuccessfullyActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Step 1 leaves the screen. Steps 2 and 3 return to step 1, clear the inputs and stop the
        // SMS countdown, and step 3 also clears the new password.
        switch (mState) {
            case 1: {
                super.onBackPressed();
                break;
            }

            case 2: {
                mState = 1;
                mStateChanged();
                ibv_state0.clearText();
                ibv_state1.clearText();
                ibv_state2.clearText();
                ibv_state2.cancelCountDownTask();
                break;
            }

            case 3: {
                mState = 1;
                mStateChanged();
                ibv_state0.clearText();
                ibv_state1.clearText();
                ibv_state2.clearText();
                ibv_state2.cancelCountDownTask();
                ibv_state3.clearText();
                break;
            }
        }
    }

    @Override
    public void showErrorMsg(String message) {
        // Besides the base error display, this dismisses loading and re-enables the SMS code
        // button, so a failed request can be retried.
        super.showErrorMsg(message);
        dismissLoading();
        ibv_state2.enableCCodeButton();
    }

    @Override
    protected void onResume() {
        // Page enter and exit events are sent from onResume and onDestroy, so a resume after the
        // screen was hidden reports entry again.
        sendActionPage("忘记密码", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("忘记密码", "退出页面");
        super.onDestroy();
    }
}
