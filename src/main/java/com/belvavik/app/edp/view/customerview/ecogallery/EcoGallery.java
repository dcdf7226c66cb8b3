/*
 * Lays out at most three adapter views: the selected one, centred, and its direct neighbours, each
 * two thirds of the content width. The base class calls onSelectionChanged whenever the selection
 * moves, and this class rebuilds its children there. onMeasure and onLayout then size and place
 * those children, and the touch handlers turn a horizontal swipe into setSelection.
 */
package com.belvavik.app.edp.view.customerview.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;

/**
 * Gallery that shows the selected item in the middle with its neighbours, smaller and faded, at
 * the sides; a horizontal swipe selects the next or previous item.
 */
public class EcoGallery extends EcoGalleryAdapterView<Adapter> {
    private static final float SIDE_SCALE = 0.85f;
    private final int mTouchSlop;
    private float mDownX;
    private int mFirstOffset;

    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSelection(int position, boolean animate) {
        if (position >= 0 && position < getCount()) select(position, false);
    }

    @Override
    protected View onSelectionChanged() {
        removeAllViewsInLayout();
        View selected = null;
        // A left neighbour exists only when the selection is above 0, so the first child sits one
        // slot left of centre. At position 0 the selected view is child 0 and needs no shift.
        mFirstOffset = mSelectedPosition > 0 ? -1 : 0;
        // With no selection (-1) the loop never runs and null is returned. Each pass asks the
        // adapter for new views, with no view to reuse.
        for (int p = mSelectedPosition - 1; mSelectedPosition >= 0 && p <= mSelectedPosition + 1; p++) {
            if (p < 0 || p >= getCount()) continue;
            View child = mAdapter.getView(p, null, this);
            boolean center = p == mSelectedPosition;
            child.setScaleX(center ? 1f : SIDE_SCALE);
            child.setScaleY(center ? 1f : SIDE_SCALE);
            child.setAlpha(center ? 1f : 0.5f);
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
            if (center) selected = child;
        }
        requestLayout();
        invalidate();
        return selected;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private int itemWidth() {
        // For example, 330 px wide with 15 px padding on each side gives (330-30)*2/3 = 200 px.
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * 2 / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(itemWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = itemWidth();
        // Centres one slot: at 330 px wide with 200 px items, left is 65, so the neighbours land
        // at -135 and 265 and are only partly visible.
        int left = (r - l - w) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = left + (mFirstOffset + i) * w;
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
        // Takes the gesture from the children only once the finger has moved horizontally past the
        // touch slop, so taps still reach them.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // Returning true on down is what delivers the later up event here.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                // A leftward swipe (negative dx) selects the next item and a rightward one the
                // previous. setSelection ignores positions past either end.
                if (dx < -mTouchSlop) setSelection(mSelectedPosition + 1, true);
                else if (dx > mTouchSlop) setSelection(mSelectedPosition - 1, true);
                return true;
        }
        return true;
    }
}
