/*
 * Shows the signed-in user's profile. initData turns off the portrait, account, phone and mail
 * rows and asks UserPresenter for the user, using the global user and company ids. showUser turns
 * the rows back on, fills them, loads the avatar through getIconUrl, and builds one tab and one
 * DepartmentPositionFragment for each PositionInfoVo. An avatar change goes from an action sheet
 * to the camera or an image picker, then through onActivityResult to
 * PersonalSettingPresenter.modifyPortrait, and the outcome comes back in
 * showResultForModifyAvatar. Account and phone edits also return through onActivityResult and
 * update the row, the cached user and the presenter.
 */
package com.belvavik.app.edp.view.user.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.vo.PositionInfoVo;
import com.belvavik.app.edp.beans.vo.UserInfoVo;
import com.belvavik.app.edp.common.Constants;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.PersonalSettingPresenter;
import com.belvavik.app.edp.presenter.UserPresenter;
import com.belvavik.app.edp.utils.GlideImageLoader;
import com.belvavik.app.edp.utils.ImagePicker;
import com.belvavik.app.edp.utils.ImageUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.PermissionCheckUtils;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.OnItemClickListener;
import com.belvavik.app.edp.view.document.impl.SelectImageFolderActivity;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;
import com.belvavik.app.edp.view.login.adapter.ScrollTabsAdapter;
import com.belvavik.app.edp.view.user.fragment.DepartmentPositionFragment;
import com.belvavik.app.edp.view.user.iview.IPersonalSettingView;
import com.belvavik.app.edp.view.user.iview.IUserView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for both presenters; the page-change and plain click callbacks below have
 * empty bodies, so they do nothing.
 */
