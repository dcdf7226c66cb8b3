/*
 * Shows the service agreement page in a WebView that WebviewUtils sets up, loading a fixed address
 * in initData.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.utils.WebviewUtils;

public class ServiceProtocolActivity extends AbstractBaseActivity {
  @BindView(R.id.web_service_protocol) WebView mWebView;

  @Override public void initView() {
    setContentView(R.layout.activity_service_protocol);
  }

  @Override public void initData() {
    WebviewUtils.initWebview(mWebView, this);
    // Returning true consumes long presses, so the WebView's default long-press handling, such as
    // text selection, does not run.
    mWebView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        return true;
      }
    });
    final String mUrl = "https://portal.example/html/agreement/service_agreement.html";
    mWebView.loadUrl(mUrl);
  }
}
