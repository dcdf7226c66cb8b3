/*
 * Shows a web page whose address and optional title arrive as the "url" and "title" intent extras,
 * with a loading layer during each load and a tappable failure layer that reloads. initData sets
 * up the view, installs a WebViewClient and starts the first load with the extra headers in par.
 * The client's callbacks share isWebViewLoadError: onReceivedError sets it for main-frame
 * failures, and onPageFinished reads and clears it to choose between the failure and success
 * states. Requests can be answered by WebviewUtils.replaceRequest instead of the network.
 */
package com.belvavik.app.edp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;

import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.customerview.TitleView;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AbstractBaseActivity {
    @BindView(R.id.webview)
    ProgressWebView mWebviewForm;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.ll_web_view_load_failed)
    LinearLayout ll_web_view_load_failed;
    @BindView(R.id.ll_web_view_loading)
    LinearLayout ll_web_view_loading;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Extra request headers sent with the first load and with every retry from the failure layer.
     */
    private Map<String, String> par = new HashMap<>();
    private Context context;
    /**
     * Set only by a main-frame error and cleared when the finished page shows the failure layer,
     * so a retry starts without the old error.
     */
    private boolean isWebViewLoadError = false;
    private boolean isWebViewLoadFinish = false;
    private long loadUrlEndTime;
    private long loadUrlStartTime;

    @Override
    public void initView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initData() {
        context = this;
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            titleView.setTitleText(title);
        }
        Glide.with(this).load(R.mipmap.loading).into(img);
        WebviewUtils.initWebview(mWebviewForm, this);
        mWebviewForm.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null from replaceRequest means there is no local substitute, so the request
                // falls back to the default network handling.
                WebResourceResponse webResourceResponse = WebviewUtils.replaceRequest(context, request.getUrl().toString());
                return webResourceResponse == null ? super.shouldInterceptRequest(view, request) : webResourceResponse;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                LogUtils.i("huadongzsdfgtadsg", "加载视图可见了：" + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.i("webViewUtil", "开始加载：" + url);
                // Each new page start records its start time, shows the loading layer and hides
                // any earlier failure layer.
                loadUrlStartTime = System.currentTimeMillis();
                ll_web_view_loading.setVisibility(View.VISIBLE);
                ll_web_view_load_failed.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a finish reported at full progress settles the page; calls reporting lower
                // progress leave the loading layer visible.
                if (view.getProgress() == 100) {
                    loadUrlEndTime = System.currentTimeMillis();
                    long time = loadUrlEndTime - loadUrlStartTime;
                    if (isWebViewLoadError) {//页面加载失败
                        ll_web_view_load_failed.setVisibility(View.VISIBLE);
                        isWebViewLoadError = false;
                    } else {//页面加载成功
                        isWebViewLoadFinish = true;
                        ll_web_view_load_failed.setVisibility(View.GONE);
                    }
                    ll_web_view_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors on subresources such as images are only logged, so they do not mark the
                // whole page as failed.
                if (request.isForMainFrame()) {
                    isWebViewLoadError = true;
                }
                LogUtils.i("webViewUtil", "加载失败：");
            }

            // Returning false from both overloads lets this WebView load every navigation itself,
            // including redirects, so it stays inside this activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;//返回false  webView自己解析并且Load
            }
        });
        par.put("Content-Encoding", "gzip");
        par.put("Accept-Encoding", "gzip, deflate, br");
        mWebviewForm.loadUrl(url, par);
        // Tapping the failure layer reloads the same url with the same headers; onPageStarted then
        // hides the layer again.
        ll_web_view_load_failed.setOnClickListener(view -> {
            mWebviewForm.loadUrl(url, par);
        });
    }

    @Override
    protected void onResume() {
        sendActionPage("webview页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionEvent("webview页", "退出页面");
        super.onDestroy();
    }
}
