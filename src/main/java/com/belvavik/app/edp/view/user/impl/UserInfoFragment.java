/*
 * Runs the "mine" tab inside MainActivity: it shows the signed-in user's shortened name, phone and
 * portrait, opens the other screens from the menu rows, logs out, and puts dots on the upload and
 * download rows while transfers run. onViewCreated fills the row from GlobalInfoEDP, creates the
 * UserPresenter and hands MainActivity a Handler whose message 0 calls controlPoint. The presenter
 * answers through showUser and getIconUrl. onResume and onHiddenChanged request the user again and
 * refresh the dots. Both skip this work until onViewCreated has created mPresenter.
 */
package com.belvavik.app.edp.view.user.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.vo.UserInfoVo;
import com.belvavik.app.edp.common.ActivityUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.presenter.MainPresenter;
import com.belvavik.app.edp.presenter.UserPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.feedback.CustomerServiceActivity;
import com.belvavik.app.edp.view.feedback.FeedbackActivity;
import com.belvavik.app.edp.view.login.impl.LoginActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.edp.view.user.iview.IUserView;

import java.util.Objects;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserInfoFragment extends AbstractBaseFragment implements IUserView {

    Handler handler;

    @BindView(R.id.horzitems_info)
    HorizontalItemsView mUserinfo;

    @BindView(R.id.horzitems_upload)
    HorizontalItemsView horzitems_upload;
    @BindView(R.id.horzitems_download)
    HorizontalItemsView horzitems_download;

    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    private UserPresenter mPresenter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_user_info;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no user id cached, the global parameters are reloaded before the name and phone are
        // read from them.
        if (TextUtils.isEmpty(GlobalInfoEDP.getInstance().getUserId()))
            GlobalInfoEDP.getInstance().loadParams();
        String userName = GlobalInfoEDP.getInstance().getUserName();
        // Names longer than five characters keep their first two and last three characters:
        // "abcdefghi" becomes "ab...ghi", while a five-character name is shown whole.
        if (!TextUtils.isEmpty(userName)&&userName.length()>5){
            userName = userName.substring(0,2)+"..."+userName.substring(userName.length()-3);
        }
        mUserinfo.setLeftText(userName);
        mUserinfo.setViceText(GlobalInfoEDP.getInstance().getUserPhone());
        mPresenter = new UserPresenter(this);
        if (!TextUtils.isEmpty(GlobalInfoEDP.getInstance().getIconKey()))
            mPresenter.getIconUrl(GlobalInfoEDP.getInstance().getIconKey());
        // The cast fails if the host is not a MainActivity, and requireNonNull throws if the
        // fragment has no activity.
        MainActivity activity = (MainActivity) getActivity();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 is the only one handled; any other what value is ignored.
                switch (msg.what) {
                    case 0:
                        controlPoint();
                        break;
                }
            }
        };
        Objects.requireNonNull(activity).setHandler(handler);
    }

    @OnClick(R.id.horzitems_info)
    public void setUserInfo() {
        // Request code 17 brings a result back to onActivityResult, which refreshes the phone
        // whatever the code.
        if (SystemUtils.isFastAction(700))
            IntentUtils.startActivityForResult(getActivity(), UserInfoActivity.class, 17);
    }

    @OnClick(R.id.horzitems_my_ent)
    public void setEnterprise() {
        if (SystemUtils.isFastAction(700))
            IntentUtils.startActivity(getActivity(), MyEnterpriseActivity.class);
    }

    @OnClick(R.id.horzitems_upload)
    public void setUpload() {
        if (SystemUtils.isFastAction(700))
            IntentUtils.startActivity(getActivity(), UploadListActivity.class);
    }

    @OnClick(R.id.horzitems_download)
    public void setDownload() {
        if (SystemUtils.isFastAction(700))
            IntentUtils.startActivity(getActivity(), DownloadListActivity.class);
    }

    @OnClick(R.id.horzitems_cache)
    public void setCache() {
        if (SystemUtils.isFastAction(700))
            IntentUtils.startActivity(getActivity(), CacheActivity.class);
    }

    @OnClick(R.id.horzitems_setting)
    public void setSetting() {
        if (SystemUtils.isFastAction(700))
            IntentUtils.startActivity(getActivity(), SettingsActivity.class);
    }

    @OnClick(R.id.horzitems_feedback)
    public void clickFeedback() {
        if (SystemUtils.isFastAction(700))
            IntentUtils.startActivity(getActivity(), FeedbackActivity.class);
    }


    @OnClick(R.id.horzitems_support)
    public void clickSupport() {
        // This row starts the activity from the fragment itself, not through IntentUtils.
        if (SystemUtils.isFastAction(700)) {
            Intent intent = new Intent(getActivity(), CustomerServiceActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.horzitems_about)
    public void setAbout() {
        if (SystemUtils.isFastAction(700))
            IntentUtils.startActivity(getActivity(), AboutActivity.class);
    }

    @OnClick(R.id.tv_logout)
    public void logout() {
        // The popup's listener runs onLogoutEvent; the second label is the confirm text.
        if (SystemUtils.isFastAction(700))
            PopupWindows.showSimplePopWindow(mActivity, getString(R.string.logout),
                    getString(R.string.tips_logout_confirm), new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, view -> {
                        onLogoutEvent();
                    });
    }

    /**
     * The order matters. The device token is read before resetParams clears the globals. The
     * message listener is disabled before the screens close. CLEAR_TASK with NEW_TASK makes the
     * login screen the only activity left in the new task.
     */
    private void onLogoutEvent() {
        MainActivity.stopTimer();
        final String deviceToken = "out_" + GlobalInfoEDP.getInstance().getDeviceTokenUm();
        // The logout call for the "out_"-prefixed token runs on an io thread. A failure is only
        // logged, so the rest of logout goes on regardless.
        Observable.just(deviceToken)
                .observeOn(Schedulers.io())
                .subscribe(data -> {
                    MessageAccessManager.getInstance().logout(deviceToken);
                }, e -> {
                    Log.e("edp","MainActivity##reLogin##"+e.getMessage());
                });
        MessageAccessManager.getInstance().disableMessageListener();
        final Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        GlobalInfoEDP.getInstance().resetParams();
        ActivityUtils.finishAll();
        startActivity(intent);
    }

    @Override
    public void showUser(UserInfoVo result) {
        // An empty avatar key leaves the current portrait unchanged.
        if (!TextUtils.isEmpty(result.getAvatar()))
            mPresenter.getIconUrl(result.getAvatar());
        // Writing the name and phone back to GlobalInfoEDP lets onViewCreated and onActivityResult
        // show the fresh values later.
        GlobalInfoEDP.getInstance().setUserName(result.getUserName());
        GlobalInfoEDP.getInstance().setUserPhone(result.getPhone());
        String userName = result.getUserName();
        if (!TextUtils.isEmpty(userName)&&userName.length()>5){
            userName = userName.substring(0,2)+"..."+userName.substring(userName.length()-3);
        }
        mUserinfo.setLeftText(userName);
        mUserinfo.setViceText(result.getPhone());
    }

    @Override
    public void dismissLoading() {
        // The loading dialog is cancelled only when one is showing.
        if (LoadingDialogs.isShow())
            LoadingDialogs.cancelDialog();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getIconUrl(String keyStr) {
        if (keyStr != null) {
            // The key becomes a URL through UrlConstants.genUrlByKey. The default portrait is the
            // fallback image.
            mUserinfo.getPortraitView().loadPortrait(UrlConstants.genUrlByKey(keyStr), R.mipmap.default_portrait);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUserinfo.setViceText(GlobalInfoEDP.getInstance().getUserPhone());
    }

    /**
     * The tab dot is on when either transfer runs. With downloads idle and an upload running, the
     * download dot is off and the upload and tab dots are on. With both idle, all three are off.
     */
    public void controlPoint() {
        if (OkDownload.getInstance().hasRunningTask()) {
            horzitems_download.showPoint(true);
            MainPresenter.showMinePoint(true);
            horzitems_upload.showPoint(OkUpload.getInstance().hasRunningTask());
        } else {
            horzitems_download.showPoint(false);
            if (OkUpload.getInstance().hasRunningTask()) {
                horzitems_upload.showPoint(true);
                MainPresenter.showMinePoint(true);
            } else {
                MainPresenter.showMinePoint(false);
                horzitems_upload.showPoint(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mPresenter != null) {
            // User info is re-requested only when the tab becomes visible, but the dots refresh on
            // both show and hide.
            if (!hidden)
                mPresenter.getUserInfo(GlobalInfoEDP.getInstance().getUserId(), "", GlobalInfoEDP.getInstance().getCompanyId());
            controlPoint();
        }
    }

    @Override
    public void onDestroy() {
        // Drops this fragment's reference to the handler before the superclass teardown.
        handler = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Passes an empty string as the second argument, as onHiddenChanged does.
            mPresenter.getUserInfo(GlobalInfoEDP.getInstance().getUserId(), "", GlobalInfoEDP.getInstance().getCompanyId());
            controlPoint();
        }
    }
}
