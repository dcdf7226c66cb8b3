/*
 * Shows the registration-complete screen and opens MainActivity when its button is clicked. The
 * layout is set in initView, and initData does nothing.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.main.impl.MainActivity;

/**
 * 注册成功之后
 */
public class RegisterSuccessfullyActivity extends AbstractBaseActivity {
    /**
     * The view with id btn_login is typed as a CheckBox, so the layout must declare a CheckBox
     * there or binding fails.
     */
    @BindView(R.id.btn_login)
    CheckBox btn_login;


    @Override
    public void initView() {
        setContentView(R.layout.activity_register_successfully);
    }

    @Override
    public void initData() {

    }



    /**
     * 下一步
     *
     * @param view
     */
    @OnClick(R.id.btn_login)
    public void nextStep(View view){
        IntentUtils.startActivity(this, MainActivity.class);
    }
}
