/*
 * Stores the signing SDK's strings and ints in one private shared-preferences file, which sp()
 * opens on every call. Writes use apply, which updates memory at once and saves to disk in the
 * background. getString returns null for a missing key; getInt returns the caller's default.
 */
package com.belvavik.jcsealsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 签章SDK的本地存储
 */
public class SPUtils {
    private static final String FILE_NAME = "jcseal_sdk_sp";

    /** 签章密码可输入次数 */
    public static final int restCount = 5;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
