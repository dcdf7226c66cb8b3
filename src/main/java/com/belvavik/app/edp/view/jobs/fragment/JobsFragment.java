/*
 * Drives the work tab: a time-based greeting, four counters, an advert banner, a company selector
 * in the title bar, and shortcut icons that open screens or ask the host MainActivity to show a
 * document page by index. A JobPresenter created in onViewCreated does the fetching and reports
 * back through the IJobView callbacks, which fill the views. mCompanyList is shared between the
 * selector and the company-switch result handling, and its size decides whether a refused switch
 * goes to the change-enterprise screen or shows only a popup. Current company and user data are
 * read from and written to the GlobalInfoEDP singleton. Each time the fragment becomes visible
 * again, onResume or onHiddenChanged asks the presenter to reload counts, companies and function
 * rights.
 */
package com.belvavik.app.edp.view.jobs.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.AppAdvert;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.JobsCountData;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.common.ActivityUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.presenter.JobPresenter;
import com.belvavik.app.edp.utils.CustomizeTimeUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.ScanActivity;
import com.belvavik.app.edp.view.approval.ApprovalListActivity;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.SelectView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.impl.DocumentSearchActivity;
import com.belvavik.app.edp.view.jobs.impl.RecentViewActivity;
import com.belvavik.app.edp.view.jobs.impl.UnreadCircularizeActivity;
import com.belvavik.app.edp.view.jobs.iview.IJobView;
import com.belvavik.app.edp.view.login.impl.ChangeEnterpriseActivity;
import com.belvavik.app.edp.view.login.impl.LoginActivity;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @desc: 工作Tab
 */

public class JobsFragment extends AbstractBaseFragment implements IJobView {

