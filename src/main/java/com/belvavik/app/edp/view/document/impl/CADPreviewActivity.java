/*
 * Shows a CAD drawing by loading the URL from the intent into a web view set up by WebviewUtils. A
 * second title bar carries the node's name.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.customerview.TitleView;

/**
 * Shows a CAD drawing through the server's converted preview page ("file_url_key") in a web view.
 */
public class CADPreviewActivity extends AbstractBaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.layout_document_preview);
    }

    @Override
    public void initData() {
        // The layout's default title bar is hidden in favour of the preview title bar.
        findViewById(R.id.title_view).setVisibility(View.GONE);
        TitleView titleView = findViewById(R.id.title_pdf_preview);
        titleView.setVisibility(View.VISIBLE);
        BaseNode node = (BaseNode) getIntent().getSerializableExtra("key_node_id");
        if (node != null) {
            titleView.setTitleText(node.getFullName());
            ((TextView) findViewById(R.id.title)).setText(node.getFullName());
        }
        WebView webView = findViewById(R.id.web_view);
        WebviewUtils.initWebview(webView, this);
        String url = getIntent().getStringExtra("file_url_key");
        // Without a URL the web view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        // A page-action event is sent on each resume and once on destroy, before the base class
        // runs.
        sendActionPage("CAD预览页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("CAD预览页", "退出页面");
        super.onDestroy();
    }
}
