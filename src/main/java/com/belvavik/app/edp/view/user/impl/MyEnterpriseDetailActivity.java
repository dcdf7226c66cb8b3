/*
 * Shows the details of one company passed in the launching intent and, when that company is not
 * the active one in GlobalInfoEDP, lets a tap on the title bar's right text start a company switch
 * through JobPresenter. The presenter reports back through showSwitchCompanyResult. That method
 * branches on license status, then auth status, then control status. Some outcomes log out of
 * messaging, clear every activity and restart at LoginActivity or ChangeEnterpriseActivity. The
 * success outcome updates the common request headers, stored values and global company fields
 * while this screen stays open. The other IJobView callbacks have empty bodies.
 */
package com.belvavik.app.edp.view.user.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.AppAdvert;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.JobsCountData;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.common.ActivityUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.presenter.JobPresenter;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.jobs.iview.IJobView;
import com.belvavik.app.edp.view.login.impl.ChangeEnterpriseActivity;
import com.belvavik.app.edp.view.login.impl.LoginActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import java.util.List;

import rx.Observable;

public class MyEnterpriseDetailActivity extends AbstractBaseActivity implements IJobView {


    @BindView(R.id.title_view)
    TitleView                 titleView;
    @BindView(R.id.ent_name)
    HorizontalItemsView       entName;
    @BindView(R.id.ent_barcode)
    HorizontalItemsView       entBarCode;
    @BindView(R.id.ent_code)
    HorizontalItemsView       entCode;
    @BindView(R.id.ent_abbr_name)
    HorizontalItemsView       entAbbrName;
    @BindView(R.id.ent_industry)
    HorizontalItemsView       entIndustry;
    @BindView(R.id.ent_contact)
    HorizontalItemsView       entContact;
    @BindView(R.id.ent_phone)
    HorizontalItemsView       entPhone;
    @BindView(R.id.ent_email)
    HorizontalItemsView       entEmail;
    @BindView(R.id.ent_home_page)
    HorizontalItemsView       entHomePage;
    @BindView(R.id.ent_city)
    HorizontalItemsView       entCity;
    @BindView(R.id.ent_address)
    HorizontalItemsView       entAddress;
    @BindView(R.id.ent_postcode)
    HorizontalItemsView       entPostCode;
    /**
     * Company read from the "company" intent extra. It stays null when the intent has no extras or
     * no such entry, and then initData fills no rows and sets no switch listener.
     */
    private   Company         mCompany;
    /**
     * Created only in initData when mCompany is non-null. The success branch of
     * showSwitchCompanyResult calls it, and that callback follows a switch started through this
     * same presenter.
     */
    private   JobPresenter mPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_enterprise_detail);
    }

    @Override
    public void initData() {
        // Checking getExtras first means an intent with no extras skips the extra lookup and
        // leaves mCompany null.
        if (getIntent().getExtras() != null) {
            mCompany = (Company) getIntent().getSerializableExtra("company");
        }
        if (mCompany != null) {
            entName.setRightText(mCompany.getName(), "");
            entCode.setRightText(mCompany.getCode(), "");
            entAbbrName.setRightText(mCompany.getSimpleName(), "");
            entIndustry.setRightText(mCompany.getIndustryName(), "");
            entContact.setRightText(mCompany.getContact(), "");
            entPhone.setRightText(mCompany.getContactsTel(), "");
            entEmail.setRightText(mCompany.getContactsEmail(), "");
            entHomePage.setRightText(mCompany.getSite());
            // Province, city and district are joined with single spaces, and any empty part
            // becomes "". For example, a company with only a city "X" shows " X ", and the
            // surrounding spaces are kept.
            entCity.setRightText((TextUtils.isEmpty(mCompany.getProvince()) ? "" : mCompany.getProvince()) + " "
                    + (TextUtils.isEmpty(mCompany.getCity()) ? "" : mCompany.getCity()) + " "
                    + (TextUtils.isEmpty(mCompany.getDistrict()) ? "" : mCompany.getDistrict()), "");
            entAddress.setRightText(mCompany.getAddress(), "");
            entPostCode.setRightText(mCompany.getPostCode(), "");
            mPresenter = new JobPresenter(this);
            // If the shown company is already active, the right text is blanked and no listener is
            // attached, so no switch can start. Otherwise a tap calls switchCompany with this
            // company's id and type 0.
            if (GlobalInfoEDP.getInstance().getCompanyId().equals(mCompany.getId())) {
                titleView.setRightText("");
            } else {
                titleView.setTvRightClickListener(v -> mPresenter.switchCompany(this, mCompany.getId(), 0));
            }
        }

    }

    @Override
    protected void onResume() {
        // Sent before super.onResume on every resume, so the entry event repeats each time the
        // screen returns to the foreground, not only on first open.
        sendActionPage("我的企业", "企业详情-进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The exit event is sent once, when the activity is destroyed, rather than on every pause.
        sendActionPage("我的企业", "企业详情-退出页面");
        super.onDestroy();
    }

    /**
     * Left empty; this screen only uses the switch-company result from IJobView.
     */
    @Override
    public void showAppAdvertisements(List<AppAdvert> list) {

    }

    @Override
    public void showInitCount(JobsCountData data) {

    }

    @Override
    public void showUserCompanySimpleList(List<ListBean> list) {

    }

    /**
     * A null data means the switch failed, and a toast shows the server message or a local
     * fallback. When data is present, a non-empty server message always wins over the local string
     * in every branch, and the local string is used only when message is empty.
     */
    @Override
    public void showSwitchCompanyResult(CheckLoginBean.DataBean data, int type, String message) {
        if (data != null) {
            // License status -1 and 1 both go to ChangeEnterpriseActivity, with a different text
            // for admins. Status 0 goes on to the auth status check. Any other value does nothing.
            switch (data.getLicenseStatus()) {
                case -1:
                    if (data.isIfAdmin()) {
                        message = TextUtils.isEmpty(message) ? getString(R.string.company_not_authorized_manager) :
                                message;
                    } else {
                        message = TextUtils.isEmpty(message) ? getString(R.string.company_not_authorized,
                                                                         data.getAdminName()) : message;
                    }
                    jumpChangeEnterprise(data.getCompanyId(), message);
                    break;
                case 0:
                    // Auth status 1 or 2 logs the user out fully, and 0 goes on to the control
                    // status check. Any other auth value leaves the screen unchanged.
                    switch (data.getAuthStatus()) {
                        case 1:
                        case 2:
                            message = TextUtils.isEmpty(message) ? getString(R.string.company_not_authorized_person,
                                                                             data.getAdminName()) : message;
                            // The teardown steps run in order: stop the main timer, log out of
                            // messaging with the device token prefixed "out_", disable the message
                            // listener, then reset the global session. Observable.just with no
                            // scheduler runs the logout on the calling thread. The login screen
                            // opens only when the user confirms the popup.
                            MainActivity.stopTimer();
                            Observable.just("out_" + GlobalInfoEDP.getInstance().getDeviceTokenUm())
                                      .subscribe(variables -> MessageAccessManager.getInstance()
                                                                                 .logout(variables),
                                                 throwable ->
                                                         Log.e("edp", "MainActivity##reLogin##" +
                                                                 throwable.getMessage()));
                            MessageAccessManager.getInstance().disableMessageListener();
                            GlobalInfoEDP.getInstance().resetParams();
                            PopupWindows.showSimplePopWindow(this, message, null, new String[]{getString(R.string
                                                                                                                 .common_confirm)},
                                                             v -> {
                                                                 Intent intent = new Intent(this,
                                                                                            LoginActivity.class);
                                                                 // NEW_TASK with CLEAR_TASK, together with finishAll,
                                                                 // leaves LoginActivity as the only activity, so Back
                                                                 // cannot return to screens from the old session.
                                                                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                                                         | Intent
                                                                                         .FLAG_ACTIVITY_CLEAR_TASK);
                                                                 ActivityUtils.finishAll();
                                                                 startActivity(intent);
                                                             });
                            break;
                        case 0:
                            // Control status -2 and -1 each send the user to
                            // ChangeEnterpriseActivity with their own fallback text. Any other
                            // value counts as success.
                            switch (data.getControllStatus()) {
                                case -2:
                                    message = TextUtils.isEmpty(message) ? getString(R.string.trusted_device_fail) : message;
                                    jumpChangeEnterprise(data.getCompanyId(), message);
                                    break;
                                case -1:
                                    message = TextUtils.isEmpty(message) ? getString(R.string.trusted_network_fail) : message;
                                    jumpChangeEnterprise(data.getCompanyId(), message);
                                    break;
                                default:
                                    // On success, the user, team and employee ids are added to
                                    // OkGo's common headers so later requests carry the new
                                    // company. The same values are stored and set on
                                    // GlobalInfoEDP. Banners and function rights are then
                                    // refetched, and the right text is blanked.
                                    HttpHeaders headers = new HttpHeaders();
                                    headers.put("userId", GlobalInfoEDP.getInstance().getUserId());
                                    headers.put("teamId", data.getCompanyId());
                                    headers.put("empId", data.getEmpId());
                                    OkGo.getInstance().addCommonHeaders(headers);
                                    SecuritySPUtils.putString(getApplication(), "company_name", data.getCompanyName());
                                    SecuritySPUtils.putString(getApplication(), "company_id", data.getCompanyId());
                                    SecuritySPUtils.putString(getApplication(), "empId", data.getEmpId());
                                    SecuritySPUtils.applyValue();
                                    GlobalInfoEDP.getInstance().setCompanyId(data.getCompanyId());
                                    GlobalInfoEDP.getInstance().setChangeEnterprise(true);
                                    GlobalInfoEDP.getInstance().setCompanyName(data.getCompanyName());
                                    GlobalInfoEDP.getInstance().setEmpId(data.getEmpId());
                                    mPresenter.getBannerList();
                                    mPresenter.judgeFunctionalAuthority();
                                    titleView.setRightText("");
                                    ToastUtils.showToast(getApplicationContext(),
                                                         getString(R.string.change_enterprise_success));
                                    break;
                            }
                            break;
                    }

                    break;
                case 1:
                    if (data.isIfAdmin()) {
                        message = TextUtils.isEmpty(message) ?
                                getString(R.string.company_license_expired_manager) : message;
                    } else {
                        message = TextUtils.isEmpty(message) ?
                                getString(R.string.company_license_expired, data.getAdminName()) : message;
                    }
                    jumpChangeEnterprise(data.getCompanyId(), message);
                    break;
            }
        } else {
            // The fallback text is used only when the server gave no message.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.change_enterprise_fail));
            } else {
                ToastUtils.showToast(getApplicationContext(), message);
            }
        }
    }


    /**
     * Stops the main timer, starts the messaging logout on a new thread and disables the message
     * listener. It then clears the task and opens ChangeEnterpriseActivity, passing companyId and
     * message as extras. Unlike the auth 1 or 2 branch, it does not call resetParams on
     * GlobalInfoEDP.
     */
    private void jumpChangeEnterprise(String companyId, String message) {
        MainActivity.stopTimer();
        // The token is built before the thread starts and is held as a final local so the lambda
        // can capture it.
        final String TOKEN = "out_" + GlobalInfoEDP.getInstance().getDeviceTokenUm();
        new Thread(() -> MessageAccessManager.getInstance().logout(TOKEN)).start();
        MessageAccessManager.getInstance().disableMessageListener();
        Intent intent = new Intent(this, ChangeEnterpriseActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("message", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.finishAll();
        startActivity(intent);
    }


}
