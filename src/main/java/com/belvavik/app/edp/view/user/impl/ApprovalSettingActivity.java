/*
 * Settings screen with one row, which opens ChangeApprovalPasswordActivity.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.utils.IntentUtils;

public class ApprovalSettingActivity extends AbstractBaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_approval_setting);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.set_approval_psw})
    void onClick(View v) {
        // Only set_approval_psw is handled; clicks from any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.set_approval_psw:
                IntentUtils.startActivity(this, ChangeApprovalPasswordActivity.class);
                break;
        }
    }
}
