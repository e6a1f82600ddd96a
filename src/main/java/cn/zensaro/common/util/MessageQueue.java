/*
 * A synchronized FIFO of arbitrary objects; offer, poll and reset update the waiting count after
 * each change.
 */
package cn.zensaro.common.util;

import java.util.ArrayDeque;

/** First-in first-out queue of pending items; size counts what is waiting. */
public final class MessageQueue {
    /**
     * Volatile, so it can be read without the lock; it may lag a change still in progress.
     */
    public volatile int size;
    private final ArrayDeque<Object> items = new ArrayDeque<>();

    public synchronized void offer(Object item) {
        items.offer(item);
        size = items.size();
    }

    public synchronized Object poll() {
        // Returns null when the queue is empty, and size stays 0.
        Object item = items.poll();
        size = items.size();
        return item;
    }

    public synchronized boolean hasItems() {
        return !items.isEmpty();
    }

    public synchronized void reset() {
        items.clear();
        size = 0;
    }
}
