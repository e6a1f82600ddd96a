package com.daldetix.aimei.utils;

import android.os.Handler;
import android.os.Looper;

public class HandleUtils {

    /**
     * A handler on the main looper, for work that has to touch views.
     */
    public static Handler getMainThreadHandler() {
        // A new Handler on each call, so removeCallbacks on one does not cancel posts made through
        // another.
        return new Handler(Looper.getMainLooper());
    }
}
