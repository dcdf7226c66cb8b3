/*
 * Shows a document preview by loading a URL from the launching intent into a WebView under a
 * custom title bar. initView may lock landscape orientation before the layout is set, and initData
 * reads the node and the URL from the extras. Without extras it opens PreviewCheckActivity
 * instead. Page entry and exit are reported through sendActionPage.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.iview.IPdfPreviewView;

/**
 * 功能描述：文件详情- 文档预览
 */
public class DocumentPreviewActivity extends AbstractBaseActivity implements IPdfPreviewView {

    private String mNodeId;
    private String mHtmlUrl;
    @BindView(R.id.title_pdf_preview)
    TitleView mTitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_view)
    ConstraintLayout titleView;
    @BindView(R.id.web_view)
    WebView mWebview;
    private BaseNode mNode;

    @Override
    public void initView() {
        // The orientation request comes before setContentView, so when the preview setting is 1
        // the layout is inflated for landscape.
        if (GlobalInfoEDP.getPreview() == 1) {
            //横屏处理
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.layout_document_preview);

    }

    @Override
    public void initData() {
        // The TitleView is hidden and the plain title bar is shown; both still receive the file
        // name.
        mTitle.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        String from = getIntent().getStringExtra("from");
        if (bundle != null){
            // A missing node in the bundle leaves the titles unset and mNodeId null; the URL is
            // still loaded.
            mNode = (BaseNode) bundle.getSerializable("key_node_id");
            if (mNode != null) {
                mNodeId = mNode.getId();
                title.setText(mNode.getFullName());
                mTitle.setTitleText(mNode.getFullName());
            }
            mHtmlUrl = bundle.getString("file_url_key");
            WebviewUtils.initWebview(mWebview, this);
            // Returning true consumes every long press, so the WebView's own long-press handling
            // never runs.
            mWebview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });
            // Loads the URL given under "file_url_key" as is.
            mWebview.loadUrl(mHtmlUrl);
        }else{
            // With no extras at all, forwards to PreviewCheckActivity with reason "unknown" and
            // the original "from" value. This activity stays open.
            Bundle b = new Bundle();
            b.putSerializable("key_node_id", mNode);
            b.putString("reason", "unknown");
            b.putString("from", from);
            IntentUtils.startActivity(this, PreviewCheckActivity.class, b);
        }
    }


    /**
     * The back icon closes the activity.
     */
    @OnClick(R.id.back_img)
    void backClick(){
        finish();
    }
    @Override
    protected void onResume() {
        sendActionPage("文档预览页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        sendActionPage("文档预览页", "退出页面");
        super.onDestroy();
    }
}
