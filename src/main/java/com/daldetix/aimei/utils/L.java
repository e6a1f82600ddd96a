package com.daldetix.aimei.utils;

import android.util.Log;

/**
 * Log shortcut with one tag for the whole app.
 */
public class L {

    /**
     * With one tag, all of the app's log lines filter together.
     */
    private static final String TAG = "aimei";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
