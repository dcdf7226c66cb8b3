/*
 * Checks whether an app with the given package name is installed by asking the package manager for
 * its info and treating a failed lookup as not installed.
 */
package com.belvavik.app.edp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareUtils {

    /**
     * 判断应用是否已安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
