/*
 * Shows an approval form's workflow chart in a WebView. The page URL is built from intent extras,
 * the signed-in employee and company ids, and a language code. A WebViewClient serves matching
 * assets locally and shows a loading panel while a page loads. When loading ends it shows either
 * the page or a failure panel, depending on whether the main frame reported an error, and tapping
 * the failure panel reloads the same URL.
 */
package com.belvavik.app.edp.view.approval;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.customerview.ProgressWebView;

import java.util.Locale;

/**
 * 审批流程图：按表单 id、流程版本和状态加载 URL_WORKFLOW 页面
 */
public class FlowSheetActivity extends AbstractBaseActivity {

    private ProgressWebView mWebView;
    private View mLoading;
    private View mLoadFailed;
    private boolean isLoadError;
    private String mUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_flow_sheet);
    }

    @Override
    public void initData() {
        mWebView = findViewById(R.id.webview);
        mLoading = findViewById(R.id.ll_web_view_loading);
        mLoadFailed = findViewById(R.id.ll_web_view_load_failed);
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        // Only English maps to en_US, and the region is ignored, so en_GB gives en_US while fr or
        // zh_TW gives zh_CN.
        String language = locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage()) ? "en_US" : "zh_CN";
        // The format string takes, in this order: form id, version id, status (0 when the extra is
        // absent), employee id, company id and language.
        mUrl = String.format(UrlConstants.getInstance().getURL_WORKFLOW(), getIntent().getStringExtra("applicationFormId"),
                getIntent().getStringExtra("versionId"), getIntent().getIntExtra("status", 0),
                GlobalInfoEDP.getInstance().getEmpId(), GlobalInfoEDP.getInstance().getCompanyId(), language);
        LogUtils.i("http#workflowUrl", mUrl);
        WebviewUtils.initWebview(mWebView, this);
        // Cookies are set before the loadUrl call at the end of this method.
        mWebView.setCookies(this, mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = WebviewUtils.replaceRequest(FlowSheetActivity.this, request.getUrl().toString());
                // When no local asset matches, the default handling loads the resource from the
                // network.
                return response == null ? super.shouldInterceptRequest(view, request) : response;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every load, a retry included, clears the error flag first.
                isLoadError = false;
                mLoading.setVisibility(View.VISIBLE);
                mLoadFailed.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoading.setVisibility(View.GONE);
                mLoadFailed.setVisibility(isLoadError ? View.VISIBLE : View.GONE);
                mWebView.setVisibility(isLoadError ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource failures, such as a missing image, are not counted; only a
                // main-frame error swaps the page for the failure panel.
                if (request.isForMainFrame()) {
                    isLoadError = true;
                }
            }
        });
        mLoadFailed.setOnClickListener(v -> mWebView.loadUrl(mUrl));
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
