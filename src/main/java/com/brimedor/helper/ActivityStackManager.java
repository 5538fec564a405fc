/*
 * Keeps a process-wide list of activities, reached through a lazily created shared instance;
 * callers add an activity and remove it again themselves.
 */
package com.brimedor.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * ActivityStackManager, the screens that are open now.
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    /**
     * A plain ArrayList, so adding the same activity twice stores it twice, and one remove drops
     * only one copy.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
