/*
 * Draws a thin horizontal divider: the view forces its measured height to a fixed value and fills
 * its whole canvas with the divider color resource.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.utils.PixelUtils;

public class HorizontalDividerLineView extends View {
    private int dividerHeight;

    public HorizontalDividerLineView(Context context) {
        this(context, null);
    }

    public HorizontalDividerLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDividerLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The height is computed once, from PixelUtils.px2dp with 2, and reused by every measure
        // pass.
        dividerHeight = PixelUtils.px2dp(context, 2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the height that super measured with dividerHeight, so layout height attributes
        // do not change it.
        setMeasuredDimension(widthMeasureSpec, dividerHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawColor fills the whole clip area, so the line is exactly as tall as the measured
        // height.
        canvas.drawColor(getContext().getResources().getColor(R.color.divider_line_color));
    }
}
