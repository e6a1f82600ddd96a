package cn.zensaro.base.callback;

/** Handed to the request queue with a task: the queue asks it whether the task was called off before it runs. */
public interface TaskCallback {
    /**
     * True means the task was called off before the queue ran it.
     */
    boolean isCancelled();
}
