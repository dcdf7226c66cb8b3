/*
 * Custom view that holds up to six characters in a StringBuilder and draws them as six boxed
 * cells, with a dot in each filled cell. Input arrives from add and delete, called by an on-screen
 * keypad, or from hardware keys through onKeyDown. Every change redraws and reports
 * passwordChange, and reaching six characters also reports passwordComplete.
 */
package com.belvavik.jcsealsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * 6位密码输入框：每位一格，已输入的位显示圆点
 */
public class SealPswView extends View {
    private static final int LENGTH = 6;

    private final StringBuilder mPassword = new StringBuilder();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordListener mListener;

    public SealPswView(Context context) {
        this(context, null);
    }

    public SealPswView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.GRAY);
        mDotPaint.setColor(Color.BLACK);
        // Focusable in touch mode so the view can receive hardware key events.
        setFocusableInTouchMode(true);
    }

    public void setPasswordListener(PasswordListener listener) {
        mListener = listener;
    }

    public void add(String text) {
        if (mPassword.length() >= LENGTH) {
            return;
        }
        // Only as many characters as fit are taken: with four entered, add("123") appends "12".
        // Once the field is full, further adds do nothing.
        mPassword.append(text, 0, Math.min(text.length(), LENGTH - mPassword.length()));
        changed();
        // Complete fires each time the length reaches six, so after a delete the next digit fires
        // it again.
        if (mPassword.length() == LENGTH && mListener != null) {
            mListener.passwordComplete();
        }
    }

    public void delete() {
        if (mPassword.length() > 0) {
            mPassword.deleteCharAt(mPassword.length() - 1);
            changed();
        }
    }

    public void clearText() {
        mPassword.setLength(0);
        // Listeners are notified even when the text was already empty.
        changed();
    }

    public String getPassword() {
        return mPassword.toString();
    }

    private void changed() {
        invalidate();
        if (mListener != null) {
            mListener.passwordChange(getPassword());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The digit key codes are consecutive, so subtracting KEYCODE_0 gives the digit, e.g.
            // KEYCODE_7 becomes "7".
            add(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            delete();
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && mListener != null) {
            mListener.keyEnterPress(getPassword(), mPassword.length() == LENGTH);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / LENGTH;
        // Boxes are inset by half the stroke width so their borders are not clipped at the view's
        // edges.
        float half = mBorderPaint.getStrokeWidth() / 2;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * cell + half, half, (i + 1) * cell - half, getHeight() - half, mBorderPaint);
            if (i < mPassword.length()) {
                // Dots are centred in each filled cell with a radius of an eighth of the smaller
                // cell side, e.g. 12.5 px for 100 px cells.
                canvas.drawCircle(i * cell + cell / 2, getHeight() / 2f, Math.min(cell, getHeight()) / 8, mDotPaint);
            }
        }
    }

    public interface PasswordListener {
        /** 输入内容变化 */
        void passwordChange(String password);

        /** 6位输入完成 */
        void passwordComplete();

        /** 按下回车键 */
        void keyEnterPress(String password, boolean isComplete);
    }
}
