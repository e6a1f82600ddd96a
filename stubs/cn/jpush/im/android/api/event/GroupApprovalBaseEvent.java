// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.event;

import java.util.List;

/** What a group join request event holds; shared by the approval and the refusal event. */
public abstract class GroupApprovalBaseEvent {
    long eventId;
    int eventType;
    long gid;
    long fromGid;
    long fromUid;
    List<Long> toUidList;
    String desc;
    int extra;
    int returnCode;
    long cTime;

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

    public static class Builder<E extends GroupApprovalBaseEvent> {
        private final E event;

        protected Builder(E event) {
            this.event = event;
        }

        public Builder<E> setEventId(long v) {
            event.eventId = v;
            return this;
        }

        public Builder<E> setEventType(int v) {
            event.eventType = v;
            return this;
        }

        public Builder<E> setGid(long v) {
            event.gid = v;
            return this;
        }

        public Builder<E> setFromGid(long v) {
            event.fromGid = v;
            return this;
        }

        public Builder<E> setFromUid(long v) {
            event.fromUid = v;
            return this;
        }

        public Builder<E> setToUidList(List<Long> v) {
            event.toUidList = v;
            return this;
        }

        public Builder<E> setDesc(String v) {
            event.desc = v;
            return this;
        }

        public Builder<E> setExtra(int v) {
            event.extra = v;
            return this;
        }

        public Builder<E> setReturnCode(int v) {
            event.returnCode = v;
            return this;
        }

        public Builder<E> setcTime(long v) {
            event.cTime = v;
            return this;
        }

        public E build() {
            return event;
        }
    }
}
