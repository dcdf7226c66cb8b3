/*
 * Shows two checkbox rows, one for phone visibility and one for e-mail visibility, and flips each
 * row when it is tapped, sending an analytics event first. The event label ends with the new
 * state, which is the negation of the current check. Nothing is loaded in initData.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.UserSettingPresenter;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

public class PrivacyActivity extends AbstractBaseActivity {

    @BindView(R.id.horzitems_mail_v_self)
    HorizontalItemsView mMail;
    @BindView(R.id.horzitems_phone_v_self)
    HorizontalItemsView mPhone;
    private   UserSettingPresenter mPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_privacy);
    }

    @Override
    public void initData() {
    }


    @OnClick(R.id.horzitems_phone_v_self)
    public void setPhone(View view) {
        // The label is built before the flip, so both lines compute the same value. For example,
        // an unchecked box logs "…true" and is then set to true.
        sendActionEvent("设置", "隐私-手机号仅自己可见" + !mPhone.isCbChecked());
        mPhone.setCbChecked(!mPhone.isCbChecked());
    }

    @OnClick(R.id.horzitems_mail_v_self)
    public void setMail(View view) {
        sendActionEvent("设置", "隐私-邮箱仅自己可见" + !mMail.isCbChecked());
        mMail.setCbChecked(!mMail.isCbChecked());
    }

    @Override
    protected void onResume() {
        // The entry event is sent before super.onResume, so it repeats on every resume.
        sendActionPage("隐私", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("隐私", "退出页面");
        super.onDestroy();
    }
}
