package com.daldetix.aimei.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the screens that register themselves, so exit() can close them all (forced logout).
 */
public class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();
    /**
     * Used only as an ordered list. Every access is synchronized on the single instance.
     */
    private final Stack<Activity> mActivities = new Stack<>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Screens that are already gone are dropped here, so the stack does not hold them.
        Iterator<Activity> it = mActivities.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException.
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        // Nothing stops the same screen from being added twice; it is then kept twice.
        mActivities.add(activity);
    }

    public synchronized void exit() {
        for (Activity activity : mActivities) {
            // Screens that are already finishing are skipped, so finish() is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared so the finished screens are no longer referenced from here.
        mActivities.clear();
    }
}
