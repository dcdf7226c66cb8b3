/*
 * Tracks live activities in a static list guarded by the class lock and ordered by last add, so
 * the last element is the top one.
 */
package com.belvavik.app.edp.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, newest last, so all can be finished at once (logout, company
 * switch) and the top one found.
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // Removing first turns a repeat add into a move to the end, so each activity appears once.
        activities.remove(activity);
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static synchronized void finishAll() {
        // Iterates a copy so that list changes made while finishing cannot upset the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
