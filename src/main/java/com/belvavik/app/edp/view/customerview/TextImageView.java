/*
 * Draws a coloured circle with one white letter centred on it, over whatever the image view draws
 * itself. setText keeps only the first character of its argument. setMaterialDefaultColor stores
 * an index that picks one of nine fixed colours. Both setters call invalidate, so onDraw repaints
 * from these two fields.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 功能： 带有文字的 ImageView
 */
public class TextImageView extends AppCompatImageView {
    private Paint backgroundPaint;
    private Paint textPaint;
    private Character character;
    private int position;
    //Material Design 配色方案
    private List<String> colors;

    public TextImageView(Context context, int unused) {
        this(context, null);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colors = Arrays.asList("#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#009688", "#FF5722", "#795548", "#607D8B");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setText has been called, only the normal image content is drawn.
        if (character == null) {
            return;
        }
        // The colour is taken from position, so it stays the same across redraws.
        backgroundPaint.setColor(Color.parseColor(colors.get(Math.floorMod(position, colors.size()))));
        // The centre and the radius all come from the width. A view 100 pixels wide gets a circle
        // at (50, 50) with radius 50.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, backgroundPaint);

        textPaint.setColor(Color.WHITE);
        // The text size is half the width, so the letter scales with the view.
        textPaint.setTextSize(getWidth() / 2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // top is negative, so this centres the glyph box vertically. For a height of 100, a top of
        // -40 and a bottom of 10, the baseline is (100 - 10 + 40) / 2 = 65.
        int baseLine = (getMeasuredHeight() - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(getText().toString(), getWidth() / 2, baseLine, textPaint);
    }

    public void setText(String text) {
        // The text must be non-null and non-empty, because charAt(0) throws on an empty string.
        character = text.charAt(0);
        invalidate();
    }

    public Character getText() {
        return character;
    }

    /**
     * This stores the index for getPosition(); onDraw also uses it to pick the colour.
     */
    public void setMaterialDefaultColor(int position) {
        this.position = position;
        invalidate();
    }

    public int getPosition() {
        return position;
    }
}
