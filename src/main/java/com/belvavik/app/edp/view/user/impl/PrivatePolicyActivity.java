/*
 * Shows a privacy policy page in a WebView. initData first configures the bound WebView through
 * WebviewUtils and then loads a fixed HTTPS address.
 */
package com.belvavik.app.edp.view.user.impl;

import android.webkit.WebView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.utils.WebviewUtils;

public class PrivatePolicyActivity extends AbstractBaseActivity {

    @BindView(R.id.web_private_policy)
    WebView mWebView;


    @Override
    public void initView() {
        setContentView(R.layout.activity_private_policy);
    }

    @Override
    public void initData() {
        // Settings are applied before loadUrl so they take effect for the first page load.
        WebviewUtils.initWebview(mWebView,this);
        mWebView.loadUrl("https://passport.company.example/html/agreement/privacyagreement_edp.html");
    }
}
