/*
 * Screen size, dp conversion and status bar helpers. They read the status bar height from the
 * system resource, set dark status bar text through MIUI's window flag and Android 6.0's light
 * status bar flag, and set dark icons on Flyme through reflection on WindowManager.LayoutParams.
 * They also make a transparent status bar with content laid out beneath it. Vendor calls go
 * through reflection, so on other systems they fail quietly and report false.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 状态栏字体深色（MIUI 及 Android 6.0+）
     */
    public static boolean setMIUISetStatusBarLightMode(Window window, boolean dark) {
        // The result is true when either the MIUI call or the Android 6.0 flag was applied; dark
        // true asks for dark text.
        boolean result = false;
        if (window == null) {
            return false;
        }
        try {
            Class<?> lp = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = lp.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(lp);
            Method extra = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask, so dark false clears the flag.
            extra.invoke(window, dark ? flag : 0, flag);
            result = true;
        } catch (Exception ignored) {
        }
        // Runs even after the MIUI call succeeded, so both mechanisms agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int vis = decor.getSystemUiVisibility();
            // LIGHT_STATUS_BAR draws dark icons; all other visibility bits are kept.
            decor.setSystemUiVisibility(dark ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            result = true;
        }
        return result;
    }

    /**
     * 状态栏图标深色（Flyme）
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag field is static, so getInt(null) reads it; the bit is then set or cleared
            // in this window's meizuFlags.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // The change takes effect only once the attributes are set back on the window.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar draws its own scrim and ignores setStatusBarColor, so that flag
        // is cleared first. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the bar
        // color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out beneath the status bar and keeps
        // the insets stable when bars hide.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
