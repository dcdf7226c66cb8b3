/*
 * Shows one person's profile: name, phone, email, avatar, and one tab per company listing that
 * company's departments and positions. initData reads "empId" or "userId" from the intent and asks
 * UserPresenter for the user. The presenter answers via showUser, which fills the fields and may
 * request an avatar URL that arrives in getIconUrl. The call and SMS buttons check the phone text
 * and the runtime permission. If permission is missing, the action resumes in
 * onRequestPermissionsResult, chosen by request code. Page entry and exit are reported on resume
 * and destroy.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.vo.PositionInfoVo;
import com.belvavik.app.edp.beans.vo.UserInfoVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.UserPresenter;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;
import com.belvavik.app.edp.view.login.adapter.ScrollTabsAdapter;
import com.belvavik.app.edp.view.user.fragment.DepartmentPositionFragment;
import com.belvavik.app.edp.view.user.iview.IUserView;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoActivity extends AbstractBaseActivity implements IUserView, ViewPager.OnPageChangeListener {


    @BindView(R.id.title_contact_info)
    TitleView mTitle;

    @BindView(R.id.iv_avatar)
    PortraitView mAvatar;

    @BindView(R.id.tv_name)
    TextView mName;

    @BindView(R.id.tv_phone_num)
    TextView mPhoneNum;

    @BindView(R.id.tv_mail_address)
    TextView mEmailAddress;

    @BindView(R.id.tab_company)
    TabLayout mTabCompany;

    @BindView(R.id.viewpager_company_info)
    ViewPager mViewpager;

    /**
     * Holds the last non-null response passed to showUser.
     */
    private UserInfoVo mUserInfoVo;

    private UserPresenter mPresenter;

    private String mEmpId;

    /**
     * 用户ID
     */
    private String mUserId;

    private ScrollTabsAdapter tabAdapter;

    private MyPagerAdapter pagerAdapter;

    /**
     * After showUser, equals the number of companies, which is also the number of tabs and pages.
     */
    private int mEntCount = 0;

    /**
     * Replaced by the response's list in showUser, so it may become null there.
     */
    private List<PositionInfoVo> mPVList = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_contact_info);
    }

    @Override
    public void initData() {
        getBundleValues();
        mPresenter = new UserPresenter(this);
        // When both ids are present, only empId is used and userId is the fallback. With neither,
        // no request is made and the screen stays unfilled.
        if (!TextUtils.isEmpty(mEmpId)) {
            mPresenter.getUserInfo(null, mEmpId, GlobalInfoEDP.getInstance().getCompanyId());
        } else if (!TextUtils.isEmpty(mUserId)) {
            mPresenter.getUserInfo(mUserId, null, GlobalInfoEDP.getInstance().getCompanyId());
        }
    }

    private void getBundleValues() {
        // Keys missing from the extras leave mEmpId or mUserId null.
        if (getIntent().getExtras() != null) {
            mEmpId = getIntent().getStringExtra("empId");
            mUserId = getIntent().getStringExtra("userId");
        }
    }

    @OnClick({R.id.send_msg, R.id.tv_call, R.id.tv_send_sms})
    public void sendMsg(View view) {
        switch (view.getId()) {
            case R.id.send_msg:

                break;
            case R.id.tv_call:
                // Empty text cannot contain "*", so this condition holds exactly when the phone
                // text is empty. A toast is then shown instead of dialing.
                if (TextUtils.isEmpty(mPhoneNum.getText()) && !mPhoneNum.getText().toString().contains("*")) {
                    ToastUtils.showToast(this, getString(R.string.string_unable_to_call));
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1024 sends the result to the call branch of
                        // onRequestPermissionsResult, which dials once permission is granted. This
                        // click ends here.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1024);
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // confirms the call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + mPhoneNum.getText().toString());
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_send_sms:
                if (TextUtils.isEmpty(mPhoneNum.getText()) && !mPhoneNum.getText().toString().contains("*")) {
                    ToastUtils.showToast(this, getString(R.string.string_unable_to_send_msg));
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1025 sends the result to the SMS branch of
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 1025);
                    } else {
                        // An smsto: URI with ACTION_VIEW opens a messaging app addressed to the
                        // number, with no message body.
                        Uri uri = Uri.parse("smsto:" + mPhoneNum.getText().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1024) {
            // An empty grantResults array, as when the request is cancelled, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意获取拨打电话权限，授权成功后，开始拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mPhoneNum.getText().toString());
                intent.setData(data);
                startActivity(intent);
            } else {
                //用户拒绝获取拨打电话权限，授权失败
                ToastUtils.showToast(this,"你拒绝了拨打电话权限，无法拨打电话");
            }
            // Known codes return here so they never reach super; any other code falls through to
            // it.
            return;
        } else if (requestCode == 1025) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意获取发短信权限，授权成功后，开始发送短信
                Uri uri = Uri.parse("smsto:" + mPhoneNum.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                //用户拒绝获取发短信权限，授权失败
                ToastUtils.showToast(this,"你拒绝了发短信权限，无法发送消息");
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showUser(UserInfoVo userInfoVo) {

        // A null response clears the name and phone, shows the default portrait, and toasts a
        // failure.
        if (null != userInfoVo) {
            this.mUserInfoVo = userInfoVo;
            // A non-empty avatar value goes to the presenter, whose answer arrives in getIconUrl.
            // Otherwise the default portrait is shown at once.
            if (!TextUtils.isEmpty(userInfoVo.getAvatar())) {
                mPresenter.getIconUrl(userInfoVo.getAvatar());
            } else {
                mAvatar.loadPortrait(null, R.mipmap.default_portrait);
            }
            mName.setText(userInfoVo.getUserName());
            mPhoneNum.setText(userInfoVo.getPhone());
            if (!TextUtils.isEmpty(userInfoVo.getEmail())) {
                mEmailAddress.setText(userInfoVo.getEmail());
            } else {
                mEmailAddress.setText(getString(R.string.userinfoactivity_unbinded));
            }

            mPVList = mUserInfoVo.getData();
            List<String> nickNames = new ArrayList<>();
            // With two companies, for example, the loops make two tab labels from the company
            // names and two fragments, each given that company's list in the same order. Tab i
            // therefore matches page i.
            if (mPVList != null && !mPVList.isEmpty()) {
                tabAdapter = new ScrollTabsAdapter(this);
                tabAdapter.clear();
                for (PositionInfoVo pv : mPVList) {
                    tabAdapter.add(pv.getCompanyName());
                    nickNames.add(pv.getCompanyName());
                }
                mEntCount = mPVList.size();
                tabAdapter.setMode(1);

                pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), nickNames);
                for (int i = 0; i < mEntCount; i++) {
                    pagerAdapter.addFragment(new DepartmentPositionFragment().setDatas(mPVList.get(i).getList()));
                }
                mViewpager.setAdapter(pagerAdapter);
                mViewpager.addOnPageChangeListener(this);

                // The tabs are built from the pager adapter's pages, which were created with
                // nickNames.
                mTabCompany.setupWithViewPager(mViewpager);
            } else {
                // With no company positions, both the tabs and the pager are hidden.
                mTabCompany.setVisibility(View.GONE);
                mViewpager.setVisibility(View.GONE);
            }
        } else {
            mName.setText("");
            mPhoneNum.setText("");
            mAvatar.setImageResource(R.mipmap.default_portrait);
            ToastUtils.showToast(this, getString(R.string.string_alert_get_user_info_fail));
        }
    }

    @Override
    public void getIconUrl(String iconUrl) {
        // The default portrait is passed as the fallback image for the loaded URL.
        mAvatar.loadPortrait(iconUrl, R.mipmap.default_portrait);


    }

    @Override
    protected void onResume() {
        // The entry event is reported before super.onResume runs; the exit event is sent in
        // onDestroy.
        sendActionPage("用户信息页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("用户信息页", "退出页面");
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