    @BindView(R.id.title_jobs_fragment)
    TitleView mTitle;
    @BindView(R.id.tv_count_unread_approval)
    TextView unReadApprovalView;
    @BindView(R.id.tv_count_unread_circulation)
    TextView mUnreadCirculation;
    @BindView(R.id.tv_count_others_share)
    TextView mOtherShareCount;
    @BindView(R.id.tv_count_recent_reading)
    TextView mRecentReading;
    @BindView(R.id.app_enterprise_document)
    TextView mDocument;
    @BindView(R.id.app_my_sky_driver)
    TextView mSkyDriver;
    @BindView(R.id.app_my_share)
    TextView mMyShare;
    @BindView(R.id.app_others_share)
    TextView mOtherShare;
    @BindView(R.id.app_document_circulation)
    TextView mCirculation;
    @BindView(R.id.app_favorite)
    TextView mFavorite;
    @BindView(R.id.app_recycle_bin)
    TextView mRecyclerBin;
    @BindView(R.id.app_more)
    TextView mMore;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.tv_welcome_text)
    TextView mHello;
    @BindView(R.id.unread_tips)
    TextView unreadTips;
    @BindView(R.id.tv_announcement)
    TextView tv_announcement;

    /**
     * Dropdown of companies attached to the title text; its listener callbacks drive the company
     * switch and the bottom-bar visibility.
     */
    @BindView(R.id.select_view)
    SelectView mSelectView;
    /**
     * Created in onViewCreated from the host activity and cleared in onDestroy; only the scan
     * button uses it.
     */
    private RxPermissions rxPermissions;

    /**
     * Host activity cast to MainActivity, so this fragment only works inside MainActivity; it is
     * used for bottom-bar toggling, document redirects and startActivityForResult.
     */
    private MainActivity mActivity;

    /**
     * Companies shown in the selector: a one-entry list of the current company at first, then
     * replaced by the presenter's list; its size picks the failure path in
     * showSwitchCompanyResult.
     */
    private List<ListBean> mCompanyList;

    private JobPresenter mPresenter;
    /**
     * Last non-empty advert list received; a later empty result checks it to decide whether the
     * default banner is still needed.
     */
    private List<AppAdvert> mAdverList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (MainActivity) getActivity();
        // The presenter exists only from here on, which is why onResume checks it for null before
        // use.
        mPresenter = new JobPresenter(this);
        rxPermissions = new RxPermissions(Objects.requireNonNull(getActivity()));

        // When a current company id is set, the title and a one-entry list are filled at once, so
        // the selector has content before the presenter returns the full list.
        if (!TextUtils.isEmpty(GlobalInfoEDP.getInstance().getCompanyId())) {
            mTitle.setTitleText(GlobalInfoEDP.getInstance().getCompanyName());

            ListBean listBean = new ListBean(GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getCompanyName());
            mCompanyList = new ArrayList<>();
            mCompanyList.add(listBean);

            // The selector is attached to the title's text view, and index 0 is marked as
            // selected.
            mSelectView.init((TextView) mTitle.getChild(TitleView.VIEW_TITLE), mCompanyList, 0);
        }
        mPresenter.getBannerList();

        mTitle.setTitleDrawableRight(R.mipmap.icon_down_black);
        mTitle.setRightDrawable(R.mipmap.search_main_color);
        mTitle.setBackDrawable(R.mipmap.scan);
        // Tapping the title opens or closes the company dropdown.
        mTitle.setTitleClickListener(v -> mSelectView.changeDialogStatus());
        // The back icon acts as a scan button: camera permission is requested on every tap, and
        // the scanner opens only if it is granted.
        mTitle.setBackClickListener(v -> {
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                // The action runs only when SystemUtils.isFastAction(700) returns true; every
                // click handler here uses the same gate with 700.
                if (SystemUtils.isFastAction(700)) {
                    if (granted) {
                        AbstractBaseActivity.sendActionEvent("工作", "扫一扫");
                        ScanActivity.start(getActivity());
                    } else {
                        ToastUtils.showToast(getActivity(), getActivity().getString(R.string.string_alert_no_camera_permission));
                    }
                }
            });
        });

        mSelectView.setOnStatusSelectListener(new SelectView.OnStatusSelectListener() {
            @Override
            public void onShowOrHide(boolean isShow) {
                // The bottom bar is hidden while the dropdown is shown and brought back when it
                // closes.
                mActivity.showOrHideBottomBar(!isShow);
            }

            @Override
            public void onSelected(int position) {
                // Choosing the company that is already current does nothing. Any other choice
                // shows the loading dialog and asks the presenter to switch, and the answer comes
                // back in showSwitchCompanyResult with the same position.
                ListBean listBean = mSelectView.getDataAtPosition(position);
                AbstractBaseActivity.sendActionEvent("工作", "切换企业");
                // 切换企业
                if (!listBean.getId().equals(GlobalInfoEDP.getInstance().getCompanyId())) {
                    showLoading();
                    mPresenter.switchCompany(mActivity, listBean.getId(), position);
                }
            }

            @Override
            public void showUnread() {
                // Refreshes the selector with the per-company message data held by the presenter.
                mSelectView.refreshData(mPresenter.getNCurCompanyMsg());
            }
        });

        // The right icon opens document search, behind the same 700 gate.
        mTitle.setIVRightClickListener(v -> {
            if (SystemUtils.isFastAction(700)) {
                AbstractBaseActivity.sendActionEvent("工作", "搜索");
                IntentUtils.startActivity(mActivity, DocumentSearchActivity.class);
            }
        });
        // Sets the greeting at creation; onResume and onHiddenChanged set it again later.
        changeTime();
    }

    /**
     * Description : 直接点击图标类图标，进入中心不同
     */
    @OnClick({R.id.app_enterprise_document, R.id.app_my_sky_driver, R.id.app_my_share, R.id.app_others_share,
            R.id.app_document_circulation, R.id.app_favorite, R.id.app_recycle_bin})
    public void schedule(View v) {
        // flag is the page index passed to MainActivity.redirectToDocumentFromJobs. Each of the
        // seven ids in @OnClick has its own case, so these clicks always give 0 to 6 and never -1.
        int flag = -1;

        switch (v.getId()) {
            case R.id.app_enterprise_document:
                flag = 0;
                AbstractBaseActivity.sendActionEvent("工作", "企业文档");
                break;
            case R.id.app_my_sky_driver:
                // Unlike the other cases, this one records its action event only after the rights
                // check below passes.
                flag = 1;
                break;
            case R.id.app_my_share:
                flag = 2;
                AbstractBaseActivity.sendActionEvent("工作", "我的分享");
                break;
            case R.id.app_others_share:
                flag = 3;
                AbstractBaseActivity.sendActionEvent("工作", "他人分享");
                break;
            case R.id.app_document_circulation:
                flag = 4;
                AbstractBaseActivity.sendActionEvent("工作", "文档传阅");
                break;
            case R.id.app_favorite:
                flag = 5;
                AbstractBaseActivity.sendActionEvent("工作", "收藏夹");
                break;
            case R.id.app_recycle_bin:
                flag = 6;
                AbstractBaseActivity.sendActionEvent("工作", "回收站");
                break;
        }
        if (flag == 1) {
            // The personal drive opens only if the user's rights list contains "p1102"; otherwise
            // a not-available toast appears and no redirect happens.
            if (GlobalInfoEDP.getInstance().getRight().contains("p1102")) {
                AbstractBaseActivity.sendActionEvent("工作", "我的网盘");
                mActivity.redirectToDocumentFromJobs(flag);
            } else {
                // The application context is used for the toast, so the message does not depend on
                // the activity's window.
                Context mContext = getActivity().getApplicationContext();
                ToastUtils.showToast(mContext, getString(R.string.not_available));
            }
        } else {
            mActivity.redirectToDocumentFromJobs(flag);
        }
    }

    /**
     * 点击未读传阅
     */
    @OnClick(2131296871)
    void clickUnread(View v) {
        if (SystemUtils.isFastAction(700)) {
            AbstractBaseActivity.sendActionEvent("工作", "未读传阅");
            // Started through the activity with request code 1123, so Android delivers the result
            // to MainActivity rather than to this fragment.
            mActivity.startActivityForResult(new Intent(mActivity, UnreadCircularizeActivity.class), 1123);
        }
    }

    /**
     * 点击待办事项
     */
    @OnClick(2131296870)
    void clickSchedule(View v) {
        if (SystemUtils.isFastAction(700)) {
            AbstractBaseActivity.sendActionEvent("工作", "待办事项");
            // Opens the approval list without waiting for a result.
            IntentUtils.startActivity(getActivity(), ApprovalListActivity.class);
        }
    }

    /**
     * 最近阅读
     */
    @OnClick(2131296869)
    void clickRecentReading(View v) {
        if (SystemUtils.isFastAction(700)) {
            AbstractBaseActivity.sendActionEvent("工作", "最近阅读");
            mActivity.startActivityForResult(new Intent(mActivity, RecentViewActivity.class), 1123);
        }
    }

    /**
     * 点击他人分享
     */
    @OnClick(2131296868)
    void clickOtherShare(View v) {
        if (SystemUtils.isFastAction(700)) {
            AbstractBaseActivity.sendActionEvent("工作", "他人分享");
            // Uses the same index 3 as the others-share icon in schedule, so both lead to the same
            // document page.
            mActivity.redirectToDocumentFromJobs(3);
        }
    }

    @Override
    public void showUserCompanySimpleList(final List<ListBean> companyList) {
        // A null or empty list leaves the selector as it is.
        if (companyList != null && !companyList.isEmpty()) {

            Observable<List<ListBean>> tempCompany = Observable.just(companyList)
                    .map(new Func1<List<ListBean>, List<ListBean>>() {
                        @Override
                        public List<ListBean> call(List<ListBean> listBeans) {
                            // 当前企业排在最前
                            Collections.sort(listBeans, new Comparator<ListBean>() {
                                @Override
                                public int compare(ListBean o1, ListBean o2) {
                                    if (o1.getId().equals(GlobalInfoEDP.getInstance().getCompanyId())) {
                                        return -1;
                                    }

                                    return 0;
                                }
                            });
                            return listBeans;
                        }
                    });

            // Sorting runs on the computation scheduler, and the result reaches the views on the
            // main thread.
            tempCompany.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ListBean>>() {
                        @Override
                        public void call(List<ListBean> listBeans) {
                            // The previous list is emptied, the field then points at the sorted
                            // list, and the selector is set up again with index 0 selected.
                            if (mCompanyList != null) {
                                mCompanyList.clear();
                            }

                            mCompanyList = listBeans;
                            mSelectView.init((TextView) mTitle.getChild(TitleView.VIEW_TITLE), mCompanyList, 0);
                        }
                    }, e -> showErrorMsg(e.getMessage()));

        }
    }

    @Override
    public void showInitCount(JobsCountData data) {
        // Any nonzero red-dot flag shows the unread tip; only 0 hides it.
        if (data.getRedDotFlag() == 0) {
            unreadTips.setVisibility(View.GONE);
        } else {
            unreadTips.setVisibility(View.VISIBLE);
        }

        // Each of the four counters is capped for display: 120 shows as "99+", while 99 shows as
        // "99".
        if (data.getUndoItem() > 99) {
            unReadApprovalView.setText("99+");
        } else {
            unReadApprovalView.setText(String.valueOf(data.getUndoItem()));
        }

        if (data.getUnreadPassRead() > 99) {
            mUnreadCirculation.setText("99+");
        } else {
            mUnreadCirculation.setText(String.valueOf(data.getUnreadPassRead()));
        }

        if (data.getOtherShare() > 99) {
            mOtherShareCount.setText("99+");
        } else {
            mOtherShareCount.setText(String.valueOf(data.getOtherShare()));
        }

        if (data.getLatelyRead() > 99) {
            mRecentReading.setText("99+");
        } else {
            mRecentReading.setText(String.valueOf(data.getLatelyRead()));
        }
    }

    @Override
    public void showAppAdvertisements(final List<AppAdvert> appAdverList) {
        if (appAdverList != null && !appAdverList.isEmpty()) {
            // The list is stored before loading, so a later empty result will not replace this
            // banner with the default one.
            mAdverList = appAdverList;

            // Each advert's content string is passed to Glide as the image to load. Only the first
            // entry is shown in the single banner view, with all disk caching turned on.
            Observable.from(appAdverList)
                    .map(new Func1<AppAdvert, String>() {
                        @Override
                        public String call(AppAdvert appAdvert) {
                            return appAdvert.getContent();
                        }
                    })
                    .toList().subscribe(new Action1<List<String>>() {
                @Override
                public void call(List<String> url) {
                    Glide.with(getActivity()).load(url.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner);
                }
            }, e -> showErrorMsg("JobFragment##showAppAdvertisements##" + e.toString()));
        } else {
            // On an empty or null result, the default banner is loaded only if no adverts were
            // ever stored; otherwise the banner already shown stays.
            if (mAdverList == null || mAdverList.isEmpty()) {
                // A one-element list is built and read at index 0, which loads R.mipmap.banner.
                List<Integer> defaultBanners = new ArrayList<>();
                defaultBanners.add(R.mipmap.banner);
                Glide.with(getActivity()).load(defaultBanners.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner);
            }
        }
    }

    @Override
    public void showSwitchCompanyResult(CheckLoginBean.DataBean switchResult, int position, String errMsg) {
        // A null result means the switch request failed: the server message is shown as a toast,
        // or a generic switch-failed text if it is empty.
        if (switchResult != null) {
            // License status 1 and -1 each refuse the switch with their own message; 0 goes on to
            // the authorization check; any other value only breaks out, leaving the loading dialog
            // open.
            switch (switchResult.getLicenseStatus()) {
                case 1:
                    if (switchResult.isIfAdmin()) {
                        // A non-empty server message always wins. The fallback text depends on
                        // isIfAdmin, and the non-admin text is formatted with the admin's name.
                        errMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.company_license_expired_manager) : errMsg;
                    } else {
                        errMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.company_license_expired, switchResult.getAdminName()) : errMsg;
                    }

                    dismissLoading();
                    // With more than one company, the user is sent to the change-enterprise
                    // screen, which clears the task. With only one, a popup with a single confirm
                    // button is shown, and tapping it does nothing further.
                    if (mCompanyList.size() > 1) {
                        jumpChangeEnterprise(switchResult.getCompanyId(), errMsg);
                    } else {
                        PopupWindows.showSimplePopWindow(getActivity(), errMsg, null, new String[]{getString(R.string.common_confirm)}, view -> {
                        });
                    }
                    break;
                case 0:

                    // Auth status 0 checks the control status; 1 and 2 end the session; any other
                    // value only breaks out, leaving the loading dialog open.
                    switch (switchResult.getAuthStatus()) {
                        case 0:
                            dismissLoading();
                            int controlType = switchResult.getControllStatus();
                            // Control status -1 and -2 refuse the switch with the trusted-network
                            // or trusted-device text and follow the same jump-or-popup rule; any
                            // other value applies the switch.
                            switch (controlType) {
                                case -1:
                                    errMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.trusted_network_fail) : errMsg;

                                    if (mCompanyList.size() > 1) {
                                        jumpChangeEnterprise(switchResult.getCompanyId(), errMsg);
                                    } else {
                                        PopupWindows.showSimplePopWindow(getActivity(), errMsg, null, new String[]{getString(R.string.common_confirm)}, view -> {
                                        });
                                    }
                                    break;
                                case -2:
                                    errMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.trusted_device_fail) : errMsg;

                                    if (mCompanyList.size() > 1) {
                                        jumpChangeEnterprise(switchResult.getCompanyId(), errMsg);
                                    } else {
                                        PopupWindows.showSimplePopWindow(getActivity(), errMsg, null, new String[]{getString(R.string.common_confirm)}, view -> {
                                        });
                                    }
                                    break;
                                default:
                                    // Applying the switch starts by replacing OkGo's common
                                    // headers, so later requests carry the user id, the new
                                    // company as teamId and the new empId.
                                    HttpHeaders headers = new HttpHeaders();
                                    headers.put("userId", GlobalInfoEDP.getInstance().getUserId());
                                    headers.put("teamId", switchResult.getCompanyId());
                                    headers.put("empId", switchResult.getEmpId());
                                    OkGo.getInstance().addCommonHeaders(headers);

                                    // The new company name, id and empId are written through
                                    // SecuritySPUtils, and applyValue is then called to store
                                    // them.
                                    SecuritySPUtils.putString(TApplication.getApplication(), "company_name", switchResult.getCompanyName());
                                    SecuritySPUtils.putString(TApplication.getApplication(), "company_id", switchResult.getCompanyId());
                                    SecuritySPUtils.putString(TApplication.getApplication(), "empId", switchResult.getEmpId());
                                    SecuritySPUtils.applyValue();

                                    // GlobalInfoEDP is updated before the presenter calls below,
                                    // so any code that reads the current company from it during
                                    // the refresh sees the new one.
                                    GlobalInfoEDP.getInstance().setCompanyId(switchResult.getCompanyId());
                                    GlobalInfoEDP.getInstance().setCompanyName(switchResult.getCompanyName());
                                    GlobalInfoEDP.getInstance().setEmpId(switchResult.getEmpId());

                                    mTitle.setTitleText(switchResult.getCompanyName());

                                    // 切换企业成功刷工作台
                                    mPresenter.getBannerList();
                                    mPresenter.judgeFunctionalAuthority();
                                    mPresenter.initDataCount();

                                    // The selector position changes only here, after the switch
                                    // has succeeded. Failed switches leave the earlier selection
                                    // in place.
                                    mActivity.changeEnterprise();
                                    mSelectView.setCurrentPosition(position);
                                    break;
                            }
                            break;
                        case 1:
                        case 2:
                            // Status 1 or 2 ends the session. The fallback text is formatted with
                            // the admin's name, the timer is stopped, the message service is
                            // logged out on a new thread under the id "out_" plus the device
                            // token, and its listener is turned off.
                            errMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.company_not_authorized_person, switchResult.getAdminName()) : errMsg;

                            MainActivity.stopTimer();
                            // 授权失败,异步操作
                            String uid = "out_" + GlobalInfoEDP.getInstance().getDeviceTokenUm();
                            new Thread(() -> MessageAccessManager.getInstance().logout(uid)).start();

                            MessageAccessManager.getInstance().disableMessageListener();
                            // Global session data is reset before the popup. Confirming it closes
                            // every activity and starts LoginActivity as the root of a new,
                            // cleared task.
                            GlobalInfoEDP.getInstance().resetParams();

                            dismissLoading();
                            PopupWindows.showSimplePopWindow(getActivity(), errMsg, null, new String[]{getString(R.string.common_confirm)}, view -> {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                ActivityUtils.finishAll();
                                startActivity(intent);
                            });
                            break;
                        default:
                            break;
                    }
                    break;
                case -1:
                    // License status -1 builds its fallback text by admin flag as in case 1, then
                    // follows the same jump-or-popup rule.
                    if (switchResult.isIfAdmin()) {
                        errMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.company_not_authorized_manager) : errMsg;
                    } else {
                        errMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.company_not_authorized, switchResult.getAdminName()) : errMsg;
                    }

                    dismissLoading();
                    if (mCompanyList.size() > 1) {
                        jumpChangeEnterprise(switchResult.getCompanyId(), errMsg);
                    } else {
                        PopupWindows.showSimplePopWindow(getActivity(), errMsg, null, new String[]{getString(R.string.common_confirm)}, view -> {
                        });
                    }
                    break;
                default:
                    break;
            }
        } else {
            dismissLoading();

            if (TextUtils.isEmpty(errMsg)) {
                // The application context keeps the toast independent of this fragment's state.
                ToastUtils.showToast(mActivity.getApplicationContext(), getString(R.string.change_enterprise_fail));
            } else {
                ToastUtils.showToast(mActivity.getApplicationContext(), errMsg);
            }
        }
    }

    /**
     * Tears down the session as the unauthorized path does, but without resetting GlobalInfoEDP.
     * It then opens ChangeEnterpriseActivity with the refused company id and message as extras.
     */
    private void jumpChangeEnterprise(String enterpriseId, String errorMsg) {
        // 停止计时并登出消息服务
        MainActivity.stopTimer();
        String uid = "out_" + GlobalInfoEDP.getInstance().getDeviceTokenUm();
        new Thread(() -> MessageAccessManager.getInstance().logout(uid)).start();

        MessageAccessManager.getInstance().disableMessageListener();

        Intent intent1 = new Intent(getActivity(), ChangeEnterpriseActivity.class);
        intent1.putExtra("companyId", enterpriseId);
        intent1.putExtra("message", errorMsg);
        // NEW_TASK with CLEAR_TASK, plus finishAll, leaves the change-enterprise screen as the
        // only activity.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.finishAll();
        startActivity(intent1);
    }

    @Override
    protected int setLayoutResourceId() {
        // The layout whose views the @BindView fields are bound from.
        return R.layout.fragment_jobs;
    }

    @Override
    public void showErrorMsg(String err) {
        // Only delegates to the base class; presenter errors and the Rx error handlers above all
        // end up here.
        super.showErrorMsg(err);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a fragment transaction shows this fragment again, it refreshes the greeting,
        // counters, company list and rights. These are the same calls onResume makes.
        if (!hidden) {
            changeTime();
            mPresenter.initDataCount();
            mPresenter.getCompanyList();
            mPresenter.judgeFunctionalAuthority();
        }
    }

    @Override
    public void onResume() {
        // onResume can run with no presenter yet; until onViewCreated creates it, the refresh is
        // skipped.
        if (mPresenter != null) {
            changeTime();
            mPresenter.getCompanyList();
            mPresenter.initDataCount();
            mPresenter.judgeFunctionalAuthority();
        }
        super.onResume();
    }

    /**
     * 根据当前系统时间的不同，界面显示不同
     */
    public void changeTime() {

        Drawable drawable;

        // Greet type 1 picks the noon icon and afternoon text, 2 picks the night icon and evening
        // text, and any other value picks the day icon and morning text. The user name is put into
        // the string resource with a ", " prefix.
        switch (CustomizeTimeUtils.getGreetType(Objects.requireNonNull(mActivity).getApplicationContext())) {
            case 1:
                drawable = Objects.requireNonNull(mActivity).getDrawable(R.mipmap.logol_noon);
                mHello.setText(getString(R.string.good_afternoon, ", " + GlobalInfoEDP.getInstance().getUserName()));
                break;
            case 2:
                drawable = Objects.requireNonNull(mActivity).getDrawable(R.mipmap.logol_night);
                mHello.setText(getString(R.string.good_evening, ", " + GlobalInfoEDP.getInstance().getUserName()));
                break;
            default:
                drawable = Objects.requireNonNull(mActivity).getDrawable(R.mipmap.logol_day);
                mHello.setText(getString(R.string.good_morning, ", " + GlobalInfoEDP.getInstance().getUserName()));
                break;
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws with the bounds set above and places the icon to the left of
        // the greeting text.
        mHello.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void showLoading() {
        // Keeps a single loading dialog by creating one only when none is showing, with an empty
        // message.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(getActivity(), "");
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing once the activity is gone or destroyed, or when no dialog is showing, so
        // late callbacks can call it without failing.
        if (getActivity() != null && !getActivity().isDestroyed() && LoadingDialogs.isShow()) {
            LoadingDialogs.cancelDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the permission helper and the activity reference when the fragment is destroyed.
        rxPermissions = null;
        mActivity = null;
        super.onDestroy();
    }
}
