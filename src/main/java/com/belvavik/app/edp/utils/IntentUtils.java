/*
 * Starts activities by class, with optional Bundle extras and an optional request code; every
 * overload builds its Intent through newIntent.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null);
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(newIntent(activity, cls, bundle));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        activity.startActivityForResult(newIntent(activity, cls, bundle), requestCode);
    }

    public static void startActivityWithAnimation(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null);
        // Must directly follow startActivity so the fade replaces the default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private static Intent newIntent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle leaves the Intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
