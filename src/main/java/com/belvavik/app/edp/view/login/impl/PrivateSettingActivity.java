/*
 * Lets the user switch between the release servers and a custom set of user, proof, api and file
 * server addresses, and saves that choice. onCreate styles the status bar and binds the views.
 * When a proof address is stored, it pre-fills the four address fields from SecuritySPUtils, and
 * it ties the enabled state of every field to the checkbox. When the checkbox is checked,
 * saveClick validates and trims the addresses, stores them under channel "custom", switches
 * UrlConstants, re-runs HttpHelper.init and points Glide at OkGo's client; when it is unchecked,
 * saveClick stores channel "release". onResume and onDestroy send page events through
 * AbstractBaseActivity.
 */
package com.belvavik.app.edp.view.login.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.utils.LanguageUtil;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.utils.SystemBarTintManager;
import com.belvavik.app.edp.utils.glidehttps.OkHttpUrlLoader;
import com.belvavik.app.edp.view.customerview.InputBlankView;

import java.io.InputStream;
import java.util.Locale;

public class PrivateSettingActivity extends AppCompatActivity {

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.user_server)
    InputBlankView userServer;
    @BindView(R.id.certification_server)
    InputBlankView certificationServer;
    @BindView(R.id.api_server)
    InputBlankView apiServer;
    @BindView(R.id.file_server)
    InputBlankView fileServer;
    @BindView(R.id.message_server)
    InputBlankView messageHost;
    @BindView(R.id.message_port)
    InputBlankView messagePort;

    @Override
    protected void attachBaseContext(Context newBase) {
        // On API 24 and below the context is used as it is; above that, LanguageUtil wraps it with
        // the saved "language" value, falling back to the simplified Chinese language code when
        // nothing is stored.
        if (Build.VERSION.SDK_INT <= 24) {
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, SecuritySPUtils.getString(newBase, "language", Locale.SIMPLIFIED_CHINESE.getLanguage())));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        Window window = getWindow();
        // From API 23 the window colours its own status bar with background_color and dark icons;
        // older versions go through setStatusBar, which tints the bar through
        // SystemBarTintManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置进入时的渐变动画
            getWindow().setEnterTransition(new Fade().setDuration(500));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getColor(R.color.background_color));
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            setStatusBar(this, R.color.background_color, true);
        }
        // Binding must come before every field access below; until this call the CheckBox and
        // InputBlankView fields are still null.
        ButterKnife.bind(this);

        // A stored "proof" address is the only test for whether a custom set was saved, so the
        // four address fields are pre-filled only then; the message host and port are never
        // pre-filled.
        if (!TextUtils.isEmpty(SecuritySPUtils.getString(TApplication.getApplication(), "proof"))) {
            userServer.setText(SecuritySPUtils.getString(TApplication.getApplication(), "user"));
            certificationServer.setText(SecuritySPUtils.getString(TApplication.getApplication(), "proof"));
            apiServer.setText(SecuritySPUtils.getString(TApplication.getApplication(), "api"));
            fileServer.setText(SecuritySPUtils.getString(TApplication.getApplication(), "file"));
        }

        // The listener is registered before the setChecked call below so the initial state goes
        // through it. If the channel is "custom", setChecked(true) changes the state and enables
        // all six fields. Otherwise setChecked(false) changes nothing, no callback fires, and the
        // fields stay disabled by the lines that follow.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            userServer.setEnabled(isChecked);
            certificationServer.setEnabled(isChecked);
            apiServer.setEnabled(isChecked);
            fileServer.setEnabled(isChecked);
            messageHost.setEnabled(isChecked);
            messagePort.setEnabled(isChecked);

            if (isChecked) {
                AbstractBaseActivity.sendActionEvent("服务器设置", "使用自定义服务器");
            }

        });
        // Every field starts disabled, matching the unchecked checkbox, before the saved channel
        // is applied.
        userServer.setEnabled(false);
        certificationServer.setEnabled(false);
        apiServer.setEnabled(false);
        fileServer.setEnabled(false);
        messageHost.setEnabled(false);
        messagePort.setEnabled(false);


        // 初始化时 根据当前的链接来决定是否选中
        checkbox.setChecked(UrlConstants.getChannel().equals("custom"));
    }

    @OnClick(R.id.btn_save)
    void saveClick(View view) {
        AbstractBaseActivity.sendActionEvent("服务器设置", "保存");
        // 如果选中   则保存存储路径
        if (checkbox.isChecked()) {
            String rsUserServer = userServer.getInputText();
            String rsCertificationServer = certificationServer.getInputText();
            String rsApiServer = apiServer.getInputText();
            String rsFileServer = fileServer.getInputText();
            messageHost.getInputText();
            messagePort.getInputText();

            // 如果用户仓库的服务器 包含/mobileapp 则取到字符串之前
            if (TextUtils.isEmpty(rsUserServer)) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_input_user));
                return;
            }
            if (rsUserServer.contains("/mobileapp")) {
                rsUserServer = rsUserServer.substring(0, rsUserServer.indexOf("/mobileapp"));
            }

            if (TextUtils.isEmpty(rsCertificationServer)) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_input_proof));
                return;
            }

            if (TextUtils.isEmpty(rsApiServer)) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_input_api));
                return;
            }
            // ，api服务器包含/icon_service?trxCode= 则去除之后的字符串
            if (rsApiServer.contains("/icon_service?trxCode=")) {
                rsApiServer = rsApiServer.substring(0, rsApiServer.indexOf("/icon_service?trxCode="));
            }


            if (TextUtils.isEmpty(rsFileServer)) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_input_file));
                return;
            }


            // All values are put and applied before UrlConstants.setInstance and HttpHelper.init
            // run, so both calls come after the new addresses are in storage.
            SecuritySPUtils.putString(this, "channel", "custom");
            SecuritySPUtils.putString(this, "user", rsUserServer);
            SecuritySPUtils.putString(this, "proof", rsCertificationServer);
            SecuritySPUtils.putString(this, "api", rsApiServer);
            SecuritySPUtils.putString(this, "file", rsFileServer);
            SecuritySPUtils.applyValue();
            UrlConstants.setInstance("custom");

            try {
                // The last argument is true unless UrlConstants now reports the "release" channel.
                // A failed init is only logged, and the save still goes on to Glide and the
                // success toast.
                HttpHelper.init(getApplication(), null, null, !UrlConstants.getChannel().equals("release"));
            } catch (Exception e) {
                LogUtils.e("init okhttp error", e.toString());
            }


            // 更正连接以后 更新okhttpClient
            Glide.get(this.getApplication())
                    .getRegistry()
                    .replace(
                            GlideUrl.class,
                            InputStream.class,
                            new OkHttpUrlLoader.Factory(OkGo.getInstance().getOkHttpClient()));

            ToastUtils.showToast(getApplicationContext(), getString(R.string.save_success));


        } else {
            // Unchecking only switches the channel and leaves the stored custom addresses in
            // place, which is what lets onCreate pre-fill them next time.
            SecuritySPUtils.putString(this, "channel", "release");
            SecuritySPUtils.applyValue();
            UrlConstants.setInstance("release");

            ToastUtils.showToast(getApplicationContext(), getString(R.string.save_success));
        }

    }

    @Override
    protected void onResume() {
        // Page events bracket the activity's visible life: the entry event is sent on every
        // resume, the exit event once on destroy.
        AbstractBaseActivity.sendActionPage("服务器设置", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AbstractBaseActivity.sendActionPage("服务器设置", "退出页面");
        super.onDestroy();
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param colorId 状态栏颜色，必须使用colors.xml里面的颜色，不能使用#00ff00这种
     */
    public void setStatusBar(Activity activity, int colorId, boolean isDart) {
        ScreenUtils.setMIUISetStatusBarLightMode(activity.getWindow(), isDart);
        ScreenUtils.setMeizuStatusBarDarkIcon(activity, isDart);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        transparencyBar(activity);
        SystemBarTintManager mTintManager = new SystemBarTintManager(activity);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(colorId);
    }

    /**
     * 使状态栏透明
     */
    public static void transparencyBar(Activity activity) {
        // Window.setStatusBarColor exists only from API 21, so this helper needs at least that
        // level.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
