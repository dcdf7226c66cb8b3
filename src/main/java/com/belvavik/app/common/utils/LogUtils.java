/*
 * Writes error and info lines to android.util.Log; String.valueOf turns a null message into the
 * text "null", and the one-argument e uses the tag "EDP".
 */
package com.belvavik.app.common.utils;

import android.util.Log;

/**
 * Log helpers that accept null messages.
 */
public class LogUtils {

    private static final String TAG = "EDP";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
