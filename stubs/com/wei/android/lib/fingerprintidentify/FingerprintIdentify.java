// Stand-in for FingerprintIdentify (a device library, not served by any registry): the device's sensor. By default
// there is none (never enabled, identification fails at once); with enrolled set, touch() is a finger on the sensor.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    /** the device has a sensor with an enrolled finger */
    public static boolean enrolled;
    /**
     * Static, so all instances share one identification, unlike the library, where each instance
     * runs its own.
     */
    private static BaseFingerprint.IdentifyListener pending;
    private static int left;
    private static boolean paused;
    private BaseFingerprint.ExceptionListener exceptionListener;

    public FingerprintIdentify(Context context) {
    }

    /**
     * Kept but never called here.
     */
    public void setExceptionListener(BaseFingerprint.ExceptionListener listener) {
        exceptionListener = listener;
    }

    public boolean isFingerprintEnable() {
        return enrolled;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        if (!enrolled) {
            listener.onFailed(false);
            return;
        }
        pending = listener;
        left = maxAvailableTimes;
        paused = false;
    }

    public void resumeIdentify() {
        paused = false;
    }

    public void cancelIdentify() {
        paused = true;
    }

    /** A finger on the sensor while an identification runs: the enrolled one (match) or another. */
    public static void touch(boolean match) {
        BaseFingerprint.IdentifyListener l = pending;
        if (l == null || paused) return;
        if (match) {
            pending = null;
            l.onSucceed();
        } else if (--left > 0) {
            l.onNotMatch(left);
        } else {
            pending = null;
            l.onFailed(false);
        }
    }
}
