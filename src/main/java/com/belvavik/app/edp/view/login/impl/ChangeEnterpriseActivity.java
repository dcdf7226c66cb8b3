/*
 * Lets a signed-in user pick which of their companies to enter and then routes them by the
 * server's verdict. initData asks ChangeEnterprisePresenter for the company list. showCompanyList
 * moves the company named by the intent's companyId to the front and fills the EcoGallery, whose
 * selection updates the name label and clears the error line. The login button sends the selected
 * company and device details to changeEnterprise. showChangeResult then either stores the employee
 * and company ids, adds them as common request headers and opens MainActivity, or shows a status
 * message. The back key and the logout link both offer a logout that returns to LoginActivity.
 */
package com.belvavik.app.edp.view.login.impl;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.common.ActivityUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.presenter.ChangeEnterprisePresenter;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.ecogallery.EcoGallery;
import com.belvavik.app.edp.view.customerview.ecogallery.EcoGalleryAdapterView;
import com.belvavik.app.edp.view.login.adapter.EcoGalleryAdapter;
import com.belvavik.app.edp.view.login.iview.IChangeEnterpriseView;
import com.belvavik.app.edp.view.main.impl.MainActivity;

import java.util.List;

public class ChangeEnterpriseActivity extends AbstractBaseActivity implements IChangeEnterpriseView {

