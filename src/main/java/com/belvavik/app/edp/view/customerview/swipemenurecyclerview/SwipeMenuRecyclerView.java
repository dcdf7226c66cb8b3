/*
 * Recycler list that shuts swipe menus left open on other rows whenever a new touch starts.
 */
package com.belvavik.app.edp.view.customerview.swipemenurecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;

/**
 * List of swipe-menu items: touching one item closes any menu left open on another.
 */
public class SwipeMenuRecyclerView extends EmptyRecyclerView {
    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // On each new touch, closes the open menu of every visible row except the one under the
        // finger, which handles its own gesture. super still decides interception, so list
        // scrolling is unchanged.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                SwipeHorizontalMenuLayout menu = SwipeHorizontalMenuLayout.find(child);
                if (child != touched && menu != null && menu.isMenuOpen()) menu.smoothCloseMenu();
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
