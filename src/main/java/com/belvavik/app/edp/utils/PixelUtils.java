/*
 * Converts pixels to dp, rounding to the nearest: 45 px at density 3 gives 15.
 */
package com.belvavik.app.edp.utils;

import android.content.Context;

public class PixelUtils {

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
