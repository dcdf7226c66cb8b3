/*
 * Lets a list item slide sideways to uncover a menu. The content child fills the view and the menu
 * child sits just past its right edge, so scrollX, from 0 to the menu's width, sets how much of
 * the menu shows. onInterceptTouchEvent takes the gesture from the content once a horizontal drag
 * passes the touch slop, and onTouchEvent then tracks the finger. On release the item snaps open
 * or shut through the OverScroller, which computeScroll advances frame by frame.
 * SwipeMenuRecyclerView uses isMenuOpen, smoothCloseMenu and find to shut menus on other rows.
 */
package com.belvavik.app.edp.view.customerview.swipemenurecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * List item whose first child is the content and second child a menu laid out to its right;
 * swiping left slides the menu in, and it snaps open or shut when released.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private boolean mDragging;
    /**
     * mDownX and mDownY hold where the gesture began, for the slop test; mLastX holds the previous
     * move's x, so each move scrolls by its own step.
     */
    private float mDownX, mDownY, mLastX;

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) scrollTo(0, 0);
    }

    /**
     * Any non-zero offset counts, including a menu only partly shown.
     */
    boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        if (getChildCount() > 0) getChildAt(0).layout(0, 0, width, height);
        // Placed past the right edge so it is hidden at scrollX 0: with width 1080 and a 240 px
        // menu it spans 1080 to 1320.
        if (getChildCount() > 1) getChildAt(1).layout(width, 0, width + menuWidth(), height);
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // Only a mostly horizontal move beyond the slop starts a drag. The parent is then told not
        // to intercept, so the list does not scroll vertically meanwhile.
        if (mSwipeEnable && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Stops a running snap so the new touch starts from the current offset.
                if (!mScroller.isFinished()) mScroller.abortAnimation();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    // Moving the finger left raises scrollX by the step, clamped to 0..menu width.
                    // For example, scrollX 100 with last x 500 and new x 460 gives 140.
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Snaps to the nearer side: with a 240 px menu, an offset of 130 opens it and
                    // 120 closes it.
                    if (getScrollX() > menuWidth() / 2) smoothOpenMenu();
                    else smoothCloseMenu();
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    public void smoothOpenMenu() {
        smoothScrollTo(menuWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    /**
     * Moves to the scroller's current position and asks for another frame until the 250 ms
     * animation ends.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Depth-first search of v and its descendants for the first menu layout, or null when there is
     * none.
     */
    static SwipeHorizontalMenuLayout find(View v) {
        if (v instanceof SwipeHorizontalMenuLayout) return (SwipeHorizontalMenuLayout) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SwipeHorizontalMenuLayout s = find(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }
}
