/*
 * Measures every child to one square size taken from its own width and places them row by row,
 * adding one cell of height per row. setGridSpan triggers a new layout at once, while setMaxItem
 * only limits later adds.
 */
package com.belvavik.app.edp.view.customerview.gridlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out row by row in square cells, span cells to a row, and takes no more than
 * maxItem children.
 */
public class XGridLayout extends ViewGroup {
    private int mSpan = 3;
    private int mMaxItem = Integer.MAX_VALUE;

    public XGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridSpan(int span) {
        mSpan = Math.max(1, span);
        requestLayout();
    }

    public void setMaxItem(int maxItem) {
        mMaxItem = maxItem;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Extra children are dropped without notice. Lowering the limit later keeps the children
        // already added.
        if (getChildCount() < mMaxItem) super.addView(child, index, params);
    }

    private int cellSize(int width) {
        // For example, 330 px wide with 15 px padding on each side and span 3 gives cells of 100
        // px.
        return (width - getPaddingLeft() - getPaddingRight()) / mSpan;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        // Rounds up, so 7 children at span 3 take 3 rows.
        int rows = (getChildCount() + mSpan - 1) / mSpan;
        setMeasuredDimension(width, rows * cell + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int x = getPaddingLeft() + (i % mSpan) * cell;
            // Child 4 at span 3 lands in row 1, column 1.
            int y = getPaddingTop() + (i / mSpan) * cell;
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
