package com.daldetix.aimei.imageWatchUtils;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class Utils {

    public static void fitsSystemWindows(boolean insetForStatusBar, View view) {
        if (insetForStatusBar) {
            view.getLayoutParams().height = calcStatusBarHeight(view.getContext());
        }
    }

    /**
     * Reads the status bar height through the internal dimen resource by reflection; if any step
     * throws, looks the resource up by name instead, and returns -1 if it is not found.
     */
    public static int calcStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object o = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            }
        }
        return statusBarHeight;
    }

}
