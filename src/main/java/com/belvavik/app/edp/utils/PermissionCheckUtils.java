/*
 * Checks device permissions and reports the outcome by calling exactly one of four callbacks on a
 * caller-supplied PermissionPerformance. On API 23 and above, each check reads runtime permission
 * state through checkPermission, using the global context from GlobalInfo. Below API 23, all three
 * checks use SystemUtils.isCameraAvailable instead. Callers must therefore handle both the high
 * and the low callback pairs.
 */
package com.belvavik.app.edp.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SystemUtils;

public class PermissionCheckUtils {

    /**
     * @describtion: 检查相机权限
     **/
    public static void checkCameraPermission(PermissionPerformance performance) {
        // With no listener, nothing is checked and the call returns silently.
        if (performance == null) return;

        // Build.VERSION_CODES.M is API 23, where runtime permission grants begin. Older devices go
        // through the low callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PermissionCheckUtils.checkPermission(Manifest.permission.CAMERA)) {
                performance.highAPIAllowance();
            } else {
                performance.highAPIForbidden();
            }

        } else {
            if (SystemUtils.isCameraAvailable()) {
                performance.lowAPIAllowance();
            } else {
                performance.lowAPIForbidden();
            }
        }
    }

    /**
     * @describtion: 检查SD卡权限
     **/
    public static void checkGalleryPermission(PermissionPerformance performance) {
        if (performance == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Only the read permission is tested, so a grant of it alone counts as allowed.
            if (PermissionCheckUtils.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                performance.highAPIAllowance();
            } else {
                performance.highAPIForbidden();
            }

        } else {
            if (SystemUtils.isCameraAvailable()) {
                performance.lowAPIAllowance();
            } else {
                performance.lowAPIForbidden();
            }
        }
    }

    /**
     * @describtion: 检查位置权限
     **/
    public static void checkLocationPermission(PermissionPerformance performance) {
        if (performance == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // All three permissions must be granted. If any one is missing, highAPIForbidden is
            // called.
            if (PermissionCheckUtils.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && PermissionCheckUtils.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    && PermissionCheckUtils.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                performance.highAPIAllowance();
            } else {
                performance.highAPIForbidden();
            }

        } else {
            if (SystemUtils.isCameraAvailable()) {
                performance.lowAPIAllowance();
            } else {
                performance.lowAPIForbidden();
            }
        }
    }

    /**
     * @describtion: 检测权限
     **/
    public static boolean checkPermission(String permission) {
        // GlobalInfo must already hold a context before this runs. The check reads the permission
        // state and never prompts the user.
        if (ActivityCompat.checkSelfPermission(GlobalInfo.getInstance().getGlobalContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each check method calls exactly one of these four callbacks, and only when its listener is
     * not null.
     */
    public interface PermissionPerformance {
        /**
         * @describtion: 高版本允许访问
         **/
        void highAPIAllowance();

        /**
         * @describtion: 高版本拒绝访问
         **/
        void highAPIForbidden();

        /**
         * @describtion: 低版本允许访问
         **/
        void lowAPIAllowance();

        /**
         * @describtion: 低版本拒绝访问
         **/
        void lowAPIForbidden();
    }
}
