/*
 * Value holder for one pushed event with read-only getters. Its two reference-typed getters
 * replace a null field with an empty value, so callers need no null checks.
 */
package cn.zensaro.biz.protocol.model.event;

import com.google.protobuf.ByteString;

import java.util.Collections;
import java.util.List;

/**
 * An event the server pushes (contacts, group approvals, session): who caused it, whom it concerns, its JSON description.
 */
public class EventNotification {
    private int type;
    private long eventId;
    private int eventType;
    private int extra;
    private int returnCode;
    private long fromUid;
    private long fromGid;
    private long gid;
    private long ctime;
    /**
     * Null when absent; getDescription then returns ByteString.EMPTY, so an empty description and
     * a missing one look the same.
     */
    private ByteString description;
    private List<Long> toUidList;

    public int getType() {
        return type;
    }

    public long getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getExtra() {
        return extra;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getFromGid() {
        return fromGid;
    }

    public long getGid() {
        return gid;
    }

    public long getCtime() {
        return ctime;
    }

    public ByteString getDescription() {
        return description == null ? ByteString.EMPTY : description;
    }

    /**
     * An unset list reads as an immutable empty list, which callers can iterate but must not add
     * to.
     */
    public List<Long> getToUidList() {
        return toUidList == null ? Collections.<Long>emptyList() : toUidList;
    }
}
