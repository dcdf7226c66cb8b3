/*
 * Adds a tap-to-clear icon in the right compound drawable slot. updateClearIcon shows the icon
 * only while the field has focus and holds text, and both focus changes and text changes recompute
 * it. A touch release over the icon's area empties the field, which in turn hides the icon.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.belvavik.app.edp.R;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable mClear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = context.getDrawable(R.mipmap.input_cancel_logo);
        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws each drawable with the bounds it already has.
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // Keeps the existing left, top and bottom drawables and replaces only the right slot.
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tests the right slot rather than mClear, so a hidden icon cannot be tapped. The hit zone
        // is the icon's width just left of the right padding: width 400, padding 20 and icon 40
        // accept taps at x >= 340.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getIntrinsicWidth()) {
            // Clearing the text triggers onTextChanged, which removes the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // onTextChanged can run from the superclass constructor while it sets the initial text,
        // before mClear is assigned; the null check covers that call.
        if (mClear != null) updateClearIcon();
    }
}
