// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.model;

public class GroupMemberInfo {
    protected String displayName;
    protected long joinGroupTime;

    public enum Type {
        group_member(0), group_owner(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getJoinGroupTime() {
        return joinGroupTime;
    }
}
