/*
 * Runs SMS-code login: the user enters a phone number, requests a code, then logs in with the
 * number and the code. After login the company is checked, and the user either enters MainActivity
 * or is sent to pick or create a company. RegisterAccountPresenter checks the number and sends the
 * code, while LoginPresenter logs in, checks the enterprise and fetches the company list, and
 * their answers come back through the view callbacks here. The fields allowChangeEnterprise,
 * message and companyId are written in showCheckCompanyResult and read in showCompanyList, so the
 * list callback depends on the check having set them first. Several failure callbacks re-enable
 * the code button so the user can ask for a code again.
 */
package com.belvavik.app.edp.view.login.impl;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.presenter.LoginPresenter;
import com.belvavik.app.edp.presenter.RegisterAccountPresenter;
import com.belvavik.app.edp.utils.InputStringStandard;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.login.iview.ILoginView;
import com.belvavik.app.edp.view.login.iview.IRegisterAccountView;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class MessageLoginActivity extends AbstractBaseActivity implements IRegisterAccountView, ILoginView {
    /**
     * Phone field; the input mode set in initData supplies its legality check and tips.
     */
    @BindView(R.id.ibv_phone_mlogin)
    InputBlankView mPhone;
    /**
     * Code field; its get-code button starts the mobile check, and it runs the resend countdown.
     */
    @BindView(R.id.ibv_checkcode_mlogin)
    InputBlankView mCode;

    /**
     * Used for the phone-number check and for sending the verification code.
     */
    private RegisterAccountPresenter mPresenter;
    /**
     * Used for the login request, the enterprise check and the company list.
     */
    private LoginPresenter mLoginPresenter;

    //是否允许切换企业
    private boolean allowChangeEnterprise;
    //提示信息
    private String message;
    //当前登录用户企业id
    private String companyId;

    @Override
    public void initView() {
        // Sets the layout whose ids ibv_phone_mlogin, ibv_checkcode_mlogin and btn_login the
        // binding class looks up.
        setContentView(R.layout.activity__msg_login);
    }

    @Override
    public void initData() {
        // Both presenters receive this activity as their view, which is how results reach the show
        // callbacks below.
        mPresenter = new RegisterAccountPresenter(this);
        mLoginPresenter = new LoginPresenter(this);
        // isIllegal is true when InputStringStandard.isMobileNO rejects the text; the two tips are
        // the field's messages for a malformed number and for an empty one.
        mPhone.setInputMode(new InputBlankView.InputMode() {

            @Override
            public boolean isIllegal(String sInput) {
                return !InputStringStandard.isMobileNO(sInput);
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
        // The Boolean returned here goes back to InputBlankView as the outcome of the get-code
        // tap.
        mCode.setOnGetCodeTextListener(new InputBlankView.OnClickGetCheckCodeListener() {
            @Override
            public Boolean onClick(View v) {
                // Returns true only when the number is non-empty, passes the field's check and
                // checkMobileForRegister has been sent. Otherwise it shows a toast and returns
                // false. The countdown itself starts later, in showResultForCheckMobile.
                String phone = mPhone.getInputText();
                // The analytics event is sent before any validation, so rejected taps are counted
                // too.
                sendActionEvent("短信快捷登录", "获取验证码");
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(MessageLoginActivity.this, getString(R.string.string_alert_input_correct_phone_num));
                    return false;
                } else {
                    // A non-empty number must still pass the field's check; an empty number and a
                    // failing one both produce the same toast.
                    if (mPhone.isLegalAttr()) {
                        // showResultForCheckMobile handles the answer to this check and, on
                        // success, asks for the code.
                        mPresenter.checkMobileForRegister(phone);

                        return true;
                    } else {
                        ToastUtils.showToast(MessageLoginActivity.this, getString(R.string.string_alert_input_correct_phone_num));
                        return false;
                    }
                }
            }
        });

    }

    @OnClick(R.id.btn_login)
    public void nextStep(View view) {
        // Logged before validation, so every press is recorded, including ones that go no further.
        sendActionEvent("短信快捷登录", "登录");
        // The number is checked directly with isMobileNO rather than through the field's state.
        // The code only has to be non-empty; its content is not checked here.
        if (!InputStringStandard.isMobileNO(mPhone.getInputText())) {
            ToastUtils.showToast(this, getString(R.string.string_alert_input_correct_phone_num));
            return;
        }
        if (TextUtils.isEmpty(mCode.getInputText())) {
            ToastUtils.showToast(this, getString(R.string.string_alert_input_check_code));
            return;
        }
        // ANDROID_ID is the device identifier sent with the login, held in the variable named
        // imeiId.
        String imeiId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The phone number and the code are the only user inputs sent with this login;
        // showLoginResult handles its outcome.
        mLoginPresenter.login(imeiId, mPhone.getInputText(), null, 1, mCode.getInputText(), null);
    }

    @Override
    protected void onResume() {
        // The page-enter event is sent before super.onResume runs, matching the exit event sent
        // before super.onDestroy.
        sendActionPage("短信快捷登录", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("短信快捷登录", "退出页面");
        super.onDestroy();
    }

    /**
     * On a rejected request, the toast shows the server's message; a null response gets a generic
     * failure text instead.
     */
    @Override
    public void showResultForGetIdentifyCode(ResponseObject responseObject) {
        if (responseObject != null) {//获取到json数据
            if (responseObject.isSuccessfully()) {
                ToastUtils.showToast(this, getString(R.string.regaccountacitivity_msg_succ));
            } else {
                ToastUtils.showToast(this, responseObject.getMsg());
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.regaccountacitivity_msg_fail));
        }
    }


    /**
     * Empty, because the code is checked as part of the login request sent in nextStep.
     */
    @Override
    public void showResultForCheckIdentifyCode(ResponseObject responseObject) {
    }

    /**
     * A successful check starts the countdown and then requests a code for the same number. A
     * failure or a null response shows the same toast and re-enables the code button so the user
     * can retry.
     */
    @Override
    public void showResultForCheckMobile(ResponseObject responseObject) {
        if (responseObject != null) {
            if (responseObject.isSuccessfully()) {
                mCode.countDownForIdentifyCode();//开始倒计时

                //获取验证码
                String phone = mPhone.getInputText();
                mPresenter.onGetIdentifyCode(phone, 0, mCode.getSecondsPassed());
            } else {//其它错误
                ToastUtils.showToast(this, getString(R.string.regaccountacitivity_reg_none));
                mCode.enableCCodeButton();
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.regaccountacitivity_reg_none));
            mCode.enableCCodeButton();
        }
    }

    /**
     * Reads the enterprise check as nested codes: registOrSwitch picks use, create or switch. For
     * use, licenseStatus, then authStatus, then controllStatus decide between entering
     * MainActivity and falling back to the company list with a message. Every branch that calls
     * getCompanyList first stores message and allowChangeEnterprise, since showCompanyList reads
     * both.
     */
    @Override
    public void showCheckCompanyResult(CheckLoginBean.DataBean data, String message) {
        dismissLoading();
        // Without data, a non-empty message still leads to the company list with switching
        // allowed. An empty message shows an unknown-error popup whose listener resets the
        // GlobalInfoEDP parameters.
        if (data == null) {
            if (TextUtils.isEmpty(message)) {
                PopupWindows.showSimplePopWindow(this, getString(R.string.unknown_error), null,
                        new String[]{getString(R.string.common_confirm)},
                        v -> GlobalInfoEDP.getInstance().resetParams());
            } else {
                allowChangeEnterprise = true;
                this.message = message;
                mLoginPresenter.getCompanyList();
            }
            return;
        }
        // Kept for showCompanyList, which passes it to ChangeEnterpriseActivity when the user has
        // several companies.
        companyId = data.getCompanyId();
        switch (data.getRegistOrSwitch()) {
            case 0: {//使用企业
                switch (data.getLicenseStatus()) {
                    case -1: {//未授权
                        if (data.isIfAdmin()) {
                            // Here message is the parameter, which shadows the field, so the
                            // chosen text reaches the field only through the this.message
                            // assignment below. A non-empty parameter wins; otherwise admins and
                            // members get different default texts, and the member text includes
                            // the admin's name.
                            message = TextUtils.isEmpty(message) ? getString(R.string.company_not_authorized_manager) : message;
                        } else {
                            message = TextUtils.isEmpty(message) ? getString(R.string.company_not_authorized, data.getAdminName()) : message;
                        }
                        this.message = message;
                        allowChangeEnterprise = true;
                        mLoginPresenter.getCompanyList();
                        break;
                    }
                    case 0: {//已授权
                        switch (data.getAuthStatus()) {
                            case 0: {//可用
                                switch (data.getControllStatus()) {
                                    case 0: {//可用
                                        // The company is usable, so its ids become common OkGo
                                        // request headers and are stored in SecuritySPUtils and in
                                        // GlobalInfoEDP before MainActivity starts; requests made
                                        // after this point carry the headers.
                                        HttpHeaders httpHeaders = new HttpHeaders();
                                        httpHeaders.put("userId", GlobalInfoEDP.getInstance().getUserId());
                                        httpHeaders.put("teamId", data.getCompanyId());
                                        httpHeaders.put("empId", data.getEmpId());
                                        OkGo.getInstance().addCommonHeaders(httpHeaders);
                                        SecuritySPUtils.putString(getApplication(), "company_name", data.getCompanyName());
                                        SecuritySPUtils.putString(getApplication(), "company_id", data.getCompanyId());
                                        SecuritySPUtils.putString(getApplication(), "empId", data.getEmpId());
                                        SecuritySPUtils.applyValue();

                                        //保存到全局
                                        GlobalInfoEDP.getInstance().setCompanyId(data.getCompanyId());
                                        GlobalInfoEDP.getInstance().setCompanyName(data.getCompanyName());
                                        GlobalInfoEDP.getInstance().setEmpId(data.getEmpId());

                                        //跳转界面
                                        Intent intent = new Intent(this, MainActivity.class);
                                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                                        startActivity(intent, options.toBundle());

                                        // Closes this activity two seconds after MainActivity
                                        // starts. just emits an empty string and the identity map
                                        // passes it on, so p is never null and finish runs unless
                                        // the stream errors, in which case the error is only
                                        // logged.
                                        Observable.just("").map(new Func1<String, String>() {
                                            @Override
                                            public String call(String s) {
                                                return s;
                                            }
                                        }).delay(2, TimeUnit.SECONDS).subscribe(p -> {
                                            if (p != null) {
                                                finish();
                                            }
                                        }, e -> LogUtils.e("LoginActivity##showCheckCompanyResult##" + e.getMessage()));
                                        break;
                                    }
                                    // An untrusted network, like the untrusted device below, still
                                    // lets the user pick another company from the list, using the
                                    // given message or a default text.
                                    case -1: {//网络不在信任范围内
                                        message = TextUtils.isEmpty(message) ? getString(R.string.trusted_network_fail) : message;
                                        allowChangeEnterprise = true;
                                        this.message = message;
                                        mLoginPresenter.getCompanyList();
                                        break;
                                    }
                                    case -2: {//设备不在信任范围内
                                        message = TextUtils.isEmpty(message) ?
                                                getString(R.string.trusted_device_fail) : message;
                                        allowChangeEnterprise = true;
                                        this.message = message;
                                        mLoginPresenter.getCompanyList();
                                        break;
                                    }
                                    // Unlisted controllStatus values are handled like the no-data
                                    // case at the top: a popup when there is no message, otherwise
                                    // the company list.
                                    default: {
                                        if (TextUtils.isEmpty(message)) {
                                            PopupWindows.showSimplePopWindow(this, getString(R.string.unknown_error), null,
                                                    new String[]{getString(R.string.common_confirm)},
                                                    v -> GlobalInfoEDP.getInstance().resetParams());
                                        } else {
                                            allowChangeEnterprise = true;
                                            this.message = message;
                                            mLoginPresenter.getCompanyList();
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                            // Values 1 and 2 forbid switching, so showCompanyList will show the
                            // message popup in every case instead of entering a company or opening
                            // ChangeEnterpriseActivity.
                            case 1:
                            case 2: {//个人未授权，不允许切换企业
                                message = TextUtils.isEmpty(message) ?
                                        getString(R.string.company_not_authorized_person, data.getAdminName()) : message;
                                allowChangeEnterprise = false;
                                this.message = message;
                                mLoginPresenter.getCompanyList();
                                break;
                            }
                        }
                        break;
                    }
                    // An expired license follows the unlicensed pattern, choosing admin or member
                    // wording and allowing a switch.
                    case 1: {//授权到期
                        if (data.isIfAdmin()) {
                            message = TextUtils.isEmpty(message) ?
                                    getString(R.string.company_license_expired_manager) : message;
                        } else {
                            message = TextUtils.isEmpty(message) ?
                                    getString(R.string.company_license_expired, data.getAdminName()) : message;
                        }
                        allowChangeEnterprise = true;
                        this.message = message;
                        mLoginPresenter.getCompanyList();
                        break;
                    }
                }
                break;
            }
            // Either way, a two-button popup whose listener opens RegisterEnterpriseActivity is
            // shown; only its text differs, taking the message when one is present and a default
            // prompt otherwise.
            case 1: {//创建企业
                if (TextUtils.isEmpty(message)) {
                    PopupWindows.showSimplePopWindow(this, getString(R.string.createenterprisefragment_tip1), null,
                            new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                            v -> IntentUtils.startActivity(this, RegisterEnterpriseActivity.class));
                } else {
                    PopupWindows.showSimplePopWindow(this, message, null,
                            new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                            v -> IntentUtils.startActivity(this, RegisterEnterpriseActivity.class));
                }
                break;
            }
            // Clearing the message here means a single-company list enters that company directly
            // instead of showing a popup.
            case 2: {//切换企业
                this.message = "";
                allowChangeEnterprise = true;
                mLoginPresenter.getCompanyList();
                break;
            }
        }
    }

    /**
     * Decides by list size. A single company is entered directly only when switching is allowed
     * and no message is pending. Several companies open ChangeEnterpriseActivity with companyId
     * and message when switching is allowed. Every other case, including a null or empty list,
     * shows message in a popup whose listener resets global state. For example, an expired license
     * sets a message and allows switching, so a one-company list shows the expiry text instead of
     * entering.
     */
    @Override
    public void showCompanyList(List<Company> list) {
        if (list != null && !list.isEmpty()) {
            if (list.size() == 1) {//有且仅有一个企业
                if (allowChangeEnterprise && TextUtils.isEmpty(message)) {//允许切换企业
                    // Same header, storage and global steps as the usable-company branch of
                    // showCheckCompanyResult, with the values taken from the only list entry.
                    HttpHeaders httpHeaders = new HttpHeaders();
                    httpHeaders.put("userId", GlobalInfoEDP.getInstance().getUserId());
                    httpHeaders.put("teamId", list.get(0).getId());
                    httpHeaders.put("empId", list.get(0).getEmpId());
                    OkGo.getInstance().addCommonHeaders(httpHeaders);
                    SecuritySPUtils.putString(getApplication(), "company_name", list.get(0).getName());
                    SecuritySPUtils.putString(getApplication(), "company_id", list.get(0).getId());
                    SecuritySPUtils.putString(getApplication(), "empId", list.get(0).getEmpId());
                    SecuritySPUtils.applyValue();

                    //保存到全局
                    GlobalInfoEDP.getInstance().setCompanyId(list.get(0).getId());
                    GlobalInfoEDP.getInstance().setCompanyName(list.get(0).getName());
                    GlobalInfoEDP.getInstance().setEmpId(list.get(0).getEmpId());

                    //跳转到主界面
                    Intent intent = new Intent(this, MainActivity.class);
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
                    startActivity(intent, options.toBundle());

                    // Delayed finish, as in showCheckCompanyResult, so this screen closes two
                    // seconds after MainActivity starts.
                    Observable.just("").map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            return s;
                        }
                    }).delay(2, TimeUnit.SECONDS).subscribe(p -> {
                        if (p != null) {
                            finish();
                        }
                    }, e -> LogUtils.e("MessageLoginActivity##showCompanyList##" + e.getMessage()));
                } else {
                    PopupWindows.showSimplePopWindow(this, message, null,
                            new String[]{getString(R.string.common_confirm)},
                            v -> GlobalInfoEDP.getInstance().resetParams());
                }
            } else {//有多个企业
                if (allowChangeEnterprise) {//允许切换企业
                    Bundle bundle = new Bundle();
                    bundle.putString("companyId", companyId);
                    bundle.putString("message", message);
                    IntentUtils.startActivity(this, ChangeEnterpriseActivity.class, bundle);
                } else {
                    PopupWindows.showSimplePopWindow(this, message, null,
                            new String[]{getString(R.string.common_confirm)},
                            v -> GlobalInfoEDP.getInstance().resetParams());
                }
            }
        } else {
            PopupWindows.showSimplePopWindow(this, message, null,
                    new String[]{getString(R.string.common_confirm)},
                    v -> GlobalInfoEDP.getInstance().resetParams());
        }
    }

    /**
     * Besides the base-class handling, re-enables the code button so the user can request a code
     * again after an error.
     */
    @Override
    public void showErrorMsg(String message) {
        super.showErrorMsg(message);
        mCode.enableCCodeButton();
    }

    /**
     * A null result means login failed and message carries the reason. Otherwise the enterprise
     * check runs with empty arguments, and showCheckCompanyResult handles its answer.
     */
    @Override
    public void showLoginResult(LoginResult data, String message) {
        if (data == null) {
            ToastUtils.showToast(this, message);
            mCode.enableCCodeButton();
        } else {
            mLoginPresenter.checkEnterprise("", "");
        }
    }

    /**
     * Empty, because this screen does not act on the web login result.
     */
    @Override
    public void showLoginWebResult(ResponseObject responseObject) {

    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Creates a dialog only when none is showing, so repeated showLoading calls do not stack
        // dialogs.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogs.cancelDialog();
    }
}
