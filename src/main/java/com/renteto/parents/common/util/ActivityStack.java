/*
 * Tracks activities in a list shared through one instance. Callers push an activity when it starts
 * and remove it when it ends, so finishAll finishes whatever is still open.
 */
package com.renteto.parents.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, so that leaving the app can close them all. */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // The loop iterates a copy, because a finishing activity may call remove on this list
        // while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared here because finish is asynchronous and the removals may not have
        // happened yet.
        activities.clear();
    }
}
