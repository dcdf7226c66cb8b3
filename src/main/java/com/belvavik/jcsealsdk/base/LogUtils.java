/*
 * Sends info and error messages under one tag, so the SDK's log lines can be filtered together.
 */
package com.belvavik.jcsealsdk.base;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "jcsealsdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
