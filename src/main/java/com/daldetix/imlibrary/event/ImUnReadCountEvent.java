package com.daldetix.imlibrary.event;

/**
 * Posted on EventBus whenever the total unread IM message count may have changed.
 */
public class ImUnReadCountEvent {
    private final String unReadCount;

    public ImUnReadCountEvent(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getUnReadCount() {
        return unReadCount;
    }
}
