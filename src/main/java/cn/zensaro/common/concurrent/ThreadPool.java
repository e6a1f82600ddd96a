package cn.zensaro.common.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPool {
    private ThreadPool() {
    }

    /** A pool of three threads with an unbounded queue (callers clear its queue through ThreadPoolExecutor). */
    public static ExecutorService create() {
        return create(3);
    }

    /** A pool of n daemon threads that end after 30 idle seconds, with an unbounded queue. */
    public static ExecutorService create(int n) {
        // Core equals max with an unbounded queue, so at most n threads run and extra work waits
        // in the queue.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(n, n, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "zensaro-pool");
                // Daemon threads do not keep the JVM alive.
                t.setDaemon(true);
                return t;
            }
        });
        // Core threads also end after 30 idle seconds, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
