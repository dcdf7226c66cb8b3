/*
 * Hosts the main tabs as fragments in one container, keyed by tag, and shows or builds each one on
 * demand. The application button only starts the approvals. initData wires up the presenter,
 * starts the session check and opens the jobs tab. The session check is an RxJava interval whose
 * subscription is also kept in a static field, so stopTimer can end it from anywhere. reLogin, the
 * presenter's answer, ends the session on any result but success. Results of screens started by
 * the tab fragments come back here and are routed by request code to the fragment that needs them.
 */
package com.belvavik.app.edp.view.main.impl;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.beans.ShareUserInfo;
import com.belvavik.app.edp.common.ActivityUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.app.edp.presenter.MainPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.view.approval.ApprovalListActivity;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.document.fragment.DocumentFragment;
import com.belvavik.app.edp.view.document.fragment.RecyclerBinRootFragment;
import com.belvavik.app.edp.view.jobs.fragment.JobsFragment;
import com.belvavik.app.edp.view.login.impl.LoginActivity;
import com.belvavik.app.edp.view.main.ivew.IMainView;
import com.belvavik.app.edp.view.messages.impl.MessagesFragment;
import com.belvavik.app.edp.view.user.impl.UserInfoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主界面: the tabs documents, messages, jobs and me (application opens the approvals), the unread
 * and transfer badges, and a periodic session check that sends a replaced or revoked session back
 * to login.
 */
public class MainActivity extends AbstractBaseActivity implements IMainView {

    /**
     * Indices into TAGS and mTabs. Index 3 is the application button, which has no constant
     * because it never becomes the shown tab.
     */
    private static final int TAB_DOCUMENTS = 0;
    private static final int TAB_MESSAGES = 1;
    private static final int TAB_JOBS = 2;
    private static final int TAB_ME = 4;
    /**
     * One tag per bottom button, in the same order as mTabs, so TAGS[index] finds the fragment of
     * tab index.
     */
    private static final String[] TAGS = {"documents", "messages", "jobs", "application", "me"};
    private static final long CHECK_LOGIN_SECONDS = 60;

    /**
     * The session check of the current main screen; static so that logout screens can stop it.
     */
    private static Subscription sTimer;

