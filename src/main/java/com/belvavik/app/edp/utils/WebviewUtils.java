/*
 * Applies one set of WebView settings plus a JavaScript bridge, and lets a WebViewClient answer
 * requests from bundled assets instead of the network.
 */
package com.belvavik.app.edp.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

public class WebviewUtils {

    /** assets 下存放本地替换资源（js/css 等）的目录 */
    private static final String LOCAL_DIR = "web/";

    /**
     * Settings apply to the given view only. The bridge is attached only when the context is an
     * Activity, because JSInvoke is built from one, so any other context gets a page with no
     * AndroidWebView object.
     */
    public static void initWebview(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setVerticalScrollBarEnabled(false);
        // the pages call the app through the same bridge as the support page
        if (context instanceof android.app.Activity) {
            webView.addJavascriptInterface(new JSInvoke((android.app.Activity) context, webView), "AndroidWebView");
        }
    }

    /**
     * 请求的文件在 assets/web 下有同名文件时由本地返回，否则返回 null 走网络
     */
    public static WebResourceResponse replaceRequest(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        // A URL without a file extension is never served locally.
        if (name == null || ext == null || ext.isEmpty()) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(LOCAL_DIR + name);
            // js is mapped by hand, and every other type comes from MimeTypeMap, which can return
            // null for an unknown extension.
            String mime = "js".equals(ext) ? "application/javascript"
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return new WebResourceResponse(mime, "UTF-8", in);
        } catch (IOException e) {
            return null;
        }
    }
}
