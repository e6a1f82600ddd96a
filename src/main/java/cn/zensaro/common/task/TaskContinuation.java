/*
 * A step run after a Task finishes: it receives that task and returns the next result, and may
 * throw to fail it.
 */
package cn.zensaro.common.task;

public interface TaskContinuation<T, R> {
    R then(Task<T> task) throws Exception;
}
