package cn.zensaro.biz.upload;

import cn.zensaro.biz.helper.BizHelper;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

/** The uploads in progress; stopping them answers each one's callback as cancelled. */
public final class UploadManager {
    static final int CODE_CANCELLED = 871327;
    /**
     * Callbacks are matched by equals, and every access holds the class lock.
     */
    private static final List<BasicCallback> RUNNING = new ArrayList<>();

    private UploadManager() {
    }

    static synchronized void started(BasicCallback cb) {
        RUNNING.add(cb);
    }

    /** Removes the upload; false when it was stopped already. */
    static synchronized boolean finished(BasicCallback cb) {
        // Only the first of finished and stopAll removes a callback. The other sees it gone.
        return RUNNING.remove(cb);
    }

    public static void stopAll() {
        List<BasicCallback> stopped;
        synchronized (UploadManager.class) {
            // The list is copied and cleared under the lock, and the callbacks are posted after
            // the lock is released.
            stopped = new ArrayList<>(RUNNING);
            RUNNING.clear();
        }
        for (BasicCallback cb : stopped) BizHelper.postCallback(cb, CODE_CANCELLED, "upload stopped");
    }
}
