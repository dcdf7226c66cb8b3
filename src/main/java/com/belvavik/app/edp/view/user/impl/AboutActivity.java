/*
 * Shows the app version, the customer-service phone and email, and links to the privacy policy and
 * service agreement screens. initData creates AboutPresenter and requests the service info, which
 * returns through showServiceInfo. A version-check click asks the presenter, and the answer comes
 * back through showVersionResult: a Version opens the download dialog, and null shows a toast.
 * onResume and onDestroy log page-entry and page-exit analytics events.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ServiceInfo;
import com.belvavik.app.edp.beans.Version;
import com.belvavik.app.edp.presenter.AboutPresenter;
import com.belvavik.app.edp.upgrade.DownloadDialog;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.user.iview.IAboutView;

public class AboutActivity extends AbstractBaseActivity implements IAboutView {

    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.service_phone)
    HorizontalItemsView mPhone;
    @BindView(R.id.service_mail)
    HorizontalItemsView mEmail;
    @BindView(R.id.private_policy)
    HorizontalItemsView mPrivatePolicy;
    @BindView(R.id.service_protocol)
    HorizontalItemsView mServiceProtocol;

    private AboutPresenter mPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initData() {
        mPresenter = new AboutPresenter(this);
        mPresenter.getServiceInfo();

        // The version label is a fixed literal and is not tied to the value passed in
        // clickOnCheckVersion.
        mVersion.setText("1.15.0");
    }

    /**
     * 检测版本
     */
    @OnClick(R.id.check_version)
    public void clickOnCheckVersion(View view) {
        // The number is sent as a string, as checkVersion expects.
        mPresenter.checkVersion(String.valueOf(30));
    }

    /**
     * 版本结果
     */
    @Override
    public void showVersionResult(Version version) {
        // A null result is taken to mean there is no newer version.
        if (version != null) {
            DownloadDialog.getInstance(this, version).show();
        } else {
            ToastUtils.showToast(this, getString(R.string.is_new_version));
        }
    }

    @Override
    public void showLoading() {
        // A dialog is created only if none is showing, so repeated calls do not stack dialogs.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void showServiceInfo(ServiceInfo serviceInfo) {

        // A null result leaves the phone and email rows unchanged.
        if (serviceInfo != null) {
            mPhone.setRightText(serviceInfo.getCustomerServicePhone());
            mEmail.setRightText(serviceInfo.getCustomerServiceEmail());
        }
    }

    @OnClick(R.id.private_policy)
    public void viewPrivatePolicy(View view) {
        IntentUtils.startActivity(this, PrivatePolicyActivity.class);
    }

    @OnClick(R.id.service_protocol)
    public void viewServiceProtocol(View view) {
        IntentUtils.startActivity(this, ServiceProtocolActivity.class);
    }

    @Override
    protected void onResume() {
        // The analytics event is logged before super.onResume runs.
        sendActionPage("\u5173\u4e8e", "\u8fdb\u5165\u9875\u9762");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("\u5173\u4e8e", "\u9000\u51fa\u9875\u9762");
        super.onDestroy();
    }
}