    @BindView(R.id.layout_content)
    FrameLayout mLayoutContent;
    @BindView(R.id.rg_main)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_documents)
    RadioButton mRBDocument;
    @BindView(R.id.rb_message)
    RadioButton mRBMessage;
    @BindView(R.id.rb_jobs)
    RadioButton mRBJobs;
    @BindView(R.id.rb_application)
    RadioButton mRBApplication;
    @BindView(R.id.rb_me)
    RadioButton mRBMe;
    @BindView(R.id.msg_count)
    TextView mCount;
    @BindView(R.id.mine_point)
    TextView mine_point;
    @BindView(R.id.point_ll)
    LinearLayout point_ll;
    @BindView(R.id.statusBarView)
    View statusBarView;

    private MainPresenter mPresenter;
    /**
     * This activity's own session check. onDestroy compares it with sTimer to tell whether a newer
     * main screen has taken over.
     */
    private Subscription mTimer;
    private RadioButton[] mTabs;
    /**
     * Index of the shown tab. It starts on jobs, which initData opens.
     */
    private int mCurrentTab = TAB_JOBS;
    /**
     * Document type (DocumentFragment.TYPE_*) the documents tab opens with.
     */
    private int mDocumentType = DocumentFragment.TYPE_ENTERPRISE_DOCUMENT;
    /**
     * The me tab's handler: message 0 refreshes its transfer badges.
     */
    private Handler mHandler;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initData() {
        // The spacer takes the status bar's height so the content starts below it.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusHeight(this);
        // Same order as TAGS, so mTabs[i] is the button of tab i.
        mTabs = new RadioButton[]{mRBDocument, mRBMessage, mRBJobs, mRBApplication, mRBMe};
        // The presenter must exist before startTimer, whose first tick comes at once and calls it.
        mPresenter = new MainPresenter(this);
        mPresenter.loginOpenFire(this);
        mPresenter.getTokenRequest();
        // the seal SDK that approvals' signatures are checked with: this user, on the user centre's server
        GlobalInfoEDP g = GlobalInfoEDP.getInstance();
        SealManager.getInstance().init(getApplicationContext(), UrlConstants.getInstance().getBASE_UCENTER_DOMAIN(),
                g.getSystemAppId(), g.getSystemAppKey(), g.getCompanyId(), g.getUserId(), g.getUserPhone());
        mPresenter.getAdvertList();
        mPresenter.checkVersion(this, String.valueOf(30));
        startTimer();
        MainPresenter.queryUnread();
        // Checking the button in code does not run the click handler, so the tab is shown
        // explicitly on the next line.
        mTabs[mCurrentTab].setChecked(true);
        showTab(mCurrentTab);
    }

    @OnClick({R.id.rb_documents, R.id.rb_message, R.id.rb_jobs, R.id.rb_application, R.id.rb_me})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_documents:
                showTab(TAB_DOCUMENTS);
                break;
            case R.id.rb_message:
                showTab(TAB_MESSAGES);
                break;
            case R.id.rb_jobs:
                showTab(TAB_JOBS);
                break;
            case R.id.rb_application:
                // no page of its own: the approvals open above, the shown tab stays checked
                mTabs[mCurrentTab].setChecked(true);
                IntentUtils.startActivity(this, ApprovalListActivity.class);
                break;
            case R.id.rb_me:
                showTab(TAB_ME);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the fragment of every other tab that exists and shows the chosen one, building it with
     * newTab on first use. Hidden fragments stay alive, so a tab keeps its state across switches.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String tag : TAGS) {
            Fragment f = fm.findFragmentByTag(tag);
            if (f != null && !tag.equals(TAGS[index])) {
                ft.hide(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAGS[index]);
        if (fragment == null) {
            ft.add(R.id.layout_content, newTab(index), TAGS[index]);
        } else {
            ft.show(fragment);
        }
        // Lets this run even after the activity's state has been saved; if the activity is then
        // restored, the transaction is lost.
        ft.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    /**
     * Builds a tab's fragment. The documents tab gets mDocumentType as its argument; jobs, and any
     * other index, falls to the default.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case TAB_DOCUMENTS:
                DocumentFragment fragment = new DocumentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(DocumentFragment.KEY_DOCUMENT_TYPE, mDocumentType);
                fragment.setArguments(bundle);
                return fragment;
            case TAB_MESSAGES:
                return new MessagesFragment();
            case TAB_ME:
                return new UserInfoFragment();
            default:
                return new JobsFragment();
        }
    }

    /**
     * Opens the documents tab on the given type (0 enterprise … 6 recycle bin).
     */
    public void redirectToDocumentFromJobs(int flag) {
        // Kept for the case where the documents fragment does not exist yet; newTab then passes
        // the type as an argument.
        mDocumentType = flag;
        Fragment f = getSupportFragmentManager().findFragmentByTag(TAGS[TAB_DOCUMENTS]);
        if (f instanceof DocumentFragment) {
            // applied by the fragment when it is shown again
            ((DocumentFragment) f).setCurrentPosition(flag);
        }
        // Checked here because the call comes from the jobs tab, not from a click on the button.
        mRBDocument.setChecked(true);
        showTab(TAB_DOCUMENTS);
    }

    /**
     * After a company switch the other tabs are dropped, so they are built again for the new
     * company.
     */
    public void changeEnterprise() {
        // So that a rebuilt documents tab opens on enterprise documents.
        mDocumentType = DocumentFragment.TYPE_ENTERPRISE_DOCUMENT;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String tag : TAGS) {
            Fragment f = fm.findFragmentByTag(tag);
            // The shown tab survives. The others are rebuilt by showTab when they are next chosen.
            if (f != null && !tag.equals(TAGS[mCurrentTab])) {
                ft.remove(f);
                if (TAGS[TAB_ME].equals(tag)) {
                    // The me tab's handler belongs to the removed fragment, so showMinePoint must
                    // not send to it any more.
                    mHandler = null;
                }
            }
        }
        ft.commitAllowingStateLoss();
        // Unread counts are queried again for the new company.
        MainPresenter.queryUnread();
    }

    /**
     * Hides or shows the bottom buttons together with the badge row.
     */
    public void showOrHideBottomBar(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mRadioGroup.setVisibility(visibility);
        point_ll.setVisibility(visibility);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Ends whichever main screen's session check is current and clears the field, so a second call
     * does nothing.
     */
    public static void stopTimer() {
        if (sTimer != null) {
            sTimer.unsubscribe();
            sTimer = null;
        }
    }

    /**
     * interval(0, 60 s) ticks at once and then every 60 seconds. Each tick, on the main thread,
     * sends checkLogin with this device's identifiers. An error is logged and, as in any Rx
     * stream, ends the ticks. stopTimer runs first so that only one check runs across main
     * screens.
     */
    private void startTimer() {
        stopTimer();
        mTimer = Observable.interval(0, CHECK_LOGIN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> mPresenter.checkLogin(
                        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                        "Android手机", Build.MODEL, GlobalInfoEDP.getInstance().getDEVICE_FINGERPRINTING(),
                        SystemUtils.getIpv4Address(), SystemUtils.getMac(),
                        Settings.Secure.getString(getContentResolver(), "bluetooth_name")),
                        e -> LogUtils.e("MainActivity##startTimer##" + e.getMessage()));
        // Published so that stopTimer, and a later main screen, can reach it.
        sTimer = mTimer;
    }

    /**
     * The session stays while the server holds it (a bean with code "000000"); otherwise it ends
     * (forced re-login) and the user signs in again.
     */
    @Override
    public void reLogin(CheckLoginBean info, String errorMsg) {
        if (info != null && "000000".equals(info.getCode())) {
            return;
        }
        // Stopped first so that no further checks are sent once the session has ended.
        stopTimer();
        mPresenter.pauseAllTask();
        String uid = "out_" + GlobalInfoEDP.getInstance().getDeviceTokenUm();
        // The messaging logout runs on its own thread, off the main thread.
        new Thread(() -> MessageAccessManager.getInstance().logout(uid)).start();
        MessageAccessManager.getInstance().disableMessageListener();
        GlobalInfoEDP.getInstance().resetParams();
        // An empty or null message falls back to the generic unknown-error text.
        String msg = TextUtils.isEmpty(errorMsg) ? getString(R.string.unknown_error) : errorMsg;
        PopupWindows.showSimplePopWindow(this, msg, null, new String[]{getString(R.string.common_confirm)}, v -> {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK makes login the only screen of a fresh task; finishAll also
            // finishes the activities this app tracks.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityUtils.finishAll();
            startActivity(intent);
        });
    }

    @Override
    public void showUnread(int unReadNotice) {
        // Example: 0 hides the badge, 5 shows 5, and 150 shows 99+.
        mCount.setVisibility(unReadNotice > 0 ? View.VISIBLE : View.GONE);
        mCount.setText(unReadNotice > 99 ? "99+" : String.valueOf(unReadNotice));
    }

    @Override
    public void showMinePoint(boolean showUnReadBar) {
        // Computed before the visibility is set, so it compares the old state with the new one;
        // for example, a visible point with true gives no change.
        boolean changed = (mine_point.getVisibility() == View.VISIBLE) != showUnReadBar;
        mine_point.setVisibility(showUnReadBar ? View.VISIBLE : View.GONE);
        // only on a change, since the me tab answers by setting the point again
        if (changed && mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Results of screens that the tabs start from this activity: 1 a move (result 2) and 3 a
     * handover (RESULT_OK) drop the nodes from the folder, 10 a chat, 13 a circulation, 17 the user
     * info or (result 18) the folder to recover to, 24 the people a document is shared to.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAGS[TAB_DOCUMENTS]);
        DocumentFragment documents = f instanceof DocumentFragment ? (DocumentFragment) f : null;
        // && binds tighter than ||. Request 10 always goes to the messages tab. Request 17 goes to
        // the me tab unless its result is the chosen recovery folder; that result falls through to
        // the documents branches below.
        if (requestCode == 10 || requestCode == 17 && resultCode != RecyclerBinRootFragment.RESULT_CODE_SELECT_FOLDER) {
            f = fm.findFragmentByTag(TAGS[requestCode == 10 ? TAB_MESSAGES : TAB_ME]);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        } else if (documents == null) {
            // The remaining results all concern the documents tab, so without it they are dropped.
            return;
        } else if ((requestCode == 1 && resultCode == 2 || requestCode == 3 && resultCode == RESULT_OK) && data != null) {
            // key_node_id carries the id of the moved or handed-over nodes.
            documents.deleteItems(data.getStringExtra("key_node_id"));
        } else if (requestCode == 17 && data != null) {
            documents.mountRecoverDocument(data.getStringExtra(RecyclerBinRootFragment.KEY_TARGET_FOLDER));
        } else if (requestCode == 13) {
            documents.dataResult();
        } else if (requestCode == 24 && data != null) {
            @SuppressWarnings("unchecked")
            List<PickBean> pickBeans = (List<PickBean>) data.getSerializableExtra("select_person_key");
            if (pickBeans != null) {
                List<ShareUserInfo> userInfoList = new ArrayList<>();
                for (PickBean bean : pickBeans) {
                    ShareUserInfo info = new ShareUserInfo();
                    // Each picked person becomes a share target by id, and the whole list goes to
                    // the fragment as JSON.
                    info.setShareUser(bean.getId());
                    info.setUserType(0); //0-用户
                    userInfoList.add(info);
                }
                documents.selectShare(GsonUtils.Java2Json(userInfoList));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(TAGS[TAB_DOCUMENTS]);
        // On the documents tab, back first pops the tab's inner page; popFragment returns false
        // when there is none.
        if (mCurrentTab == TAB_DOCUMENTS && f instanceof DocumentFragment && ((DocumentFragment) f).popFragment()) {
            return;
        }
        // Otherwise the task moves to the background instead of finishing, so the main screen and
        // its session check stay.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // a newer main screen (e.g. after a language change) keeps its own timer and view
        if (mPresenter != null && (sTimer == null || sTimer == mTimer)) {
            // Only the owner of the current timer, or any instance once no timer is left, stops it
            // and destroys the presenter.
            stopTimer();
            mPresenter.destroy();
        }
        // Every instance releases its presenter's subscriptions, whether or not it owned the
        // timer.
        if (mPresenter != null) {
            mPresenter.unsubscrible();
        }
        super.onDestroy();
    }
}
