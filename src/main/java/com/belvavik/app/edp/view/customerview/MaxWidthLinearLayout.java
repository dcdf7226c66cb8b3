/*
 * Limits a LinearLayout's measured width to 720 pixels: a width spec of size 720 or more is
 * replaced by an exact 720 spec before the normal measurement, and smaller specs pass through
 * unchanged.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxWidthLinearLayout extends LinearLayout {

    //默认最大宽度（px）
    private static final int DEFAULT_MAX_WIDTH = 720;

    public MaxWidthLinearLayout(Context context) {
        this(context, null);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored: AT_MOST 1080 becomes EXACTLY 720, so the layout is then
        // exactly 720 px wide, while an UNSPECIFIED spec of size 0 is left as it is.
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specSize >= DEFAULT_MAX_WIDTH) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(DEFAULT_MAX_WIDTH, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
