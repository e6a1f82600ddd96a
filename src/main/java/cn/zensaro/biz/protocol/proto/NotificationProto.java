/*
 * Holds pushed chat-room notifications as read-only values; ChatRoomNotification carries an event
 * id, a type, the room and operator ids, target ids and a creation time.
 */
package cn.zensaro.biz.protocol.proto;

import java.util.Collections;
import java.util.List;

/**
 * Notifications the server pushes.
 */
public final class NotificationProto {
    private NotificationProto() {
    }

    public static class ChatRoomNotification {
        private long eventId;
        private int type;
        private long roomId;
        private long operator;
        private List<Long> targets;
        private long createTime;

        public long getEventId() {
            return eventId;
        }

        public int getType() {
            return type;
        }

        public long getRoomId() {
            return roomId;
        }

        public long getOperator() {
            return operator;
        }

        /**
         * Null targets read as an immutable empty list, so iteration needs no null check.
         */
        public List<Long> getTargets() {
            return targets == null ? Collections.<Long>emptyList() : targets;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