    @BindView(R.id.gallery)
    EcoGallery gallery;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.previous)
    ImageView previous;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.error)
    TextView error;
    /**
     * Kept so the gallery's selection listener can read the name at a position; it is the same
     * reordered list that was handed to the adapter.
     */
    private List<Company> companyList;
    private ChangeEnterprisePresenter mPresenter;
    private EcoGalleryAdapter ecoGalleryAdapter;
    /**
     * Message passed in through the intent; it is shown only when the intent's companyId matches a
     * listed company.
     */
    private String errorMsg;
    private String companyId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_enterprise);
    }

    @Override
    public void initData() {
        errorMsg = getIntent().getStringExtra("message");
        companyId = getIntent().getStringExtra("companyId");
        ecoGalleryAdapter = new EcoGalleryAdapter(this);
        mPresenter = new ChangeEnterprisePresenter(this);
        gallery.setAdapter(ecoGalleryAdapter);
        showLoading();
        mPresenter.getCompanyList();
        gallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                // A name longer than 12 characters keeps its first six and last six characters
                // around an ellipsis, so a 20-character name shows as 6 + 3 + 6 = 15 characters,
                // while a name of exactly 12 shows whole.
                String name1 = companyList.get(position).getName();
                if (name1.length() > 12) {
                    name1 = name1.substring(0, 6) + "..." + name1.substring(name1.length() - 6);
                }
                name.setText(name1);
                // Changing the selection clears any error left by an earlier attempt or by the
                // intent's message.
                error.setText("");
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

            }
        });
    }


    @OnClick(R.id.tv_logout)
    public void logout(View view) {
        PopupWindows
                .showSimplePopWindow(this
                        , getString(R.string.logout)
                        , getString(R.string.tips_logout_confirm)
                        , new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}
                        , dialogView -> onLogoutEvent());
    }


    @OnClick(R.id.previous)
    public void previous() {
        // Previous stops at the first item and next stops at getCount() - 1, so neither wraps
        // around.
        if (gallery.getSelectedItemPosition() > 0) {
            gallery.setSelection(gallery.getSelectedItemPosition() - 1, true);
        }
    }

    @OnClick(R.id.next)
    public void next() {
        if (gallery.getSelectedItemPosition() < ecoGalleryAdapter.getCount() - 1) {
            gallery.setSelection(gallery.getSelectedItemPosition() + 1, true);
        }
    }


    @OnClick(R.id.btn_login)
    public void login(View view) {
        // The request goes ahead only when SystemUtils.isFastAction(700) returns true; otherwise
        // the tap does nothing.
        if (SystemUtils.isFastAction(700)) {
            error.setText("");
            showLoading();
            Company company = (Company) gallery.getSelectedItem();
            if (company != null) {
                // Besides the company, the request carries a fixed client label, the device model,
                // the stored device fingerprint, the IPv4 and MAC addresses and the Bluetooth name
                // from secure settings.
                mPresenter.changeEnterprise(company, "Android手机", Build.MODEL,
                        GlobalInfoEDP.getInstance().getDEVICE_FINGERPRINTING(),
                        SystemUtils.getIpv4Address(), SystemUtils.getMac(),
                        Settings.Secure.getString(getContentResolver(), "bluetooth_name"));
            }
        }
    }

    @Override
    public void showLoading() {
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    private void onLogoutEvent() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK makes LoginActivity the root of a fresh task; global
        // state is reset and tracked activities are finished before it starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        GlobalInfoEDP.getInstance().resetParams();
        ActivityUtils.finishAll();
        startActivity(intent);
    }

    @Override
    public void showCompanyList(List<Company> companyList) {
        if (companyList == null || companyList.isEmpty()) {
            return;
        }
        Company comp = null;
        // The loop breaks right after remove, which avoids a ConcurrentModificationException from
        // iterating on over the changed list.
        for (Company company : companyList) {
            if (companyId != null && companyId.equals(company.getId())) {
                companyList.remove(company);
                comp = company;
                break;
            }
        }
        if (comp != null) {
            // Inserting at index 0 makes the intent's company the gallery's first item; when no id
            // matches, the list keeps the server's order and errorMsg is never shown.
            companyList.add(0, comp);
            //用了延迟设置，因为如果立即设值会被之后的逻辑的clear掉
            new Handler().postDelayed(() -> {
                if (!TextUtils.isEmpty(errorMsg)) {
                    error.setText(errorMsg);
                }
            }, 500);
        }
        this.companyList = companyList;
        ecoGalleryAdapter.setCompanyList(companyList);
        // With a single company the arrows are hidden; with several they stay as laid out, since
        // this method never makes them visible again.
        if (companyList.size() == 1) {
            previous.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChangeResult(CheckLoginBean.DataBean bean, String msg) {
        if (bean != null) {
            // Throughout, a non-empty msg from the server wins over the built-in resource text,
            // which is used only when msg is empty; a license status other than -1, 0 or 1 leaves
            // the screen unchanged.
            switch (bean.getLicenseStatus()) {
                case -1:     //-1、未授权
                    if (bean.isIfAdmin()) {
                        msg = TextUtils.isEmpty(msg) ? getString(R.string.company_not_authorized_manager) : msg;
                    } else {
                        msg = TextUtils.isEmpty(msg) ? getString(R.string.company_not_authorized, bean.getAdminName()) : msg;
                    }
                    error.setText(msg);
                    return;
                case 0:    //   0、企业已授权  ----验证代办人---------
                    switch (bean.getAuthStatus()) {
                        case 0:        //验证-受控
                            switch (bean.getControllStatus()) {
                                case 0:        //进入系统
                                    // Only this branch enters the system: the ids go to
                                    // GlobalInfoEDP, to the common headers that later OkGo
                                    // requests carry, and to secure preferences, which applyValue
                                    // then commits.
                                    GlobalInfoEDP.getInstance().setEmpId(bean.getEmpId());
                                    GlobalInfoEDP.getInstance().setCompanyId(bean.getCompanyId());
                                    GlobalInfoEDP.getInstance().setCompanyName(bean.getCompanyName());
                                    HttpHeaders headers = new HttpHeaders();
                                    headers.put("userId", GlobalInfoEDP.getInstance().getUserId());
                                    headers.put("teamId", bean.getCompanyId());
                                    headers.put("empId", bean.getEmpId());
                                    OkGo.getInstance().addCommonHeaders(headers);
                                    SecuritySPUtils.putString(this, "empId", bean.getEmpId());
                                    SecuritySPUtils.putString(this, "company_id", bean.getCompanyId());
                                    SecuritySPUtils.putString(this, "company_name", bean.getCompanyName());
                                    SecuritySPUtils.applyValue();
                                    Intent intent = new Intent(this, MainActivity.class);
                                    // All activities tracked by ActivityUtils are finished before
                                    // MainActivity starts with a scene transition.
                                    ActivityUtils.finishAll();
                                    startActivity(intent, ActivityOptions
                                            .makeSceneTransitionAnimation(this).toBundle());
                                    return;
                                case -1:        //受控网络
                                    msg = TextUtils.isEmpty(msg) ? getString(R.string.trusted_network_fail) : msg;
                                    error.setText(msg);
                                    return;
                                case -2:          //受控设备
                                    msg = TextUtils.isEmpty(msg) ? getString(R.string.trusted_device_fail) : msg;
                                    error.setText(msg);
                                    return;
                                default:
                                    // Any other control status shows msg in a one-button popup
                                    // whose listener does nothing.
                                    PopupWindows
                                            .showSimplePopWindow(this
                                                    , msg
                                                    , null
                                                    , new String[]{getString(R.string.common_confirm)}
                                                    , dialogView -> {
                                            });
                                    return;
                            }
                        case 1:        //验证-代办
                            msg = TextUtils.isEmpty(msg) ? getString(R.string.company_not_authorized_person, bean.getAdminName()) : msg;
                            error.setText(msg);
                            return;
                        case 2:     //验证-停用
                            msg = TextUtils.isEmpty(msg) ? getString(R.string.company_not_authorized_person, bean.getAdminName()) : msg;
                            error.setText(msg);
                            return;
                    }
                    // Every inner case returns, so control reaches this break only for an auth
                    // status other than 0, 1 or 2, and then nothing is shown.
                    break;
                case 1:        //1、授权到期
                    if (bean.isIfAdmin()) {
                        msg = TextUtils.isEmpty(msg) ? getString(R.string.company_license_expired_manager) : msg;
                    } else {
                        msg = TextUtils.isEmpty(msg) ? getString(R.string.company_license_expired, bean.getAdminName()) : msg;
                    }
                    error.setText(msg);
                    return;
            }
        } else {
            // With a null bean there is no status to switch on, so the message, or a generic
            // failure text when it is empty, appears in a popup instead of on the error line.
            PopupWindows.showSimplePopWindow(this, TextUtils.isEmpty(msg) ? getString(R.string.change_enterprise_fail) : msg,
                    null, new String[]{getString(R.string.common_confirm)}, v -> {
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is intercepted: rather than closing the screen, it offers the same logout
        // confirmation as the logout link.
        PopupWindows
                .showSimplePopWindow(this
                        , getString(R.string.logout)
                        , getString(R.string.tips_logout_confirm)
                        , new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}
                        , view -> onLogoutEvent());
    }
}
