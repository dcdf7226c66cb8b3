/*
 * Base for the app's activities: it applies the saved language to the context, restores the user
 * session after the process is recreated, styles the status bar, and then runs a fixed setup order
 * of initView, view binding and initData for subclasses. It also implements the shared view
 * callbacks: errors go to the service through a lazily created presenter, and failure codes are
 * shown as toasts by looking them up as string resources. Static helpers send analytics events and
 * page views tagged with the current user and app version. Each activity registers itself with
 * ActivityUtils on resume and removes itself on destroy.
 */
package com.belvavik.app.edp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.BuildConfig;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.common.ActivityUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.presenter.BasePresenterImpl;
import com.belvavik.app.edp.utils.LanguageUtil;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.utils.SystemBarTintManager;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.umeng.message.PushAgent;

import java.util.Locale;

import org.matomo.sdk.QueryParams;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;

public abstract class AbstractBaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Created on the first showErrorMsg call and reused after that.
     */
    private BasePresenterImpl mBasePresenter;

    @Override
    protected void attachBaseContext(Context newBase) {

        // Up to API 24 the base context is used unchanged; above it, the context is wrapped with
        // the saved "language" preference, which defaults to the Simplified Chinese language code
        // "zh".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            super.attachBaseContext(newBase);
        } else {

            super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, SecuritySPUtils.getString(newBase, "language",
                    Locale.SIMPLIFIED_CHINESE.getLanguage())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state with no user id and no DAO session means the process was
        // recreated, so the session parameters are reloaded and the user's database is reopened
        // before any subclass code runs.
        if (savedInstanceState != null && TextUtils.isEmpty(GlobalInfoEDP.getInstance().getUserId()) &&
                GreenDaoHelper.getDaoSession() == null) {
            GlobalInfoEDP.getInstance().loadParams();
            GreenDaoHelper.initDatabase(GlobalInfoEDP.getInstance().getUserId());
        }

        // ButterKnife.bind runs after initView and before initData, so bound fields are set in
        // initData but not yet in initView.
        initView();

        Window window = getWindow();
        // From API 23 the window sets the status bar color itself and uses a light status bar with
        // dark icons; older versions go through setStatusBar and a tint view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Fade returnFade = new Fade();
            // The enter transition fades in over 500 ms.
            returnFade.setDuration(500);
            window.setEnterTransition(returnFade);

            // add this code after windown.setEnterTransition
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getColor(R.color.background_color));

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            setStatusBar(this, R.color.background_color, true);
        }

        // Reports the app start to the push SDK on every activity creation.
        PushAgent.getInstance(this).onAppStart();

        ButterKnife.bind(this);
        initData();
    }

    //返回到主页
    public void resumeToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so MainActivity becomes its
        // only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // 判断是否已授予权限
    public boolean checkPermission(String permission) {
        // Returns true only when the permission is currently granted; it never prompts the user.
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 设置状态栏颜色及字体深浅
     */
    public void setStatusBar(Activity context, int colorId, boolean darkFont) {
        // Passes the darkFont choice to the MIUI and Meizu status bar helpers.
        ScreenUtils.setMIUISetStatusBarLightMode(context.getWindow(), darkFont);
        ScreenUtils.setMeizuStatusBarDarkIcon(context, darkFont);

        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Sets a transparent status bar, and the tint manager then draws the colorId color behind
        // it.
        transparencyBar(context);
        SystemBarTintManager tintManager = new SystemBarTintManager(context);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(colorId);
    }

    /**
     * Makes the status bar transparent and keeps the layout stable under the system bars.
     */
    public static void transparencyBar(Activity mActivity) {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // 打点事件
    public static void sendActionEvent(String action, String label) {
        Tracker tracker = TApplication.getApplication().getTracker();

        // The user id has the form company-phone-name, built from the values held in
        // GlobalInfoEDP.
        String user = GlobalInfoEDP.getInstance().getCompanyName() + "-" + GlobalInfoEDP.getInstance().getUserPhone() + "-" + GlobalInfoEDP.getInstance().getUserName();
        // Stored on the tracker's default parameters, so every later hit carries the app version
        // name.
        tracker.getDefaultTrackMe().set(QueryParams.API_VERSION, BuildConfig.VERSION_NAME);
        if (!TextUtils.isEmpty(user)) {
            tracker.setUserId(user);
        }
        // Sends one event hit with the given action and label.
        TrackHelper.track().event(action, label).with(tracker);
    }

    /**
     * Same user and version tagging as sendActionEvent, but records a screen view of page under
     * title.
     */
    public static void sendActionPage(String title, String page) {
        Tracker tracker = TApplication.getApplication().getTracker();

        String user = GlobalInfoEDP.getInstance().getCompanyName() + "-" + GlobalInfoEDP.getInstance().getUserPhone() + "-" + GlobalInfoEDP.getInstance().getUserName();
        tracker.getDefaultTrackMe().set(QueryParams.API_VERSION, BuildConfig.VERSION_NAME);
        if (!TextUtils.isEmpty(user)) {
            tracker.setUserId(user);
        }
        TrackHelper.track().screen(page).title(title).with(tracker);
    }

    @Override
    public void showLoading() {
        //Override if need
    }

    /**
     * Sends the message to the service through the shared presenter and also writes it to the
     * error log.
     */
    @Override
    public void showErrorMsg(String message) {

        if (mBasePresenter == null) {
            mBasePresenter = new BasePresenterImpl();
        }
        mBasePresenter.sendErrorBackToService(message);
        LogUtils.e("error", message);
    }

    @Override
    public void showFailureMsg(String message) {
        // Resource names cannot start with a digit, so a code such as "0123" is looked up as
        // "a0123"; message must not be null.
        if (message.startsWith("0")) {
            message = "a" + message;
        }
        // getIdentifier returns 0 when no string resource has that name, and then no toast is
        // shown.
        final int msgId = getResources().getIdentifier(message, "string", getPackageName());

        // The toast is posted to the UI thread, so this method may be called from a background
        // thread.
        runOnUiThread(() -> {
            if (msgId > 0){
                ToastUtils.showToast(this, getString(msgId));
            }
        });
    }

    @Override
    public void dismissLoading() {
        // The shared loading dialog is not touched once this activity is destroyed.
        if (!this.isDestroyed()) {
            if (LoadingDialogs.isShow()) {
                LoadingDialogs.cancelDialog();
            }
        }
    }

    public abstract void initData();

    public abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.addActivity(this);
    }
}
