/*
 * Shows an optional advertisement before sending the user on to login, the main screen or a
 * share-upload screen. initData creates the presenter with this view and starts the auth-file
 * check. When an advert JSON is stored, its content loads in the web view while a five-second
 * countdown runs; the countdown's end or the skip button calls jump. With no stored advert, jump
 * runs at once. jump reads jumpLogin when it runs, so main or share-upload is chosen only if
 * redirectToLoginOrMain set it to false before then.
 */
package com.belvavik.app.edp.view.main.impl;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.AdvertBean;
import com.belvavik.app.edp.presenter.SplashPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.login.impl.LoginActivity;
import com.belvavik.app.edp.view.main.ivew.ISplashView;

public class SplashActivity extends AbstractBaseActivity implements ISplashView {

    @BindView(R.id.advert_ll)
    RelativeLayout advert_ll;
    @BindView(R.id.webview_loading)
    LinearLayout webview_loading;
    @BindView(R.id.leapfrog)
    Button leapfrog;
    @BindView(R.id.webview)
    ProgressWebView webview;
    @BindView(R.id.img)
    ImageView img;

    private SplashPresenter mPresenter;
    private CountDownTimer countDownTimer;
    /**
     * Defaults to login, so a status that has not yet arrived, or arrives as zero or negative,
     * sends the user to LoginActivity.
     */
    private boolean jumpLogin = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initData() {
        mPresenter = new SplashPresenter(this);
        Glide.with(this).load(R.mipmap.loading).into(img);
        // The presenter holds this view, and redirectToLoginOrMain is where a status arrives that
        // decides jump's target.
        mPresenter.onCheckAuthFile();
        String advertJson = SecuritySPUtils.getString(this, "advert_list");
        // An empty or missing stored advert skips the web view and timer entirely and goes to the
        // else branch, which jumps at once.
        if (!TextUtils.isEmpty(advertJson)) {
            // The label starts at 5 to match the 5000 ms timer below, before its first tick
            // replaces it.
            leapfrog.setText(getString(R.string.leapfrog, String.valueOf(5L)));
            // The loading placeholder stays up until onPageFinished sees full progress and swaps
            // in the advert views.
            webview_loading.setVisibility(View.VISIBLE);
            WebviewUtils.initWebview(webview, this);
            webview.getSettings().setBuiltInZoomControls(false); //缩放控制不显示
            webview.getSettings().setSupportZoom(false); //不支持缩放
            webview.getSettings().setDisplayZoomControls(false);
            webview.setWebViewClient(new WebViewClient(){
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    //证书校验失败，停止加载
                    handler.cancel();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Only a page reporting full progress reveals the advert area, skip button and
                    // web view; otherwise the loading view stays visible.
                    if (view.getProgress() == 100){
                        advert_ll.setVisibility(View.VISIBLE);
                        leapfrog.setVisibility(View.VISIBLE);
                        webview.setVisibility(View.VISIBLE);
                        webview_loading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    LogUtils.i("webViewUtil", "加载失败：");
                    // WebResourceError.getDescription needs API 23, so older devices log the
                    // failure but send no report.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mPresenter.sendErrorBackToService(String.valueOf(error.getDescription()));
                    }
                }
            });
            AdvertBean advertBean = GsonUtils.Json2Java(advertJson, AdvertBean.class);
            String content = advertBean.getContent();
            if (content.contains("http") && content.indexOf("http") == 0){
                webview.loadUrl(content);
            } else {
                webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
            // Counts down from 5000 ms in 1000 ms steps; integer division turns 3400 ms left into
            // "3", and under 1000 ms the number is blanked rather than showing 0.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished < 1000) {
                        leapfrog.setText(getString(R.string.leapfrog, ""));
                    } else {
                        leapfrog.setText(getString(R.string.leapfrog, String.valueOf(millisUntilFinished / 1000)));
                    }
                }
                @Override
                public void onFinish() {
                    // The natural end of the countdown takes the same route as pressing skip.
                    jump();
                }
            }.start();
        } else {
            jump();
        }
    }

    @OnClick(R.id.leapfrog)
    void leapfrogClick() {
        // Cancelling first stops the timer's onFinish from calling jump a second time after a
        // skip.
        countDownTimer.cancel();
        jump();
    }

    /**
     * Routes to login when jumpLogin is true. Otherwise, a launch by SEND, VIEW or SEND_MULTIPLE
     * that carries a stream extra, data or clip data goes to ShareUploadToEdpActivity; such a
     * launch with none of these shows an error toast and opens MainActivity, as does any other
     * launch.
     */
    private void jump() {
        if (jumpLogin) {
            IntentUtils.startActivity(this, LoginActivity.class);
        } else {
            if (getIntent() != null &&
                    (Intent.ACTION_SEND.equals(getIntent().getAction())
                    || Intent.ACTION_VIEW.equals(getIntent().getAction())
                    || Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction()))) {
                if (getIntent().getParcelableExtra(Intent.EXTRA_STREAM) != null ||
                        getIntent().getData() != null ||
                        getIntent().getClipData() != null) {
                    // Copying the launching intent keeps its action, data, extras and clip data,
                    // and setClass only changes where it is delivered.
                    Intent intent = new Intent(getIntent());
                    intent.setClass(this, ShareUploadToEdpActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.getting_file_path_error));
                    IntentUtils.startActivityWithAnimation(this, MainActivity.class);
                }
            } else {
                IntentUtils.startActivityWithAnimation(this, MainActivity.class);
            }
        }
        // The splash closes after every route, so Back from the next screen does not come back
        // here.
        finish();
    }

    @Override
    public void redirectToLoginOrMain(int flag) {
        // Any positive flag, such as 1, clears jumpLogin so jump opens the main or share screen; 0
        // or negative keeps login.
        jumpLogin = flag <= 0;
    }

    @Override
    public void showLoading() {
        //nothing to do
    }

    @Override
    public void dismissLoading() {
        //nothing to do
    }

    /**
     * Any reported error goes straight to login and closes the splash, whatever the advert or
     * countdown state; onDestroy then cancels the timer.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        super.showErrorMsg(errorMsg);
        IntentUtils.startActivity(this, LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is null when no advert was stored.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mPresenter != null) {
            // The presenter is destroyed, its subscriptions are ended and the reference is dropped
            // before the superclass teardown.
            mPresenter.destroy();
            mPresenter.unsubscrible();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
