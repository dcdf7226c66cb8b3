/*
 * A WebView that overlays a thin horizontal progress bar on its content, shown while a page loads
 * and hidden when loading completes. The inner chrome client set in the constructor drives the
 * bar's visibility and value. Scroll callbacks move the bar with the scroll offset so it stays in
 * view. A separate method configures the shared cookie manager.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belvavik.app.edp.R;

/**
 * 带有进度条的Webview
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        //初始化 进度条的样式
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        //初始化 进度条的大小
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, 8));
        //初始化 进度条的背景色
        Drawable drawable = context.getDrawable(R.drawable.web_progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        //隐藏进度条
        mProgressBar.setVisibility(GONE);
        //添加进度条
        addView(mProgressBar);
        setWebChromeClient(new WebChromeClient());

    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // The cast relies on the bar holding AbsoluteLayout params, which WebView, an
        // AbsoluteLayout, gives a child when it is added. Offsetting the bar by the scroll
        // position keeps it pinned to the visible top.
        AbsoluteLayout.LayoutParams ll = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        ll.x = newX;
        ll.y = newY;
        mProgressBar.setLayoutParams(ll);
        super.onScrollChanged(newX, newY, oldX, oldY);
    }

    /**
     * 进度条监听
     */
    public class WebChromeClient extends android.webkit.WebChromeClient{
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows the bar if it is hidden and sets it, so
            // 40 followed by 100 shows 40% and then hides.
            if (newProgress == 100) {
                mProgressBar.setVisibility(GONE);
            } else {
                if (mProgressBar.getVisibility() == GONE)
                    mProgressBar.setVisibility(VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    /**
     * 同步 WebView 的cookies
     * @param context
     * @param cookies
     */
    public void setCookies(Context context, String cookies) {
        // Turns on cookie acceptance and removes session cookies. It then persists the store with
        // CookieSyncManager below API 21 and with CookieManager.flush from 21 on. The sync manager
        // is created first because the pre-21 branch fetches its instance.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

}
