/*
 * Draws a half-transparent black rectangle from the top of the view down to progress / max of its
 * height; both setters trigger a redraw.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Translucent mask drawn over an attachment thumbnail; the masked share of its height is
 * progress / max, drawn from the top.
 */
public class DownLoadProgressbar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMax = 100;
    private float mProgress;

    public DownLoadProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(128, 0, 0, 0));
    }

    public void setMaxValue(float max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to the range 0 to mMax as it stands at the time of the call; a later setMaxValue
        // does not re-clamp it.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mMax > 0 check avoids dividing by zero. Example: height 80, progress 25 and max 100
        // mask the top 20 pixels.
        if (mMax > 0) canvas.drawRect(0, 0, getWidth(), getHeight() * mProgress / mMax, mPaint);
    }
}
