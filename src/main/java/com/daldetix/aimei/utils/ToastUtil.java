package com.daldetix.aimei.utils;

import android.os.Looper;
import android.widget.Toast;

import com.daldetix.aimei.MyAppLaction;

/**
 * Short toasts on the application context; calls from a worker thread are moved to the main thread.
 */
public class ToastUtil {

    /**
     * The text is looked up through WordUtil, then shown as any other message.
     */
    public static void show(int resId) {
        show(WordUtil.getString(resId));
    }

    public static void show(final String msg) {
        // A toast needs the main looper, so a worker-thread call is posted back and runs show
        // again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandleUtils.getMainThreadHandler().post(() -> show(msg));
            return;
        }
        Toast.makeText(MyAppLaction.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
