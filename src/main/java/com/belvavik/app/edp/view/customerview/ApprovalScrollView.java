/*
 * Reports to one listener each vertical scroll change that ends at the top edge or at the bottom
 * of the first child.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when it reaches the top or the bottom.
 */
public class ApprovalScrollView extends ScrollView {
    private IApprovalScrollChangedListener mListener;

    public ApprovalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(IApprovalScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes with no vertical movement (t == oldt) are ignored. Bottom means the visible
        // lower edge reaches the first child's measured height: with a 2000 px child and an 800 px
        // view, t = 1200 reports the bottom. Either callback fires on every vertical change that
        // meets its condition, not just once per arrival.
        if (mListener == null || t == oldt) return;
        if (t <= 0) {
            mListener.onScrolledToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mListener.onScrolledToBottom();
        }
    }

    public interface IApprovalScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToBottom();
    }
}
