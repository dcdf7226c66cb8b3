/*
 * Writes the library's warnings and errors to the Android log; w and printStackTrace use the tag
 * OkGo.
 */
package com.belvavik.app.edp.okgo.utils;

import android.util.Log;

public class OkLogger {
    private static final String TAG = "OkGo";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printStackTrace(Throwable t) {
        Log.w(TAG, t);
    }
}
