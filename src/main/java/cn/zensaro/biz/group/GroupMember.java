/*
 * Holds one row of a group's member table. Uid and row id are fixed at construction, while group
 * id, role type and silence flag can change. setNickName also sets the inherited display name,
 * which GroupInfo2.buildTitle reads.
 */
package cn.zensaro.biz.group;

import cn.jpush.im.android.api.model.GroupMemberInfo;

/** A row of a group's member table. */
public class GroupMember extends GroupMemberInfo {
    private final long uid;
    private final long id;
    private long groupId;
    private int type;
    private boolean keepSilence;
    private String nickName;

    public GroupMember(long uid, long id) {
        this.uid = uid;
        this.id = id;
    }

    public long getUid() { return uid; }
    public long getId() { return id; }
    public void setGroupId(long v) { groupId = v; }
    public int getType() { return type; }
    public void setType(int t) { type = t; }
    public boolean isKeepSilence() { return keepSilence; }
    public void setKeepSilence(boolean v) { keepSilence = v; }
    public String getNickName() { return nickName; }

    public void setNickName(String v) {
        nickName = v;
        // Both fields are set together so getNickName and the display name agree after this call.
        displayName = v;
    }

}
