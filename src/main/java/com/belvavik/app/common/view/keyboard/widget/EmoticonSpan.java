/*
 * Image span that centres an emoticon drawable vertically in its text line. getSize takes the
 * width from the drawable bounds and rewrites the line's font metrics around the baseline. draw
 * then moves the canvas so the drawable sits midway between the line top and bottom.
 */
package com.belvavik.app.common.view.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmoticonSpan extends ImageSpan {
    public EmoticonSpan(Drawable d) {
        super(d);
    }

    public EmoticonSpan(Context context, int resourceId) {
        super(context, resourceId);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // shift the drawable up by a quarter of the font height around the baseline
            int belowBaseline = halfDrHeight - quarterFontHeight;
            // For a 40px drawable and a 32px font, ascent becomes -(20+8) = -28 and descent 20-8 =
            // 12, so 40px fits, shifted up by 8.
            fontMetricsInt.top = fontMetricsInt.ascent = -(halfDrHeight + quarterFontHeight);
            fontMetricsInt.bottom = fontMetricsInt.descent = belowBaseline;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // For a line with top 0 and bottom 48 and a drawable 40 tall, the offset is (48-40)/2 = 4.
        canvas.translate(x, ((bottom - top) - drawable.getBounds().bottom) / 2 + top);
        drawable.draw(canvas);
        canvas.restore();
    }
}
