/*
 * Handles a login confirmation that arrives as an intent extra named value. The login button sends
 * that value to LoginPresenter.scanLogin together with the current token and company id from
 * GlobalInfoEDP, and the cancel button closes the screen. Among the ILoginView callbacks, only
 * showLoginWebResult acts on a result: it closes the screen, first showing a failure toast unless
 * the code is "000000".
 */
package com.belvavik.app.edp.view.login.impl;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.LoginPresenter;
import com.belvavik.app.edp.view.login.iview.ILoginView;

import java.util.List;

public class WebLoginActivity extends AbstractBaseActivity implements ILoginView {

    /**
     * Read from the launching intent in initData; it is null when the extra is absent.
     */
    private String value;

    @Override
    public void initView() {
        setContentView(R.layout.activity_web_login);
    }

    @Override
    public void initData() {
        value = getIntent().getStringExtra("value");
    }

    @OnClick({R.id.btn_login, R.id.btn_cancel})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // With no value, nothing is sent and the screen stays open.
                if (!TextUtils.isEmpty(value)) {
                    // A new presenter is made for each click, and its result returns through
                    // showLoginWebResult.
                    new LoginPresenter(this).scanLogin(value, "2", GlobalInfoEDP.getInstance().getToken(), GlobalInfoEDP.getInstance().getCompanyId());
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    public void showLoginWebResult(ResponseObject object) {
        // Only the code "000000" counts as success; on either outcome the screen closes.
        if ("000000".equals(object.getCode())) {
            finish();
        } else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.login_fail));
            finish();
        }
    }

    @Override
    public void showCheckCompanyResult(CheckLoginBean.DataBean companyIsOver, String mobile) {

    }

    @Override
    public void showCompanyList(List<Company> result) {

    }

    @Override
    public void showLoginResult(LoginResult loginResult, String mobile) {

    }

    @Override
    public void showResultForCheckMobile(ResponseObject object) {

    }
}
