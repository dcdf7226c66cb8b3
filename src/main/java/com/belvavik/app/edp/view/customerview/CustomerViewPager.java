/*
 * Swallows an IllegalArgumentException thrown by the base pager's touch handling and reports the
 * event as not intercepted or not handled, instead of letting the exception propagate.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable images: a multi-touch gesture that the pager cannot follow is ignored
 * instead of crashing.
 */
public class CustomerViewPager extends ViewPager {
    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not take over this touch stream, so a child view
        // keeps receiving it.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
