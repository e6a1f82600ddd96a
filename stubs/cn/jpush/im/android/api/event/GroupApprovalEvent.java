// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.event;

import java.util.List;

/** A user asks to join a group (or is invited). */
public class GroupApprovalEvent {
    private long eventId;
    private int eventType;
    private long gid;
    private long fromGid;
    private long fromUid;
    private List<Long> toUidList;
    private String desc;
    private int extra;
    private int returnCode;
    private long cTime;

    public long getEventId() {
        return eventId;
    }

    public long getGid() {
        return gid;
    }

    public long getFromUid() {
        return fromUid;
    }

    public List<Long> getToUidList() {
        return toUidList;
    }

    public String getDesc() {
        return desc;
    }

    public static class Builder {
        private final GroupApprovalEvent event = new GroupApprovalEvent();

        public Builder setEventId(long v) {
            event.eventId = v;
            return this;
        }

        public Builder setEventType(int v) {
            event.eventType = v;
            return this;
        }

        public Builder setGid(long v) {
            event.gid = v;
            return this;
        }

        public Builder setFromGid(long v) {
            event.fromGid = v;
            return this;
        }

        public Builder setFromUid(long v) {
            event.fromUid = v;
            return this;
        }

        public Builder setToUidList(List<Long> v) {
            event.toUidList = v;
            return this;
        }

        public Builder setDesc(String v) {
            event.desc = v;
            return this;
        }

        public Builder setExtra(int v) {
            event.extra = v;
            return this;
        }

        public Builder setReturnCode(int v) {
            event.returnCode = v;
            return this;
        }

        public Builder setcTime(long v) {
            event.cTime = v;
            return this;
        }

        public GroupApprovalEvent build() {
            return event;
        }
    }
}
