// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.event;

/** A command (free text) sent by a user to one user or to a group. */
public class CommandNotificationEvent {
    public enum Type {
        single(0), group(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public static Type get(int value) {
            for (Type t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    private final long groupId;
    private final long operator;
    private final Type type;
    private final String msg;

    public CommandNotificationEvent(long groupId, long operator, Type type, String msg) {
        this.groupId = groupId;
        this.operator = operator;
        this.type = type;
        this.msg = msg;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getOperator() {
        return operator;
    }

    public Type getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
