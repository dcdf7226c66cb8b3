/*
 * Draws a circular progress ring: a full background circle, an arc whose sweep is the progress
 * share of 360 degrees, and, in stroke style, a centred percentage label. Colours, sizes, maximum
 * and style come from styled attributes in the constructor. Progress and a state/type pair are set
 * later through the setters or refresh, and setProgress, setState and refresh request a redraw
 * with postInvalidate. On each draw, the state and type also choose the background image.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.belvavik.app.edp.R;

/**
 * @description 圆环进度
 */
public class RoundProgressBarView extends View {

    // 画笔对象
    private Paint mPaint = new Paint();

    // 圆环颜色
    private int mRoundColor;

    // 圆环进度颜色
    private int mmProgressColor;

    // 中间进度百分比的字符串颜色
    private int mRTextColor;

    // 中间进度百分比的字符串字体
    private float mRTextSize;

    // 圆环宽度
    private float mRoundWidth;

    // 最大进度
    private int mMaxProgress;

    // 当前进度
    private int mProgress;

    // 进度的风格，实心或者空心
    private int mStyle;

    // 字符串的可见性
    private boolean mTextVisibility;

    // 实心
    public static final int FILL = 1;

    // 空心
    public static final int STROKE = 0;

    // 内容状态
    private int mState;

    // 区分上传下载
    private int type; // 0:download  1:upload

    public RoundProgressBarView(Context context) {
        this(context, null);
    }

    public RoundProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundProgressBarView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index from the styleable array, each with a fallback default, and
        // the array is recycled once every value has been copied into a field.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarView);

        // 获取自定义属性和默认值
        mRoundColor = mTypedArray.getColor(6, Color.RED);
        mmProgressColor = mTypedArray.getColor(2, Color.GREEN);
        mRTextColor = mTypedArray.getColor(4, Color.GREEN);
        mRTextSize = mTypedArray.getDimension(5, 15);
        mRoundWidth = mTypedArray.getDimension(7, 5);
        mMaxProgress = mTypedArray.getInteger(1, 100);
        mTextVisibility = mTypedArray.getBoolean(8, true);
        mStyle = mTypedArray.getInt(3, 0);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // States 0 to 2 show one image, and states 3 and 4 show a download or an upload image
        // depending on type. Any other state keeps the current background.
        if(mState == 0 || mState == 1 || mState == 2) {
            setBackgroundResource(R.mipmap.logol_pause_nobg);
        } else if (mState == 3 || mState == 4) {
            if(type == 0) {
                setBackgroundResource(R.mipmap.logol_download_nobg);
            } else {
                setBackgroundResource(R.mipmap.logol_upload_nobg);
            }
        }

        // 画最外层的大圆环
        int mCenter = getWidth() / 2;
        // Half the stroke width is subtracted so the stroke stays inside the view: a width of 100
        // and a ring width of 5 give centre 50 and radius (int) 47.5 = 47.
        int radius = (int) (mCenter - mRoundWidth / 2); // 圆环的半径
        mPaint.setColor(mRoundColor); // 设置圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(mCenter, mCenter, radius, mPaint); // 画出圆环

        // 画进度百分比
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mRTextColor);
        mPaint.setTextSize(mRTextSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // Uses float division, so progress 30 of max 200 gives 15, drawn as "15%". With max 0 and
        // progress 0 the result is NaN, which casts to 0, so the check below hides the label.
        int percent = (int) (((float) mProgress / (float) mMaxProgress) * 100);
        float textWidth = mPaint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // The label is drawn only when it is enabled, non-zero and in stroke style. Its baseline
        // is lowered by half the text size so it sits roughly centred.
        if (mTextVisibility && percent != 0 && mStyle == STROKE) {
            canvas.drawText(percent + "%", mCenter - textWidth / 2, mCenter
                    + mRTextSize / 2, mPaint); // 画进度百分比
        }

        // 画圆弧 ，画圆环的进度

        // 设置进度是实心还是空心
        mPaint.setStrokeWidth(mRoundWidth); // 设置圆环的宽度
        mPaint.setColor(mmProgressColor); // 设置进度的颜色
        RectF oval = new RectF(mCenter - radius, mCenter - radius, mCenter
                + radius, mCenter + radius); // 用于定义的圆弧的形状和大小的界限

        switch (mStyle) {
            case STROKE:{
                mPaint.setStyle(Paint.Style.STROKE);
                // Uses integer maths: 360 * 30 / 200 = 54 degrees, drawn clockwise from -90, the
                // top of the ring. The zero-max guard avoids division by zero.
                canvas.drawArc(oval, -90, mMaxProgress == 0 ? 0 : 360 * mProgress / mMaxProgress, false, mPaint); // 根据进度画圆弧
                break;
            }
            case FILL:{
                // Filled style draws a wedge through the centre, starting at 0 degrees (the three
                // o'clock position), and draws nothing at zero progress.
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if(mProgress !=0)
                    canvas.drawArc(oval, 0, mMaxProgress == 0 ? 0 : 360 * mProgress / mMaxProgress, true, mPaint); // 根据进度画圆弧
                break;
            }
        }
    }

    public synchronized int getMax() {
        return mMaxProgress;
    }

    /**
     * A negative maximum throws. This setter neither clamps the current progress to the new max
     * nor requests a redraw.
     */
    public synchronized void setMax(int max) {
        if(max < 0){
            throw new IllegalArgumentException("mMax not less than 0");
        }
        this.mMaxProgress = max;
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    public synchronized void setProgress(int mProgress) {
        if(mProgress < 0){
            throw new IllegalArgumentException("mProgress not less than 0");
        }

        if(mProgress > mMaxProgress){
            mProgress = mMaxProgress;
        }

        this.mProgress = mProgress;
        postInvalidate();
    }

    /**
     * 设置状态的刷新
     * @param state
     * @param type
     */
    public void setState(int state, int type) {
        this.mState = state;
        this.type = type;
        this.postInvalidate();
    }

    /**
     * 获取状态
     */
    public int getState() {
        return mState;
    }

    /**
     * 刷新界面
     * @param state
     * @param max
     * @param docProgress
     */
    public void refresh(int state, int max, int docProgress) {
        // Unlike setProgress, this accepts negative progress. Values above the new max are clamped
        // to it, so refresh(3, 100, 150) stores 100, and the next draw shows the download or
        // upload image depending on type.
        mMaxProgress = max;
        mState = state;
        if(docProgress > max){
            mProgress = mMaxProgress;
        }

        if(docProgress <= mMaxProgress){
            mProgress = docProgress;
        }

        postInvalidate();
    }
}
