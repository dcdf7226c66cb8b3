/*
 * Keeps a static list of activities so that finishAll can close them together. It finishes each
 * one that is not already finishing, then empties the list; until then the list keeps every added
 * activity, duplicates included.
 */
package com.belvavik.jcsealsdk.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 签章界面集合，签章完成后统一关闭
 */
public class ActivityCletion {
    private static final List<Activity> activities = new ArrayList<>();

    public static void putActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
