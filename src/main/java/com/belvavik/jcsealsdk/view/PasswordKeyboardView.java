/*
 * Builds a numeric keypad in code as four rows of three buttons and forwards taps to an
 * IOnKeyboardListener. Digit buttons report their text through onInsertKeyEvent, and the last key
 * reports onDeleteKeyEvent. The listener is read at tap time, so it can be set after construction.
 */
package com.belvavik.jcsealsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 数字键盘：1-9、0 与删除键
 */
public class PasswordKeyboardView extends LinearLayout {
    /**
     * Read three per row: the empty string is a disabled placeholder left of 0, and null marks the
     * delete key in the bottom-right slot.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};

    private IOnKeyboardListener mListener;

    public PasswordKeyboardView(Context context) {
        this(context, null);
    }

    public PasswordKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Rows are 50 dp tall, e.g. 150 px at density 3.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Indices 0, 3, 6 and 9 open a new row, so row is always set before the first button
            // is added to it.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            final String key = KEYS[i];
            View button;
            if (key == null) {
                ImageButton delete = new ImageButton(context);
                delete.setImageResource(android.R.drawable.ic_input_delete);
                delete.setOnClickListener(v -> {
                    if (mListener != null) mListener.onDeleteKeyEvent();
                });
                button = delete;
            } else {
                Button digit = new Button(context);
                digit.setText(key);
                digit.setEnabled(!key.isEmpty());
                digit.setOnClickListener(v -> {
                    if (mListener != null) mListener.onInsertKeyEvent(key);
                });
                button = digit;
            }
            // Zero width with weight 1 gives each of the three keys an equal third of the row.
            row.addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        mListener = listener;
    }

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }
}
