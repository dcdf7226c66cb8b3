/*
 * A PopupWindow that lowers the owning activity's window alpha to 0.5 when shown with
 * showAtLocation and restores it to 1 on dismiss. No other show method is overridden, so showing
 * it any other way leaves the window undimmed.
 */
package com.belvavik.app.edp.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow that dims the activity behind it while it is showing.
 */
public class BasePopupWindow extends PopupWindow {
    private final Activity mActivity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        // The whole activity window fades because its alpha attribute is changed and the
        // attributes are applied again.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
