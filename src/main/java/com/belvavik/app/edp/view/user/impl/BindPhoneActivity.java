/*
 * Lets the user bind a phone number. The code button validates the entered number and asks the
 * presenter to check it, and the presenter's answer decides whether a verification code is
 * requested. The bind button sends the number and code. Results come back through the
 * IBindPhoneView callbacks, which show toasts and, after a successful bind, return the number to
 * the caller and close. mPresenter is created in initData, so every path that uses it needs
 * initData to have run first.
 */
package com.belvavik.app.edp.view.user.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.BindPhonePresenter;
import com.belvavik.app.edp.utils.InputStringStandard;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.user.iview.IBindPhoneView;

public class BindPhoneActivity extends AbstractBaseActivity implements IBindPhoneView {

    @BindView(R.id.ibv_phone_bind)
    InputBlankView mPhone;
    @BindView(R.id.ibv_checkcode_bind)
    InputBlankView mCheckCode;

    private BindPhonePresenter mPresenter;


    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void initData() {
        mPresenter = new BindPhonePresenter(this);
        // The listener returns false, after a toast, for an empty number or one that fails
        // isMobileNO. It returns true only once the mobile check has been sent.
        mCheckCode.setOnGetCodeTextListener(new InputBlankView.OnClickGetCheckCodeListener() {
            @Override
            public Boolean onClick(View view) {
                String phone = mPhone.getInputText();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(BindPhoneActivity.this, getString(R.string.string_alert_input_correct_phone_num));
                    return false;
                }
                if (InputStringStandard.isMobileNO(phone)) {
                    mPresenter.checkMobile(phone);
                    return true;
                } else {
                    ToastUtils.showToast(BindPhoneActivity.this, getString(R.string.string_alert_input_correct_phone_num));
                    return false;
                }
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void clickOnBind(View view){
        // Only emptiness is checked here, not the number's format, and the code field is passed as
        // it is, even when empty.
        if(TextUtils.isEmpty(mPhone.getInputText())){
            ToastUtils.showToast(BindPhoneActivity.this, getString(R.string.string_alert_input_correct_phone_num));
            return;
        }
        // The number is sent with a +86 prefix, so 13800000000 becomes +8613800000000.
        mPresenter.bindPhone("+86"+mPhone.getInputText(),mCheckCode.getInputText());
    }

    @Override
    public void showResultForBindPhone(ResponseObject response) {
        // A null response, or one with a null code, falls through to the generic failure toast
        // below.
        if (response != null && response.getCode() != null) {
            if (response.isSuccessfully()) {
                ToastUtils.showToast(this, "手机号绑定成功");
                Intent intent = new Intent();
                // The extra holds the number as typed, without the +86 prefix, and the caller
                // receives it under result code 13.
                intent.putExtra("phone",mPhone.getInputText());
                setResult(13,intent);
                finish();
            } else {
                ToastUtils.showToast(this, TextUtils.isEmpty(response.getMsg()) ?
                        "手机号绑定失败" : response.getMsg());
            }
            return;
        }
        ToastUtils.showToast(this, "手机号绑定失败");

    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
    }

    @Override
    public void showResultForGetIdentifyCode(ResponseObject response) {
        if (response != null) {
            if (response.isSuccessfully()) {
                ToastUtils.showToast(this, getString(R.string.regaccountacitivity_msg_succ));
            } else
                ToastUtils.showToast(this, response.getMsg());
        } else
            ToastUtils.showToast(this, getString(R.string.regaccountacitivity_msg_fail));
    }

    @Override
    public void showResultForGetEmailIdentifyCode(String response) {

    }

    @Override
    public void showResultForCheckMobile(ResponseObject response) {
        // A successful check only shows a message and re-enables the code button. Any other
        // answer, null included, starts the countdown and requests a code for the entered number.
        if (response != null && response.isSuccessfully()) {
            ToastUtils.showUpToast(this, getString(R.string.regaccountacitivity_reg_echo));
            mCheckCode.enableCCodeButton();
        } else {
            mCheckCode.countDownForIdentifyCode();
            mPresenter.getIdentifyCode(mPhone.getInputText(), 4, 5);
        }
    }

    @Override
    protected void onResume() {
        // The page event is sent before the superclass call, and onDestroy does the same on exit.
        sendActionPage("个人信息", "绑定手机号-进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("个人信息", "绑定手机号-退出页面");
        super.onDestroy();
    }
}
