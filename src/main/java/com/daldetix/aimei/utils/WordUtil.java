package com.daldetix.aimei.utils;

import com.daldetix.aimei.MyAppLaction;

public class WordUtil {

    /**
     * Reads a string resource through the application context.
     */
    public static String getString(int resId) {
        // MyAppLaction.mContext must be set before the first call.
        return MyAppLaction.mContext.getResources().getString(resId);
    }
}
