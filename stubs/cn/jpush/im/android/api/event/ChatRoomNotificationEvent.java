// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.event;

import java.util.List;

public class ChatRoomNotificationEvent {
    public enum Type {
        add_chatroom_admin, del_chatroom_admin, add_chatroom_blacklist, del_chatroom_blacklist,
        add_chatroom_silence, del_chatroom_silence
    }

    private final long eventId;
    private final Type type;
    private final long roomId;
    private final long operator;
    private final List<Long> targets;
    private final long ctime;

    public ChatRoomNotificationEvent(long eventId, Type type, long roomId, long operator, List<Long> targets, long ctime) {
        this.eventId = eventId;
        this.type = type;
        this.roomId = roomId;
        this.operator = operator;
        this.targets = targets;
        this.ctime = ctime;
    }

    public long getEventId() {
        return eventId;
    }

    public Type getType() {
        return type;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getOperator() {
        return operator;
    }

    public List<Long> getTargets() {
        return targets;
    }

    public long getCtime() {
        return ctime;
    }
}
