/*
 * Runs the account-and-password sign-in screen. It fills in the last stored account, shows any
 * error passed in the intent, and asks the presenter for adverts and a version check. A login is
 * sent to the presenter with the device's Android ID, and results come back through the ILoginView
 * callbacks. A successful login triggers an enterprise check. That check either enters
 * MainActivity at once or first sets the fields message, companyId and allowChangeEnterprise and
 * then requests the company list, which showCompanyList uses to enter, show the message or open
 * the enterprise switcher.
 */
package com.belvavik.app.edp.view.login.impl;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GlobalReceiver;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.presenter.LoginPresenter;
import com.belvavik.app.edp.utils.InputStringStandard;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.utils.glidehttps.OkHttpUrlLoader;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.OnDismissListener;
import com.belvavik.app.edp.view.customerview.iosstyledialog.OnItemClickListener;
import com.belvavik.app.edp.view.login.iview.ILoginView;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 登陆界面
 */
public class LoginActivity extends AbstractBaseActivity implements OnDismissListener, InputBlankView.MyOnTextChangedListener, ILoginView {

    /**
     * Account input bound by ButterKnife; initData restores the last stored "account" value into
     * it and login reads it.
     */
    @BindView(R.id.ibv_account_login)
    InputBlankView ibv_account;
    @BindView(R.id.ibv_psw_login)
    InputBlankView ibv_psw;
    @BindView(R.id.btn_channel)
    Button btn_channel;
    /**
     * Action sheet opened by anyProblen; while non-null, a back press closes it instead of leaving
     * the screen, and onDismiss or onBackPressed set it back to null.
     */
    private AlertView alertView;
    /**
     * Created in initData and used by every request and callback below; onResume skips the
     * permission and version work while it is still null.
     */
    private LoginPresenter mLoginPresenter;
    /**
     * Registered at most once, after storage permission is granted in onResume, and unregistered
     * in onDestroy only if it was registered.
     */
    private GlobalReceiver globalReceiver;
    /**
     * Name and phone held between a checkMobile request and showResultForCheckMobile, which passes
     * them to oneKeyLogin or clears them when the number already exists.
     */
    private String oneKyeName = null;
    private String oneKeyPhone = null;
    /**
     * Reason text for showCompanyList and ChangeEnterpriseActivity, set by showCheckCompanyResult
     * before each getCompanyList call; an empty value means no blocking reason.
     */
    private String message;
    /**
     * Company id from the last enterprise check, passed to ChangeEnterpriseActivity when the user
     * belongs to several companies.
     */
    private String companyId;
    /**
     * Lets showCompanyList enter the single company or open the switcher; auth status 1 or 2 sets
     * it false so only the message is shown.
     */
    private boolean allowChangeEnterprise;


    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        // The presenter is built first because the calls below and every view callback depend on
        // it.
        mLoginPresenter = new LoginPresenter(this);
        ibv_account.addTextChangedCallbackListener(this);
        //输入框定格在用户上一次登陆的账号上
        String accountUp = SecuritySPUtils.getString(this, "account");
        // Placing the selection at the text length puts the cursor after the restored account so
        // the user can keep typing.
        if (!TextUtils.isEmpty(accountUp)) {
            ibv_account.setText(accountUp);
            ibv_account.setSelection(accountUp.length());
        }
        ibv_psw.addTextChangedCallbackListener(this);

