package cn.zensaro.biz.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.zensaro.base.callback.TaskCallback;
import cn.zensaro.biz.request.task.BaseRequestTask;

/**
 * Runs request tasks one after another; a task whose sender has cancelled it before its turn is answered
 * as cancelled instead.
 */
public final class RequestQueue {
    /**
     * One thread: tasks run one at a time in submit order, so a slow task delays every later one.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private RequestQueue() {
    }

    /**
     * A null task is dropped; cancellation is checked when the task's turn comes, not at submit.
     */
    public static void submit(final BaseRequestTask task, final TaskCallback cancel) {
        if (task == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (cancel != null && cancel.isCancelled()) {
                    // The callback gets code 871327 through finish, which also removes the task
                    // from pendingTasks.
                    task.finish(871327, "request cancelled", null);
                } else {
                    task.run();
                }
            }
        });
    }
}
