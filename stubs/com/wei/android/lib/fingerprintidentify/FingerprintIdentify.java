// Stand-in for FingerprintIdentify (a device library, not served by any registry): this host has
// no fingerprint sensor, so fingerprint is never enabled and an identification fails at once.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    private BaseFingerprint.ExceptionListener exceptionListener;

    public FingerprintIdentify(Context context) {
    }

    public void setExceptionListener(BaseFingerprint.ExceptionListener listener) {
        exceptionListener = listener;
    }

    public boolean isFingerprintEnable() {
        return false;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        listener.onFailed(false);
    }

    public void resumeIdentify() {
    }

    public void cancelIdentify() {
    }
}