        // The popup is posted 1000 ms later so it appears after the screen is shown; the
        // isDestroyed check avoids showing it on an activity that closed in the meantime.
        final String errorMessage = getIntent().getStringExtra("errorMessage");
        if (!TextUtils.isEmpty(errorMessage)) {
            new Handler().postDelayed(() -> {
                // Global login parameters are reset before the error is shown, so a session that
                // ended with this error starts clean.
                GlobalInfoEDP.getInstance().resetParams();
                if (!isDestroyed()) {
                    PopupWindows.showSimplePopWindow(LoginActivity.this
                            , errorMessage
                            , null
                            , new String[]{getString(R.string.common_confirm)}
                            , v -> {
                            });
                }

            }, 1000);
        }
        // The flag defaults to false, so the purview dialog appears on every start until a true
        // value is stored.
        boolean purview = SecuritySPUtils.getBool(this, "purview", false);
        if (!purview) {
            PopupWindowsUtils.showPurviewDialog(this);
        }
        mLoginPresenter.getAdvertList();
    }

    @OnClick(R.id.tv_any_problem)
    public void anyProblen(View v) {
        // The soft keyboard is hidden first so it does not cover the action sheet.
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        sendActionPage("账号登录", "登录遇到问题");
        // Action sheet with a cancel button and two items: position 0 opens SMS login and position
        // 1 opens password recovery; this activity is its dismiss listener.
        alertView = new AlertView
                (
                        null, null, getString(R.string.common_cancel), null, new String[]{getString(R.string.loginactivity_sms_login), getString(R.string.forgetpswactivity_forget_psw)}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                // The sheet is closed immediately before the next screen starts,
                                // so it is not left open behind it.
                                alertView.dismissImmediately();
                                sendActionEvent("账号登录", "登录遇到问题-短信快捷登录");
                                IntentUtils.startActivity(LoginActivity.this, MessageLoginActivity.class);
                                break;
                            case 1:
                                alertView.dismissImmediately();
                                sendActionEvent("账号登录", "登录遇到问题-忘记密码");
                                IntentUtils.startActivity(LoginActivity.this, ForgetPasswordActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // A cancelable sheet can also be closed by tapping outside it, which also reaches
        // onDismiss.
        alertView.setCancelable(true);
        alertView.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The environment button is hidden each time the screen resumes.
        btn_channel.setVisibility(View.GONE);
        if (mLoginPresenter != null) {
            // Storage permission is requested on each resume; only on a grant is the upgrade
            // receiver registered and the version check run.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // The null check keeps repeated resumes from registering a second
                            // receiver for the upgrade action.
                            if (globalReceiver == null) {
                                IntentFilter filter = new IntentFilter();
                                filter.addAction("com.belvavik.app.edp.upgrade");
                                globalReceiver = new GlobalReceiver();
                                registerReceiver(globalReceiver, filter);
                            }
                            // The version check receives the value 30 as a string.
                            mLoginPresenter.checkVersion(LoginActivity.this, String.valueOf(30));

                        }
                    }).unsubscribe();
        }
        sendActionPage("账号登录", "进入页面");
    }

    @OnClick(R.id.tv_setting)
    public void setting(View v) {
        sendActionEvent("账号登录", "设置");
        IntentUtils.startActivity(this, PrivateSettingActivity.class);
    }


    @OnClick(R.id.btn_channel)
    void changeChannel() {
        // Cycles the server environment test → develop → local → release → test, storing the new
        // name and updating the button label. An unknown name matches no case, so nothing is
        // stored but the client is still re-initialised.
        String channel = UrlConstants.getChannel();
        switch (channel) {
            case "test":
                UrlConstants.setInstance("develop");
                SecuritySPUtils.putString(this, "channel", "develop");
                btn_channel.setText("开发线");
                break;
            case "develop":
                UrlConstants.setInstance("local");
                SecuritySPUtils.putString(this, "channel", "local");
                btn_channel.setText("本地线");
                break;
            case "local":
                UrlConstants.setInstance("release");
                SecuritySPUtils.putString(this, "channel", "release");
                btn_channel.setText("正式线");
                break;
            case "release":
                UrlConstants.setInstance("test");
                SecuritySPUtils.putString(this, "channel", "test");
                btn_channel.setText("测试线");
                break;
            default:
                break;
        }
        // Commits the stored channel so it is kept for later starts.
        SecuritySPUtils.applyValue();
        try {
            // The last argument is true for every channel except release. For example, switching
            // from local to release passes false.
            HttpHelper.init(getApplication(), null, null, !UrlConstants.getChannel().equals("release"));
        } catch (Exception e) {
            LogUtils.e("init okhttp error", e.toString());
        }


        // Glide is pointed at the newly built OkGo client so image loads use the same
        // configuration as API calls.
        Glide.get(getApplication()).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkGo.getInstance().getOkHttpClient()));
    }


    /**
     * 进入注册页面
     *
     * @param v
     */
    @OnClick(R.id.btn_regist)
    public void registerNow(View v) {
        IntentUtils.startActivity(this, RegisterAccountActivity.class);
    }

    /**
     * 点击登录按钮
     *
     * @param v
     */
    @OnClick(R.id.btn_login)
    public void login(View v) {
        //空值校验
        if (ibv_account.getInputText().isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.forgetpswactivity_tips_8));
            return;
        }
        if (ibv_psw.getInputText().isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.forgetpswactivity_tips_10));
            return;
        }
        sendActionEvent("账号登录", "登录");
        // Phone-state permission is requested before login; if it is denied nothing is sent, and
        // if granted the presenter receives the Android ID, account, password, 0 and two nulls.
        RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mLoginPresenter.login(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID),
                                ibv_account.getInputText(), ibv_psw.getInputText(), 0, null, null);
                    }
                });
    }

    @Override
    public void onDismiss(Object o) {
        Toast.makeText(getApplicationContext(), "消失了", Toast.LENGTH_SHORT).show();
        // Clearing the reference lets the next back press reach the default handling.
        this.alertView = null;
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open action sheet; a later one leaves the screen.
        if (alertView != null) {
            alertView.dismiss();
            this.alertView = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        // The isShow check keeps a second loading dialog from stacking on top of the first.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialogs.cancelDialog();
    }

    @Override
    public void showLoginResult(LoginResult loginResult, String nullId) {
        // A null result shows a failure popup with nullId as its second text. A non-null result
        // starts the enterprise check with two empty strings, whose answer arrives in
        // showCheckCompanyResult.
        if (loginResult == null) {
            PopupWindows.showSimplePopWindow(this
                    , "登录失败"
                    , nullId
                    , new String[]{getString(R.string.common_confirm)}
                    , v -> {
                    });
        }
        if (loginResult != null) {
            mLoginPresenter.checkEnterprise("", "");
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
    }

    @Override
    public void showResultForCheckMobile(ResponseObject checkResult) {
        // A null or unsuccessful check means the number is not yet registered, so one-key login
        // proceeds with the held name and phone. A successful check means the account exists, so
        // the held values are cleared and the input popup asks again.
        if (checkResult == null || !checkResult.isSuccessfully()) {
            showLoading();
            mLoginPresenter.oneKeyLogin(oneKyeName, oneKeyPhone);
        } else {
            ToastUtils.showToast(this, "账号已存在");
            oneKyeName = null;
            oneKeyPhone = null;
            dismissLoading();
            PopupWindows.OnInputDialogLintener onInputDialogLintener = new PopupWindows.OnInputDialogLintener() {
                @Override
                public boolean onClick(View view, String name, String mobile) {
                    // A valid mobile is stored and checked again, returning true. An invalid one
                    // shows a toast and returns false, so the values are not stored.
                    if (InputStringStandard.isMobileNO(mobile)) {
                        oneKyeName = name;
                        oneKeyPhone = mobile;
                        showLoading();
                        mLoginPresenter.checkMobile(mobile);
                        return true;
                    } else {
                        ToastUtils.showToast(LoginActivity.this, getString(R.string.forgetpswactivity_tips_6));
                        return false;
                    }
                }
            };
            // The cancel listener accepts any input and returns true.
            PopupWindows.OnInputDialogLintener cancelDialogLintener = new PopupWindows.OnInputDialogLintener() {
                @Override
                public boolean onClick(View view, String s, String s1) {
                    return true;
                }
            };
            PopupWindows.showInputPopWindow(this, onInputDialogLintener, cancelDialogLintener);
        }
    }

    @Override
    public void showLoginWebResult(ResponseObject checkResult) {
    }

    @Override
    public void showCheckCompanyResult(CheckLoginBean.DataBean bean, String message) {
        // The loading dialog is closed first because every branch below ends in a popup, a new
        // screen or a further request.
        dismissLoading();
        // With no bean, an empty message shows an unknown-error popup that resets global
        // parameters on confirm. A non-empty message is kept and the company list is requested,
        // with switching allowed.
        if (bean == null) {
            if (TextUtils.isEmpty(message)) {
                PopupWindows.showSimplePopWindow(LoginActivity.this
                        , getString(R.string.unknown_error)
                        , null
                        , new String[]{getString(R.string.common_confirm)}
                        , v -> GlobalInfoEDP.getInstance().resetParams());
            } else {
                allowChangeEnterprise = true;
                this.message = message;
                mLoginPresenter.getCompanyList();
            }
        } else {
            // The id is kept for ChangeEnterpriseActivity before branching. Regist-or-switch 0
            // checks the existing company's licence, 1 offers enterprise registration, and 2 goes
            // straight to the company list.
            companyId = bean.getCompanyId();
            switch (bean.getRegistOrSwitch()) {
                case 0:
                    // Licence status -1 means not authorized. Admins get the manager text and
                    // others get a text naming the admin; a message from the caller always takes
                    // precedence.
                    switch (bean.getLicenseStatus()) {
                        case -1:
                            if (bean.isIfAdmin()) {
                                if (TextUtils.isEmpty(message)) {
                                    message = getString(R.string.company_not_authorized_manager);
                                }
                            } else if (TextUtils.isEmpty(message)) {
                                message = getString(R.string.company_not_authorized, bean.getAdminName());
                            }
                            this.message = message;
                            allowChangeEnterprise = true;
                            mLoginPresenter.getCompanyList();
                            break;
                        case 0:
                            // With a valid licence, auth status 0 goes on to the control status,
                            // while 1 or 2 block switching.
                            switch (bean.getAuthStatus()) {
                                case 0:
                                    switch (bean.getControllStatus()) {
                                        case 0:
                                            // Control status 0 admits the user. The ids become
                                            // common headers so later OkGo requests carry user,
                                            // team and employee ids, and they are also persisted
                                            // and copied into GlobalInfoEDP.
                                            HttpHeaders headers = new HttpHeaders();
                                            headers.put("userId", GlobalInfoEDP.getInstance().getUserId());
                                            headers.put("teamId", bean.getCompanyId());
                                            headers.put("empId", bean.getEmpId());
                                            OkGo.getInstance().addCommonHeaders(headers);
                                            SecuritySPUtils.putString(getApplication(), "company_name", bean.getCompanyName());
                                            SecuritySPUtils.putString(getApplication(), "company_id", bean.getCompanyId());
                                            SecuritySPUtils.putString(getApplication(), "empId", bean.getEmpId());
                                            SecuritySPUtils.applyValue();
                                            GlobalInfoEDP.getInstance().setCompanyId(bean.getCompanyId());
                                            GlobalInfoEDP.getInstance().setCompanyName(bean.getCompanyName());
                                            GlobalInfoEDP.getInstance().setEmpId(bean.getEmpId());
                                            // MainActivity opens with a scene transition
                                            // animation.
                                            startActivity(new Intent(this, MainActivity.class), ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                                            // The emitted value is the empty string, so the null
                                            // check passes and finish runs about two seconds after
                                            // MainActivity starts, leaving the login screen in
                                            // place during the transition.
                                            Observable.just("").map(new Func1<String, String>() {
                                                @Override
                                                public String call(String s) {
                                                    return s;
                                                }
                                            }).delay(2, TimeUnit.SECONDS)
                                                    .subscribe(s -> {
                                                                if (s != null) {
                                                                    finish();
                                                                }
                                                            }
                                                            , e -> LogUtils.e("LoginActivity##showCheckCompanyResult##" + e.getMessage()));
                                            break;
                                        // Control status -1 is a trusted-network failure and -2 a
                                        // trusted-device failure. Both fall back to a resource
                                        // text when no message was given, and both allow switching
                                        // to another company.
                                        case -1:
                                            this.message = TextUtils.isEmpty(message) ? getString(R.string.trusted_network_fail) : message;
                                            allowChangeEnterprise = true;
                                            mLoginPresenter.getCompanyList();
                                            break;
                                        case -2:
                                            this.message = TextUtils.isEmpty(message) ? getString(R.string.trusted_device_fail) : message;
                                            allowChangeEnterprise = true;
                                            mLoginPresenter.getCompanyList();
                                            break;
                                        // Any other control status follows the same rule as a null
                                        // bean: no message gives an unknown-error popup, and a
                                        // message leads to the company list.
                                        default:
                                            if (TextUtils.isEmpty(message)) {
                                                PopupWindows.showSimplePopWindow(LoginActivity.this
                                                        , getString(R.string.unknown_error)
                                                        , null
                                                        , new String[]{getString(R.string.common_confirm)}
                                                        , v -> GlobalInfoEDP.getInstance().resetParams());
                                            } else {
                                                allowChangeEnterprise = true;
                                                this.message = message;
                                                mLoginPresenter.getCompanyList();
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                case 2:
                                    // Auth status 1 or 2 keeps the given message or names the
                                    // admin, and disables switching so showCompanyList can only
                                    // show the text.
                                    this.message = TextUtils.isEmpty(message) ? getString(R.string.company_not_authorized_person, bean.getAdminName()) : message;
                                    allowChangeEnterprise = false;
                                    mLoginPresenter.getCompanyList();
                                    break;
                            }
                            break;
                        // Licence status 1 means expired, with the same admin and non-admin choice
                        // of text as status -1.
                        case 1:
                            if (bean.isIfAdmin()) {
                                if (TextUtils.isEmpty(message)) {
                                    message = getString(R.string.company_license_expired_manager);
                                }
                            } else if (TextUtils.isEmpty(message)) {
                                message = getString(R.string.company_license_expired, bean.getAdminName());
                            }
                            this.message = message;
                            allowChangeEnterprise = true;
                            mLoginPresenter.getCompanyList();
                            break;
                    }
                    break;
                case 1:
                    // Both forms show cancel and confirm buttons with a listener that opens
                    // enterprise registration; only the text differs, falling back to a resource
                    // string when no message was given.
                    if (TextUtils.isEmpty(message)) {
                        PopupWindows.showSimplePopWindow(LoginActivity.this
                                , getString(R.string.createenterprisefragment_tip1)
                                , null
                                , new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}
                                , v -> IntentUtils.startActivity(LoginActivity.this, RegisterEnterpriseActivity.class));
                    } else {
                        PopupWindows.showSimplePopWindow(LoginActivity.this
                                , message
                                , null
                                , new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}
                                , v -> IntentUtils.startActivity(LoginActivity.this, RegisterEnterpriseActivity.class));
                    }
                    break;
                case 2:
                    // The message is set empty on purpose: with exactly one company,
                    // showCompanyList then enters it directly.
                    this.message = "";
                    allowChangeEnterprise = true;
                    mLoginPresenter.getCompanyList();
                    break;
            }
        }
    }

    @Override
    public void showCompanyList(List<Company> companies) {
        // No companies means nothing to enter, so only the stored message is shown and global
        // parameters reset on confirm.
        if (companies == null || companies.isEmpty()) {
            PopupWindows.showSimplePopWindow(LoginActivity.this
                    , message
                    , null
                    , new String[]{getString(R.string.common_confirm)}
                    , v -> GlobalInfoEDP.getInstance().resetParams());
        } else if (companies.size() == 1) {
            // One company is entered only when switching is allowed and the message is empty,
            // which only the regist-or-switch 2 path sets. For example, an expired licence with
            // one company shows its text instead.
            if (allowChangeEnterprise && TextUtils.isEmpty(message)) {
                // Same entry steps as control status 0: common headers, persisted ids, global
                // info, MainActivity, then finish after two seconds.
                HttpHeaders headers = new HttpHeaders();
                headers.put("userId", GlobalInfoEDP.getInstance().getUserId());
                headers.put("teamId", companies.get(0).getId());
                headers.put("empId", companies.get(0).getEmpId());
                OkGo.getInstance().addCommonHeaders(headers);
                SecuritySPUtils.putString(getApplication(), "company_name", companies.get(0).getName());
                SecuritySPUtils.putString(getApplication(), "company_id", companies.get(0).getId());
                SecuritySPUtils.putString(getApplication(), "empId", companies.get(0).getEmpId());
                SecuritySPUtils.applyValue();
                GlobalInfoEDP.getInstance().setCompanyId(companies.get(0).getId());
                GlobalInfoEDP.getInstance().setCompanyName(companies.get(0).getName());
                GlobalInfoEDP.getInstance().setEmpId(companies.get(0).getEmpId());
                startActivity(new Intent(this, MainActivity.class), ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                Observable.just("").map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                }).delay(2, TimeUnit.SECONDS)
                        .subscribe(s -> {
                                    if (s != null) {
                                        finish();
                                    }
                                }
                                , e -> LogUtils.e("LoginActivity##showCompanyList##" + e.getMessage()));
            } else {
                PopupWindows.showSimplePopWindow(LoginActivity.this
                        , message
                        , null
                        , new String[]{getString(R.string.common_confirm)}
                        , v -> GlobalInfoEDP.getInstance().resetParams());
            }
        } else {
            // With several companies, the switcher receives the last company id and the message;
            // when switching is not allowed, only the message popup appears.
            if (allowChangeEnterprise) {
                Bundle bundle = new Bundle();
                bundle.putString("companyId", companyId);
                bundle.putString("message", message);
                IntentUtils.startActivity(this, ChangeEnterpriseActivity.class, bundle);
            } else {
                PopupWindows.showSimplePopWindow(LoginActivity.this
                        , message
                        , null
                        , new String[]{getString(R.string.common_confirm)}
                        , v -> GlobalInfoEDP.getInstance().resetParams());
            }

        }

    }

    @Override
    public void onTextChanged(CharSequence s) {

    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if storage permission was granted, so unregistering is guarded
        // to avoid unregistering a receiver that was never registered.
        if (globalReceiver != null) {
            unregisterReceiver(globalReceiver);
        }
        sendActionPage("账号登录", "退出页面");
        super.onDestroy();
    }
}
