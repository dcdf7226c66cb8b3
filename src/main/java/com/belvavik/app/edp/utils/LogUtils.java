/*
 * Thin wrappers around android.util.Log with a single filter: each method logs only when the fixed
 * LEVEL is at or below its own level, using "EDP" as the tag when none is given.
 */
package com.belvavik.app.edp.utils;

import android.util.Log;

public abstract class LogUtils {
    public static final String TAG = "EDP";
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    /**
     * The minimum level that is emitted, and at 1 everything logs. Raising it to 3 would make v
     * and d do nothing while i, w and e still log. The methods compare against literals equal to
     * the constants above, so the two must stay in step.
     */
    public static final int LEVEL = 1;

    public LogUtils() {
    }

    public static void v(String msg) {
        if(LEVEL <= 1) {
            Log.v("EDP", msg);
        }

    }

    public static void v(String tag, String msg) {
        if(LEVEL <= 1) {
            Log.v(tag, msg);
        }

    }

    public static void d(String msg) {
        if(LEVEL <= 2) {
            Log.d("EDP", msg);
        }

    }

    public static void d(String tag, String msg) {
        if(LEVEL <= 2) {
            Log.d(tag, msg);
        }

    }

    public static void i(String msg) {
        if(LEVEL <= 3) {
            Log.i("EDP", msg);
        }

    }

    public static void i(String tag, String msg) {
        if(LEVEL <= 3) {
            Log.i(tag, msg);
        }

    }

    public static void w(String msg) {
        if(LEVEL <= 4) {
            Log.w("EDP", msg);
        }

    }

    public static void w(String tag, String msg) {
        if(LEVEL <= 4) {
            Log.w(tag, msg);
        }

    }

    public static void e(String msg) {
        if(LEVEL <= 5) {
            Log.e("EDP", msg);
        }

    }

    public static void e(String tag, String msg) {
        if(LEVEL <= 5) {
            Log.e(tag, msg);
        }

    }
}
