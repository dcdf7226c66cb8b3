/*
 * Security menu with two entries, opening ResetPasswordActivity and
 * ChangeApprovalPasswordActivity; it loads no data and logs page entry and exit in onResume and
 * onDestroy.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.utils.IntentUtils;

/**
 * Description : 安全
 */

public class SafetyActivity extends AbstractBaseActivity {

		@Override
		public void initView() {
			setContentView(R.layout.activity_safety);
		}

		@Override
		public void initData() {

		}

		/**
		 * 修改密码
		 */
	@OnClick(R.id.horzitems_modify_psw)
		public void clickOnReset(View view) {
			IntentUtils.startActivity(SafetyActivity.this, ResetPasswordActivity.class);
		}

    /**
     * 设置审批密码
          */
    @OnClick(R.id.horzitems_approval)

    public void approvalSetting(View v)
    {
        IntentUtils.startActivity(SafetyActivity.this, ChangeApprovalPasswordActivity.class);
    }




		@Override
		protected void onResume() {
			sendActionPage("安全","进入页面");
			super.onResume();
		}

		@Override
		protected void onDestroy() {
			sendActionPage("安全","退出页面");
			super.onDestroy();
		}
	}
