/*
 * Collects a name, mobile number, verification code and password for account registration and
 * hands them to RegisterAccountPresenter. initData attaches a validation rule and tip strings to
 * each InputBlankView. It also makes the code button first ask the presenter to check the number,
 * and showResultForCheckMobile then either stops there or starts the countdown and requests a
 * code. nextStep repeats the empty and legality checks in field order before it calls
 * onRegisterAccount, and a successful result in showResultForCheckIdentifyCode opens
 * RegisterEnterpriseActivity.
 */
package com.belvavik.app.edp.view.login.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.RegisterAccountPresenter;
import com.belvavik.app.edp.utils.InputStringStandard;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.login.iview.IRegisterAccountView;

/**
 * 注册账号
 */
public class RegisterAccountActivity extends AbstractBaseActivity implements IRegisterAccountView {

    @BindView(R.id.btn_login)
    CheckBox mNextButton;
    @BindView(R.id.ibv_name_reg_account)
    InputBlankView mName;
    @BindView(R.id.ibv_phone_reg_account)
    InputBlankView mPhone;
    @BindView(R.id.ibv_checkcode_reg_account)
    InputBlankView mIdentifyCode;
    @BindView(R.id.ibv_psw_reg_account)
    InputBlankView mPsw;
    private RegisterAccountPresenter mPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_register_account);
    }

    @Override
    public void initData() {
        // The presenter is created with this activity and must exist before the code button
        // listener below can be clicked.
        mPresenter = new RegisterAccountPresenter(this);

        // Each InputMode supplies isIllegal plus the tips for an illegal and an empty value. The
        // name rule accepts only a checkAccountMark result of 1, and the password rule likewise
        // accepts only a detectPassword result of 1.
        mName.setInputMode(new InputBlankView.InputMode() {

            @Override
            public boolean isIllegal(String value) {
                return InputStringStandard.checkAccountMark(mName.getInputText())!=1;
            }

            @Override
            public String illegalTip() {
                return getString(R.string.forgetpswactivity_tips_5);
            }

            @Override
            public String emptyTip() {
                return getString(R.string.regaccountacitivity_input_name);
            }
        });
        mPhone.setInputMode(new InputBlankView.InputMode() {

            @Override
            public boolean isIllegal(String value) {
                return !InputStringStandard.isMobileNO(value);
            }

            @Override
            public String illegalTip() {
                return getString(R.string.forgetpswactivity_tips_6);
            }

            @Override
            public String emptyTip() {
                return getString(R.string.forgetpswactivity_tips_8);
            }
        });
        mIdentifyCode.setInputMode(new InputBlankView.InputMode() {

            @Override
            public boolean isIllegal(String value) {
                return !InputStringStandard.detectIdentifyCode(value);
            }

            @Override
            public String illegalTip() {
                return getString(R.string.forgetpswactivity_tips_11);
            }

            @Override
            public String emptyTip() {
                return getString(R.string.forgetpswactivity_tips_9);
            }
        });
        mPsw.setInputMode(new InputBlankView.InputMode() {

            @Override
            public boolean isIllegal(String value) {
                return InputStringStandard.detectPassword(value) !=1;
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
        // Returns true only when the number is non-empty and legal and the check request was sent;
        // both failure paths show a toast and return false. The countdown is not started here but
        // in showResultForCheckMobile.
        mIdentifyCode.setOnGetCodeTextListener(new InputBlankView.OnClickGetCheckCodeListener() {

            @Override
            public Boolean onClick(View v) {

                String mobileNO = mPhone.getInputText();
                if(TextUtils.isEmpty(mPhone.getInputText())){
                    ToastUtils.showUpToast(RegisterAccountActivity.this,getString(R.string.forgetpswactivity_tips_8));
                    return false;
                }

                if(mPhone.isLegalAttr()){
                    mPresenter.checkMobileForRegister(mobileNO);
                    return true;
                }
                ToastUtils.showToast(RegisterAccountActivity.this, getString(R.string.string_alert_input_correct_phone_num));
                return false;
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void nextStep(View view){
        // The checks run name, phone, code, password, each as an empty test followed by a legality
        // test. The first failure shows its tip and stops, so the presenter only gets values that
        // passed; for example, a filled name and an empty phone stop at the phone-empty tip before
        // the code is looked at.
        if( TextUtils.isEmpty(mName.getInputText())){
            ToastUtils.showUpToast(this,getString(R.string.regaccountacitivity_input_name));
            return;
        }

        if(!mName.isLegalAttr()){
            ToastUtils.showUpToast(this,getString(R.string.forgetpswactivity_tips_5));
            return;
        }

        if(TextUtils.isEmpty(mPhone.getInputText())){
            ToastUtils.showUpToast(this,getString(R.string.forgetpswactivity_tips_8));
            return;
        }

        if(!mPhone.isLegalAttr()){
            ToastUtils.showUpToast(this,getString(R.string.forgetpswactivity_tips_6));
            return;
        }

        if(TextUtils.isEmpty(mIdentifyCode.getInputText())){
            ToastUtils.showUpToast(this,getString(R.string.string_alert_input_check_code));
            return;
        }

        if(!mIdentifyCode.isLegalAttr()){
            ToastUtils.showUpToast(this,getString(R.string.forgetpswactivity_tips_11));
            return;
        }

        if (TextUtils.isEmpty(mPsw.getInputText())){
            ToastUtils.showUpToast(this,getString(R.string.forgetpswactivity_tips_10));
            return;
        }

        if(!mPsw.isLegalAttr()){
            ToastUtils.showUpToast(this,getString(R.string.forgetpswactivity_tips_4));
            return;
        }
        mPresenter.onRegisterAccount(this,mName.getInputText(),mPhone.getInputText(),mPsw.getInputText(),mIdentifyCode.getInputText());
    }

    @Override
    public void showLoading() {
        // Creates the loading dialog only when none is showing, so repeated calls don't stack
        // dialogs.
        if (!LoadingDialogs.isShow()){
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void showResultForGetIdentifyCode(ResponseObject responseObject) {
        // A null reply gets the generic failure tip; a non-null unsuccessful reply shows the
        // server's message instead.
        if(responseObject!=null){
            if(responseObject.isSuccessfully()){
                ToastUtils.showUpToast(this,getString(R.string.regaccountacitivity_msg_succ));
            }else {
                ToastUtils.showUpToast(this,responseObject.getMsg());
            }
        }else {
            ToastUtils.showUpToast(this,getString(R.string.regaccountacitivity_msg_fail));
        }
    }

    @Override
    public void showResultForCheckIdentifyCode(ResponseObject responseObject) {
        // A null reply, or one without a code, counts as failure before isSuccessfully is
        // consulted.
        if(responseObject==null|| TextUtils.isEmpty(responseObject.getCode())){
            ToastUtils.showUpToast(this,getString(R.string.regaccountacitivity_reg_fail));
            return;
        }
        if(responseObject.isSuccessfully()){
            IntentUtils.startActivity(this,RegisterEnterpriseActivity.class);
        }else {
            ToastUtils.showUpToast(this,responseObject.getMsg());
        }
    }

    @Override
    public void showErrorMsg(String message) {
        // Re-enables the code button after any reported error so the user can request a code
        // again.
        super.showErrorMsg(message);
        ToastUtils.showToast(this, message);
        mIdentifyCode.enableCCodeButton();
    }

    @Override
    public void showResultForCheckMobile(ResponseObject responseObject) {
        // A successful check shows the reg_echo tip and re-enables the button without sending a
        // code. Any other result, including null, starts the countdown and asks the presenter for
        // a code for the phone field's current text.
        if(responseObject!=null&&responseObject.isSuccessfully()){
            ToastUtils.showUpToast(this,getString(R.string.regaccountacitivity_reg_echo));
            mIdentifyCode.enableCCodeButton();
        }else {
            mIdentifyCode.countDownForIdentifyCode();
            mPresenter.onGetIdentifyCode(mPhone.getInputText(), 1, 5);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops the countdown timer from running on while the activity is not in
        // the foreground.
        mIdentifyCode.cancelCountDownTask();
    }
}