public class UserInfoActivity extends AbstractBaseActivity implements IUserView,IPersonalSettingView
        , ViewPager.OnPageChangeListener, View.OnClickListener{

    @BindView(R.id.layout_portrait)
    LinearLayout mLayout;
    @BindView(R.id.iv_portrait)
    CircleImageView mIv;
    @BindView(R.id.horzitems_account)
    HorizontalItemsView mAccount;
    @BindView(R.id.horzitems_bind_phone)
    HorizontalItemsView mPhone;
    @BindView(R.id.horzitems_bind_mail)
    HorizontalItemsView mMail;

    @BindView(R.id.tab_company)
    TabLayout tabView;
    @BindView(R.id.viewpager_user_info)
    ViewPager viewpager;

    private ScrollTabsAdapter tabAdapter;
    private MyPagerAdapter pagerAdapter;

    private AlertView mAlertView;

    private PersonalSettingPresenter mPresenter;
    private UserPresenter mUserPresenter;
    /**
     * The user from the last showUser call. It stays null until that call arrives, and also when
     * showUser gets null, so every use checks it first.
     */
    private UserInfoVo mUserInfoVo;

    /**
     * Number of company tabs built by the last showUser call, equal to mPVList's size at that
     * time.
     */
    private int mEntCount = 0;
    /**
     * Company positions shown as tabs. The list object is never replaced; its contents are swapped
     * only when a new user has non-null data.
     */
    private List<PositionInfoVo> mPVList = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void initData() {
        // The rows stay unclickable until showUser runs, so no tap can act before the user request
        // has answered.
        setClickable(false);
        mUserPresenter = new UserPresenter(this);
        // The result is delivered to showUser, and the avatar URL to getIconUrl.
        mUserPresenter.getUserInfo(GlobalInfoEDP.getInstance().getUserId(),"",
                GlobalInfoEDP.getInstance().getCompanyId());
        mPresenter = new PersonalSettingPresenter(this);
    }

    /**
     * Turns all tappable rows on or off together; showUser passes true even when its result is
     * null.
     */
    public void setClickable(boolean value) {
        mLayout.setClickable(value);
        mAccount.setClickable(value);
        mPhone.setClickable(value);
        mMail.setClickable(value);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.layout_portrait)
    public void modifyPortrait(View view) {
        sendActionEvent("个人信息","头像");
        // The sheet lists the camera at position 0 and the album at position 1; any other position
        // only logs the cancel event.
        mAlertView = new AlertView(null, null, getString(R.string.common_cancel), null,
                new String[]{getString(R.string.camera), getString(R.string.album)},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position){
                    case 0:
                        sendActionEvent("个人信息","头像-拍照");
                        // The sheet is closed before the camera or permission flow starts.
                        mAlertView.dismissImmediately();
                        PermissionCheckUtils.checkCameraPermission(new PermissionCheckUtils.PermissionPerformance() {
                            @Override
                            public void highAPIAllowance() {
                                // Request code 1 sends the finished shot to the crop step in
                                // onActivityResult.
                                ImagePicker.getInstance().takePicture(UserInfoActivity.this, 1);
                            }

                            @Override
                            public void highAPIForbidden() {
                                // Request code 2 here is matched by onRequestPermissionsResult,
                                // which opens the camera once CAMERA is granted.
                                ActivityCompat.requestPermissions(
                                        UserInfoActivity.this,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        2);
                            }

                            @Override
                            public void lowAPIAllowance() {
                                ImagePicker.getInstance().takePicture(UserInfoActivity.this, 1);
                            }

                            @Override
                            public void lowAPIForbidden() {
                                // On this path no runtime prompt is shown; the user only gets a
                                // toast.
                                ToastUtils.showToast(UserInfoActivity.this, getString(R.string.string_alert_no_camera_and_storage_permission));
                            }
                        });
                        break;
                    case 1:
                        sendActionEvent("个人信息","头像-相册");
                        mAlertView.dismissImmediately();
                        PermissionCheckUtils.checkGalleryPermission(new PermissionCheckUtils.PermissionPerformance() {
                            @Override
                            public void highAPIAllowance() {
                                // Opens a single-image picker with cropping on, filtered by a
                                // media_type query. The picker returns the chosen File under the
                                // "data" extra for request code 2.
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("multiMode", false);
                                mBundle.putBoolean("isCrop", true);
                                mBundle.putString("selection", "media_type=? AND _size>0");
                                mBundle.putStringArray("selectionArgs", Constants.LOADER_SELECTION_IMAGE_ARGS);
                                IntentUtils.startActivityForResult(UserInfoActivity.this, SelectImageFolderActivity.class, 2, mBundle);
                            }

                            @Override
                            public void highAPIForbidden() {
                                ActivityCompat.requestPermissions(
                                        UserInfoActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        1);
                            }

                            @Override
                            public void lowAPIAllowance() {
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("multiMode", false);
                                mBundle.putBoolean("isCrop", true);
                                mBundle.putString("selection", "media_type=? AND _size>0");
                                mBundle.putStringArray("selectionArgs", Constants.LOADER_SELECTION_IMAGE_ARGS);
                                IntentUtils.startActivityForResult(UserInfoActivity.this, SelectImageFolderActivity.class, 2, mBundle);
                            }

                            @Override
                            public void lowAPIForbidden() {
                                ToastUtils.showToast(UserInfoActivity.this, getString(R.string.string_alert_no_camera_and_storage_permission));
                            }
                        });
                        break;
                    default:
                        sendActionEvent("个人信息","头像-取消");
                        break;
                }

            }
        });
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    @OnClick(R.id.horzitems_account)
    public void setAccount(View view) {
        // An account that is already set can't be changed. An empty account, or a user that has
        // not loaded, opens SetAccountActivity, which answers on code 10 with result 11.
        if(mUserInfoVo != null && !TextUtils.isEmpty(mUserInfoVo.getAccount())) {
            ToastUtils.showToast(this, getString(R.string.account_can_not_change));
        } else {
            IntentUtils.startActivityForResult(UserInfoActivity.this, SetAccountActivity.class, 10);
        }
    }

    @OnClick(R.id.horzitems_bind_phone)
    public void bindPhone(View view) {
        // BindPhoneActivity answers on code 12 with result 13 and puts the new number in the
        // "phone" extra.
        IntentUtils.startActivityForResult(this, BindPhoneActivity.class, 12);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is a camera shot, 2 a picked image, 274 a crop, 10 an account edit and
        // 12 a phone edit.
        if (requestCode == 1) {
            // The shot is read from ImagePicker's take-image file, not from the returned intent.
            File mFile = ImagePicker.getInstance().getTakeImageFile();
            if (mFile != null) {
                // API 24 and above use cropForN; API 23 and below pass a file Uri to
                // startPhotoZoom. For example, SDK 24 takes the first branch and SDK 23 the
                // second.
                if (Build.VERSION.SDK_INT > 23) {
                    startActivityForResult(ImageUtils.cropForN(this, mFile),  274);
                }else {
                    startActivityForResult(ImageUtils.startPhotoZoom(Uri.fromFile(mFile)), 274);
                }
            }
        } else if (requestCode == 2) {
            if(data != null) {
                File mFile = (File) data.getSerializableExtra("data");
                if (mFile != null) {
                    // A picked image is uploaded directly; this branch has no crop step.
                    mPresenter.modifyPortrait(this, mFile);
                }
            }
        } else if(requestCode == 274 && resultCode == RESULT_OK){
            // The crop result is read back from the same take-image file, and it is uploaded only
            // on RESULT_OK.
            File mFile = ImagePicker.getInstance().getTakeImageFile();
            if(mFile != null){
                mPresenter.modifyPortrait(this, mFile);
            }
        } else if(requestCode == 10 && resultCode == 11) {
            // 修改账号
            if(data != null) {
                // The new account goes to the row, to the cached user and to the presenter's local
                // update, so all three agree.
                mAccount.setRightText(data.getStringExtra("account"));
                // mUserInfoVo is non-null here only if showUser received a user.
                if (mUserInfoVo != null) {
                    mUserInfoVo.setAccount(data.getStringExtra("account"));
                }
                mUserPresenter.updateLocalAccount(data.getStringExtra("account"));
            }
        } else if(requestCode == 12
                && resultCode == 13) {
            // 修改手机号
            if(data != null) {
                // The same three-way update as for the account, using the "phone" extra.
                mPhone.setRightText(data.getStringExtra("phone"));
                if (mUserInfoVo != null) {
                    mUserInfoVo.setPhone(data.getStringExtra("phone"));
                }
                mUserPresenter.updateLocalPhone(this, data.getStringExtra("phone"));
            }
        }
    }

    @Override
    public void showResultForSetAccount(ResponseObject response) {

    }

    @Override
    public void showResultForModifyAvatar(ResponseObject response, Uri uri) {
        // The code is checked for null before isSuccessfully. A null response or null code shows
        // the failure toast, and the given uri is drawn into the portrait only on success.
        if(response != null && response.getCode() != null && response.isSuccessfully()) {
            GlideImageLoader.loadImage(this, uri, mIv);
            ToastUtils.showToast(this, getString(R.string.string_set_icon_success));
        } else {
            ToastUtils.showToast(this, getString(R.string.string_set_icon_fail));
        }
    }

    @Override
    public void showUser(UserInfoVo result) {
        setClickable(true);
        mUserInfoVo = result;
        if(mUserInfoVo != null) {
            if(!TextUtils.isEmpty(mUserInfoVo.getAvatar())) {
                // The avatar value is handed to the presenter, which replies through getIconUrl
                // with the URL to draw.
                mUserPresenter.getIconUrl(mUserInfoVo.getAvatar());
            }
            mAccount.setRightText(mUserInfoVo.getAccount(), getString(R.string.userinfoactivity_unsetted));
            mPhone.setRightText(mUserInfoVo.getPhone(), getString(R.string.userinfoactivity_unsetted));
            mMail.setRightText(mUserInfoVo.getEmail(), getString(R.string.userinfoactivity_unbinded));
            // A null data list keeps the previous positions, while an empty list clears them.
            if(mUserInfoVo.getData() != null){
                mPVList.clear();
                mPVList.addAll(mUserInfoVo.getData());
            }
        }
        List<String> companyNameList = new ArrayList<String>();
        // With no positions, the tabs and pager are hidden and nothing else is built.
        if(mPVList == null || mPVList.isEmpty()){
            tabView.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            return;
        }
        // Both adapters are rebuilt on each call, so a later showUser replaces the tabs rather
        // than adding to them.
        tabAdapter = new ScrollTabsAdapter(this);
        tabAdapter.clear();
        for(PositionInfoVo positionInfoVo : mPVList){
            tabAdapter.add(positionInfoVo.getCompanyName());
            companyNameList.add(positionInfoVo.getCompanyName());
        }
        mEntCount = mPVList.size();
        tabAdapter.setMode(1);
        //设置ViewPager的适配器 adapter
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), companyNameList);
        //循环添加fragment到ViewPager的适配器中去
        for(int i = 0; i < mEntCount; i++) {
            DepartmentPositionFragment departmentPositionFragment = new DepartmentPositionFragment();
            pagerAdapter.addFragment(departmentPositionFragment.setDatas(mPVList.get(i).getList()));
        }
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);
        // Links the tabs to the pager so selecting one switches the other.
        tabView.setupWithViewPager(viewpager);
        tabView.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.VISIBLE);
    }

    @Override
    public void getIconUrl(String url) {
        GlideImageLoader.loadImage(this, url, mIv);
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

    @Override
    public void showLoading() {
        // Avoids opening a second loading dialog while one is already showing.
        if(!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 2, from the camera option, has a case here.
        switch (requestCode) {
            case 2:
                // Code 2 opens the camera only when CAMERA (the first requested permission) was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.getInstance().takePicture(this, 1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Page enter and exit events are logged at resume and destroy.
        sendActionPage("个人信息","进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("个人信息","退出页面");
        super.onDestroy();
    }

    @Override
    public void dismissLoading() {
        // Closes the shared loading dialog after the base class's own dismissal.
        super.dismissLoading();
        LoadingDialogs.cancelDialog();
    }
}
