/*
 * Adds a full-width view, as tall as the status bar, to the top of the activity's decor view so
 * that strip can be tinted. The view starts hidden, so callers set a background with
 * setStatusBarTintResource and then show it with setStatusBarTintEnabled(true).
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在状态栏下放一块着色视图
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(activity));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        // The view stays hidden until it is enabled, so constructing the manager alone changes
        // nothing on screen.
        mStatusBarTintView.setVisibility(View.GONE);
        decor.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
