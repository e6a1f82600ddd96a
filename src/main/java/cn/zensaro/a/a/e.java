package cn.zensaro.a.a;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;

/** The Task under its short names: a(value) = forResult, a(d) = continueWith, c() = getResult. */
public class e<T> extends Task<T> {
    @Override
    protected <R> Task<R> create() {
        return new e<>();
    }

    public static e a(Object value) {
        e<Object> task = new e<>();
        task.complete(value, null);
        return task;
    }

    /** The same outcome as task, as an e. */
    public static <T> e<T> from(Task<T> task) {
        final e<T> result = new e<>();
        task.continueWith(new TaskContinuation<T, Void>() {
            @Override
            public Void then(Task<T> done) {
                result.complete(done.getResult(), done.getError());
                return null;
            }
        });
        return result;
    }

    public <R> e<R> a(final d<T, R> continuation) {
        final e<T> self = this;
        return (e<R>) continueWith(new TaskContinuation<T, R>() {
            @Override
            public R then(Task<T> task) throws Exception {
                return continuation.then(self);
            }
        });
    }

    public T c() {
        return getResult();
    }
}
