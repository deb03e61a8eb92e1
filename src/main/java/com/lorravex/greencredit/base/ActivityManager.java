package com.lorravex.greencredit.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens of a multi-step flow (auth, purchase, repair) that register themselves, so the
 * flow can be closed at once when it ends. Screens are matched by their simple class name.
 */
public class ActivityManager {

    private static final ActivityManager manager = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getManager() {
        return manager;
    }

    /**
     * Screens already finishing are dropped first, so the list holds only live ones.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Finishes every registered screen except those of the named class, which stay registered.
     */
    public void finishAllActivityExclude(String simpleName) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
                it.remove();
            }
        }
    }

    /**
     * Finishes the registered screens of each named class.
     */
    public void finishOneActivity(String... simpleNames) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            for (String simpleName : simpleNames) {
                if (activity.getClass().getSimpleName().equals(simpleName)) {
                    activity.finish();
                    it.remove();
                    break;
                }
            }
        }
    }
}
