/*
 * Lets the user set an account name. Tapping the right text of the title bar sends the EditText
 * value to PersonalSettingPresenter, which answers through showResultForSetAccount. On success the
 * entered account goes back to the caller as extra "account" with result code 11, and the screen
 * closes. On failure, or with an empty field, a toast is shown and the screen stays open.
 */
package com.belvavik.app.edp.view.user.impl;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.PersonalSettingPresenter;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.user.iview.IPersonalSettingView;

/**
 * Description : 设置账号
 */

public class SetAccountActivity extends AbstractBaseActivity implements IPersonalSettingView {
  @BindView(R.id.title) TitleView mTitle;
  @BindView(R.id.et_account) EditText mAccount;
  
  private PersonalSettingPresenter mPresenter;
  
  @Override public void initView() {
    setContentView(R.layout.activity_set_account);
  }

  @Override public void initData() {
    mPresenter = new PersonalSettingPresenter(this);
    // Rejects only empty text; whitespace-only input passes TextUtils.isEmpty and is sent as it
    // is.
    mTitle.setTvRightClickListener(mView -> {
      String name = mAccount.getText().toString();
      if(TextUtils.isEmpty(name)){
        ToastUtils.showToast(this, "账号不能为空");
        return;
      }
      mPresenter.setAccount(mAccount.getText().toString());
    });
  }

  /**
   * Left empty; nothing in this class requests an avatar change, and the method only satisfies
   * IPersonalSettingView.
   */
  @Override public void showResultForModifyAvatar(ResponseObject response, Uri uri) {
    
  }

  @Override public void showResultForSetAccount(ResponseObject response) {
    // A null response, a null code or an unsuccessful flag all count as failure.
    if(response == null || response.getCode() == null || !response.isSuccessfully()){
      ToastUtils.showToast(this, "账号设置失败");
    }else {
      ToastUtils.showToast(this, "账号设置成功");
      Intent intent = new Intent();
      intent.putExtra("account", mAccount.getText().toString());
      // The launching screen must match result code 11 and the extra key "account" to read the new
      // account.
      setResult(11, intent);
      finish();
    }
  }

  @Override public void showErrorMsg(String msg) {
    super.showErrorMsg(msg);
    ToastUtils.showToast(this, msg);
  }

  /**
   * Creates the dialog only when none is showing, so repeated calls do not stack dialogs.
   */
  @Override public void showLoading() {
    if (!LoadingDialogs.isShow()) {
      LoadingDialogs.createLoadingDialog(this, "");
    }
  }

  @Override
  protected void onResume() {
    sendActionPage("个人信息","设置账号-进入页面");
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    sendActionPage("个人信息","设置账号-退出页面");
    super.onDestroy();
  }
}
