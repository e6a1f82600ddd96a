/*
 * A one-shot result holder. Work is run through runOn and settled by complete, whose first call
 * wins. continueWith queues a Runnable, or runs it at once if the task is done. complete runs the
 * queued Runnables on the completing thread, outside the lock, and each one runs the continuation
 * on its chosen executor and settles the next Task. thenOnSuccess and continueWithTask build on
 * continueWith, forwarding an inner task's outcome or an error. waitForCompletion blocks on the
 * monitor that complete notifies.
 */
package cn.zensaro.common.task;

import android.os.Handler;
import android.os.Looper;

import cn.zensaro.common.concurrent.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** A result that arrives later; continuations run on the executor they are given, once it is there. */
public class Task<T> {
    /**
     * Four daemon threads with an unbounded queue, so submitted work is queued rather than
     * rejected.
     */
    public static final Executor BACKGROUND_EXECUTOR = ThreadPool.create(4);
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        // Created on first use, under the executor's lock, so the main Looper is only looked up
        // when something is posted.
        private Handler handler;

        @Override
        public synchronized void execute(Runnable r) {
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.post(r);
        }
    };
    /**
     * Runs the Runnable on the calling thread, which for a queued continuation is the thread that
     * completed the task.
     */
    private static final Executor IMMEDIATE_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable r) {
            r.run();
        }
    };
    /**
     * The three fields below are aliases of the two executors above.
     */
    public static final Executor executor = BACKGROUND_EXECUTOR;
    public static final Executor backgroundExecutor = BACKGROUND_EXECUTOR;
    public static final Executor uiThreadExecutor = UI_THREAD_EXECUTOR;

    /**
     * completed guards result and error: once true, neither changes again.
     */
    private boolean completed;
    private T result;
    private Exception error;
    /**
     * Set to null on completion; continueWith only adds to it while completed is false, under the
     * same lock.
     */
    private List<Runnable> continuations = new ArrayList<>();

    /**
     * Returns a task already completed with the value and no error, so continuations attached to
     * it run at once.
     */
    public static <T> Task<T> forResult(T value) {
        Task<T> task = new Task<>();
        task.complete(value, null);
        return task;
    }

    public static <T> Task<T> fromResult(T value) {
        return forResult(value);
    }

    public static <T> Task<T> completed(T value) {
        return forResult(value);
    }

    /**
     * Returns immediately; the task completes when the callable finishes on the executor.
     */
    public static <T> Task<T> call(Callable<T> callable, Executor on) {
        final Task<T> task = new Task<>();
        task.runOn(on, callable);
        return task;
    }

    public static <T> Task<T> call(Callable<T> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    public static <T> Task<T> run(Callable<T> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    public static <T> Task<T> execute(Callable<T> callable, Executor on) {
        return call(callable, on);
    }

    /**
     * A throw from the callable becomes the task's error. A RuntimeException from execute itself,
     * such as a rejection, completes the task with that error too.
     */
    protected final void runOn(Executor on, final Callable<? extends T> callable) {
        try {
            on.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        complete(callable.call(), null);
                    } catch (Exception e) {
                        complete(null, e);
                    }
                }
            });
        } catch (RuntimeException e) {
            complete(null, e);
        }
    }

    protected final void complete(T value, Exception e) {
        List<Runnable> pending;
        synchronized (this) {
            // Later completions are ignored, so whichever of runOn or a direct complete comes
            // first decides the outcome.
            if (completed) {
                return;
            }
            completed = true;
            result = value;
            error = e;
            pending = continuations;
            continuations = null;
            // Wakes the threads blocked in waitForCompletion.
            notifyAll();
        }
        // Runs outside the lock, so a continuation that reads this task or attaches further
        // continuations does not deadlock.
        for (Runnable r : pending) {
            r.run();
        }
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getError() {
        return error;
    }

    /**
     * A null error counts as success, even when the result is null.
     */
    public synchronized boolean isFaulted() {
        return error != null;
    }

    /**
     * The loop guards against spurious wakeups. It returns at once if the task is already done.
     */
    public synchronized void waitForCompletion() throws InterruptedException {
        while (!completed) {
            wait();
        }
    }

    /**
     * The continuation gets this whole task, so it must check getError itself. Whatever it throws
     * becomes the error of the returned task.
     */
    public <R> Task<R> continueWith(final TaskContinuation<T, R> continuation, final Executor on) {
        final Task<R> next = new Task<>();
        final Task<T> self = this;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                next.runOn(on, new Callable<R>() {
                    @Override
                    public R call() throws Exception {
                        return continuation.then(self);
                    }
                });
            }
        };
        // Checking and adding under one lock means complete either sees the Runnable in the list
        // or the Runnable runs below. It never does both, and it is never lost.
        synchronized (this) {
            if (!completed) {
                continuations.add(r);
                return next;
            }
        }
        r.run();
        return next;
    }

    /**
     * Without an executor the continuation runs inline: on the completing thread, or on the caller
     * if this task is already done.
     */
    public <R> Task<R> continueWith(TaskContinuation<T, R> continuation) {
        return continueWith(continuation, IMMEDIATE_EXECUTOR);
    }

    public <R> Task<R> thenAlways(TaskContinuation<T, R> continuation) {
        return continueWith(continuation);
    }

    public <R> Task<R> chain(TaskContinuation<T, R> continuation) {
        return continueWith(continuation);
    }

    /** Runs the continuation only when this task succeeded; an error passes on to the next task. */
    public <R> Task<R> thenOnSuccess(final TaskContinuation<T, R> continuation) {
        // Goes through continueWithTask so that a failure can be passed on as a failed task.
        return continueWithTask(new TaskContinuation<T, Task<R>>() {
            @Override
            public Task<R> then(Task<T> task) throws Exception {
                if (task.isFaulted()) {
                    Task<R> failed = new Task<>();
                    failed.complete(null, task.getError());
                    return failed;
                }
                // The continuation's own exception propagates from then and fails the next task
                // via continueWithTask.
                return forResult(continuation.then(task));
            }
        });
    }

    /** Like continueWith, but the continuation returns a task whose outcome becomes the outcome of the result. */
    public <R> Task<R> continueWithTask(final TaskContinuation<T, Task<R>> continuation) {
        // next is returned before the inner task is known and is completed only from the callbacks
        // below.
        final Task<R> next = new Task<>();
        continueWith(new TaskContinuation<T, Void>() {
            @Override
            public Void then(Task<T> task) {
                Task<R> inner;
                try {
                    inner = continuation.then(task);
                } catch (Exception e) {
                    next.complete(null, e);
                    return null;
                }
                // A null inner task completes next as a success with a null result.
                if (inner == null) {
                    next.complete(null, null);
                    return null;
                }
                // Attached inline, so next takes the inner task's result and error as soon as it
                // finishes.
                inner.continueWith(new TaskContinuation<R, Void>() {
                    @Override
                    public Void then(Task<R> done) {
                        next.complete(done.getResult(), done.getError());
                        return null;
                    }
                });
                return null;
            }
        });
        return next;
    }
}
