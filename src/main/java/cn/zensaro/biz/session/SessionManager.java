package cn.zensaro.biz.session;

import java.util.ArrayList;

import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.request.task.BaseRequestTask;

/**
 * The user's session with the IM server; resetting it stops every request still waiting for an answer.
 */
public final class SessionManager {
    private SessionManager() {
    }

    public static void reset() {
        // This loops over a copy, so stop can change pendingTasks without breaking the loop.
        for (BaseRequestTask task : new ArrayList<>(RequestDispatcher.pendingTasks.values())) {
            // Null entries are skipped.
            if (task != null) {
                task.stop();
            }
        }
    }
}
