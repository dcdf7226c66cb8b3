/*
 * A phone-and-password login screen for international numbers. Picking a country in a selector
 * screen sets the country label and the "+code" prefix shown to the left of the phone field. The
 * login button starts unchecked and unclickable, and onTextChanged enables it only once both the
 * phone and password fields hold text. A click passes the device's Android ID, the phone number,
 * the password and the prefix to LoginPresenter, which answers through the ILoginView callbacks.
 * Only the loading callbacks and showLoginResult act here; on a non-null result the screen opens
 * MainActivity and finishes itself three seconds later.
 */
package com.belvavik.app.edp.view.login.impl;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.presenter.LoginPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.login.iview.ILoginView;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class InterPhoneLoginActivity extends AbstractBaseActivity implements InputBlankView.MyOnTextChangedListener, ILoginView {
    @BindView(R.id.ibv_account_ilogin)//国家语言
            InputBlankView mIvCountry;
    @BindView(R.id.ibv_phone_ilogin)
    InputBlankView mIvPhone;
    @BindView(R.id.ibv_psw_ilogin)
    InputBlankView mIvPsw;
    @BindView(R.id.btn_login)
    CheckBox btn_login;
    /**
     * Set in initData, and clickLogin calls it without a null check, so it must exist before the
     * first click.
     */
    private LoginPresenter mLoginPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_interphone_login);
    }

    @Override
    public void initData() {
        mLoginPresenter = new LoginPresenter(this);
        // Hides the text entry of the country field, so it shows only its label and the "more"
        // control.
        mIvCountry.setEtVisibility(false);
        mIvCountry.setMoreModeListener(new InputBlankView.MoreModeListener() {
            @Override
            public void clickMore() {
                //进入选择国家界面
                IntentUtils.startActivityForResult(InterPhoneLoginActivity.this, CountrySelectorActivity.class, 10);
            }
        });
        mIvPhone.addTextChangedCallbackListener(this);
        mIvPsw.addTextChangedCallbackListener(this);
        // Starts disabled; only onTextChanged turns it on.
        setButtonState(false);
    }

    @OnClick(R.id.btn_login)
    public void clickLogin(View view) {
        // The fourth argument is a fixed 2 and the fifth is null. The last is the "+code" prefix
        // set in onActivityResult; its meaning is defined by LoginPresenter.login.
        mLoginPresenter.login(
                Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID),
                mIvPhone.getInputText(), mIvPsw.getInputText(), 2, null, mIvPhone.getLeftText());
    }

    /**
     * The checked state gives the enabled look and clickability blocks taps, so both are always
     * set together.
     */
    private void setButtonState(boolean flag) {
        btn_login.setChecked(flag);
        btn_login.setClickable(flag);
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // Runs for edits in either field and rechecks both. For example, phone "5551234" with an
        // empty password keeps the button off.
        if (TextUtils.isEmpty(mIvPhone.getInputText()) || TextUtils.isEmpty(mIvPsw.getInputText())) {
            setButtonState(false);
        } else {
            setButtonState(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request 10 with result code 11 from the country selector; any other codes
        // are ignored.
        if (requestCode == 10) {
            if (resultCode == 11) {
                if (data != null) {
                    String result = data.getStringExtra("country");
                    // Expects "<name>+<code>": "Norway+47" splits into "Norway" and "47", giving
                    // the label "Norway" and the prefix "+47". Any other number of parts leaves
                    // both fields unchanged.
                    String[] arr = result.split("\\+");
                    if (arr.length == 2) {
                        mIvCountry.setLeftText(arr[0]);
                        mIvPhone.setLeftText("+" + arr[1]);
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The dialog is shown with an empty message.
        LoadingDialogs.createLoadingDialog(this, "");
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogs.cancelDialog();
    }

    @Override
    public void showResultForCheckMobile(ResponseObject response) {

    }

    @Override
    public void showLoginWebResult(ResponseObject response) {

    }

    @Override
    public void showCheckCompanyResult(CheckLoginBean.DataBean dataBean, String msg) {

    }

    @Override
    public void showLoginResult(LoginResult result, String msg) {
        // A null result only shows the message; the filter below stops the rest of the chain.
        if (result == null) {
            ToastUtils.showToast(this, msg);
        }
        Observable.just(result)
                .filter(new Func1<LoginResult, Boolean>() {
                    @Override
                    public Boolean call(LoginResult loginResult) {
                        return loginResult != null;
                    }
                })
                .map(new Func1<LoginResult, LoginResult>() {
                    @Override
                    public LoginResult call(LoginResult loginResult) {
                        if (loginResult != null) {
                            // Runs before the delay, so MainActivity opens at once.
                            IntentUtils.startActivityWithAnimation(InterPhoneLoginActivity.this, MainActivity.class);
                        }
                        return loginResult;
                    }
                })
                .delay(3L, TimeUnit.SECONDS)
                .subscribe(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        InterPhoneLoginActivity.this.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors in the chain are only logged; the screen stays open.
                        LogUtils.e("LoginActivity##showLoginResult##" + throwable.getMessage());
                    }
                });
    }

    @Override
    public void showCompanyList(List<Company> companyList) {

    }
}
