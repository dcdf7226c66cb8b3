/*
 * Replaces the androidx divider drawable with a solid one-by-one pixel shape in
 * divider_line_color; layout and orientation handling stay with the base class.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.belvavik.app.edp.R;

/**
 * One-pixel list divider in the app's divider colour; orientation 1 is a vertical list.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(context.getColor(R.color.divider_line_color));
        // The base class sizes each divider from the drawable's intrinsic size, so this makes the
        // divider one pixel thick.
        divider.setSize(1, 1);
        setDrawable(divider);
    }
}
