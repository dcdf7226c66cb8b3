/*
 * Shows the password-reset success screen, whose button starts the login flow again on a fresh
 * task.
 */
package com.belvavik.app.edp.view.login.impl;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;

/**
 * 密码重置成功之后
 */
public class ResetPswSuccessfullyActivity extends AbstractBaseActivity {
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    public void initView() {
        setContentView(R.layout.activity_reset_psw_successfully);
    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.btn_login)
    public void clickLoginNow(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task before LoginActivity starts,
        // so back cannot return to this screen or earlier reset screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
