/*
 * Holds the spinner colours and passes them to a SwipeRefreshLayout in applyTo. By default these
 * are three fixed colours, which subclasses replace through mColors.
 */
package com.belvavik.app.edp.view.customerview.smartrefresh.header;

import android.content.Context;
import android.graphics.Color;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Material circle spinner header in the Material colours.
 */
public class MaterialHeader {
    protected int[] mColors;

    public MaterialHeader(Context context) {
        mColors = new int[]{Color.rgb(0x00, 0x99, 0xcc), Color.rgb(0xff, 0x44, 0x44), Color.rgb(0x66, 0x99, 0x00)};
    }

    public void applyTo(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(mColors);
    }
}
