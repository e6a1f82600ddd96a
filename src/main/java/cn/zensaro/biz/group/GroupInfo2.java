/*
 * Holds one group's row fields and its members in memory. Members are kept by uid in insertion
 * order and loaded from GroupMemberTable on first use through memberMap. Every member change runs
 * through that map under the object's lock. onMembersUpdated keeps ownerUid in step with the
 * member whose type is group owner. mergeFrom copies another instance's row fields, and buildTitle
 * makes a fallback title from member names.
 */
package cn.zensaro.biz.group;

import android.text.TextUtils;

import cn.zensaro.biz.conversation.GroupMemberTable;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The layer's group: a row of the group table plus its members (loaded from the member table when first asked for). */
public class GroupInfo2 extends GroupInfo {
    /**
     * At most this many member names go into a built title.
     */
    private static final int TITLE_MEMBERS = 5;
    private int rowId;
    private String groupOwner;
    /**
     * Uid of the owner. It is recomputed by onMembersUpdated and set directly by changeOwner, and
     * it is not cleared when no owner is found.
     */
    private long ownerUid;
    private String groupName;
    private String groupDescription;
    private int groupLevel;
    private int groupFlag;
    private int maxMemberCount;
    private int groupBlocked;
    private String avatar;
    /**
     * Null means not loaded yet; memberMap fills it on first access.
     */
    private Map<Long, GroupMember> members;

    public GroupInfo2() {
    }

    public void setRowId(int v) { rowId = v; }
    public void setGroupID(long v) { groupID = v; }
    public void setGroupOwner(String v) { groupOwner = v; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String v) { groupName = v; }
    /**
     * The generic row setters map onto named fields: primary text is the name, secondary text the
     * description and extra text the avatar. Likewise the primary, secondary and extra values go
     * to level, flag and no-disturb.
     */
    public void setPrimaryText(String v) { groupName = v; }
    public String getGroupDescription() { return groupDescription; }
    public void setGroupDescription(String v) { groupDescription = v; }
    public void setSecondaryText(String v) { groupDescription = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
    public void setExtraText(String v) { avatar = v; }
    public File getAvatarFile() { return TextUtils.isEmpty(avatar) ? null : new File(avatar); }
    public int getGroupLevel() { return groupLevel; }
    public void setGroupLevel(int v) { groupLevel = v; }
    public void setPrimaryValue(int v) { groupLevel = v; }
    public int getGroupFlag() { return groupFlag; }
    public void setGroupFlag(int v) { groupFlag = v; }
    public void setSecondaryValue(int v) { groupFlag = v; }
    public void setNoDisturb(int v) { noDisturb = v; }
    public void setExtraValue(int v) { noDisturb = v; }
    public int getMaxMemberCount() { return maxMemberCount; }
    public void setMaxMemberCount(int v) { maxMemberCount = v; }

    /**
     * A null optional value keeps the current maximum.
     */
    public void setOptionalValue(Integer v) {
        if (v != null) maxMemberCount = v;
    }

    public int isGroupBlocked() { return groupBlocked; }
    public void setGroupBlocked(int v) { groupBlocked = v; }

    private synchronized Map<Long, GroupMember> memberMap() {
        if (members == null) {
            Map<Long, GroupMember> stored = GroupMemberTable.getMembers(groupID);
            // A null from the table gives an empty map. Otherwise the stored map is copied, so
            // edits here do not change the map the table returned.
            members = stored == null ? new LinkedHashMap<Long, GroupMember>() : new LinkedHashMap<>(stored);
            // The owner is derived right after loading so that ownerUid matches the stored roles.
            onMembersUpdated();
        }
        return members;
    }

    public synchronized List<GroupMemberInfo> getMembers() {
        // Returns a new list, so callers can change it without touching the group.
        return new ArrayList<GroupMemberInfo>(memberMap().values());
    }

    public GroupMemberInfo getMemberInfo(long uid) {
        return memberMap().get(uid);
    }

    public synchronized void setMembers(Map<Long, GroupMember> m) {
        // A null argument unloads the members, so the next access reloads them from the table.
        // Otherwise the map is copied. ownerUid is not recomputed here.
        members = m == null ? null : new LinkedHashMap<>(m);
    }

    public synchronized void addMembers(Map<Long, GroupMember> m) {
        memberMap().putAll(m);
        onMembersUpdated();
    }

    public synchronized void removeMembers(Collection<Long> uids) {
        // ownerUid is left as it was, even if the owner is among the removed uids.
        memberMap().keySet().removeAll(uids);
    }

    /** Takes the owner from the members' types. */
    public synchronized void onMembersUpdated() {
        // If several members have the owner type, the last one in map order wins. With none,
        // ownerUid keeps its old value.
        if (members == null) return;
        for (GroupMember m : members.values()) {
            if (m.getType() == GroupMemberInfo.Type.group_owner.getValue()) ownerUid = m.getUid();
        }
    }

    public synchronized void changeOwner(long oldOwner, long newOwner) {
        // Members missing from the map are skipped, but ownerUid still becomes newOwner.
        GroupMember old = memberMap().get(oldOwner);
        if (old != null) old.setType(GroupMemberInfo.Type.group_member.getValue());
        GroupMember now = memberMap().get(newOwner);
        if (now != null) now.setType(GroupMemberInfo.Type.group_owner.getValue());
        ownerUid = newOwner;
    }

    public synchronized void setMemberNickname(long uid, String nickname) {
        GroupMember m = memberMap().get(uid);
        if (m != null) m.setNickName(nickname);
    }

    public synchronized void setMemberType(List<Long> uids, int type) {
        for (Long uid : uids) {
            GroupMember m = memberMap().get(uid);
            if (m != null) m.setType(type);
        }
        onMembersUpdated();
    }

    public synchronized void setMemberFlag(List<Long> uids, boolean silenced) {
        for (Long uid : uids) {
            GroupMember m = memberMap().get(uid);
            if (m != null) m.setKeepSilence(silenced);
        }
    }

    /** A title for a group without a name: the first members' display names, or the given text when there are none. */
    public String buildTitle(String fallback) {
        // Empty display names fall back to the uid. For example, members with names x, empty and y
        // and uids 1, 2 and 3 give "x, 2, y". The cast assumes every member is a GroupMember.
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (GroupMemberInfo m : getMembers()) {
            String name = m.getDisplayName();
            if (TextUtils.isEmpty(name)) name = String.valueOf(((GroupMember) m).getUid());
            if (n++ > 0) sb.append(", ");
            sb.append(name);
            // Stops after the fifth name, so larger groups show only their first five members in
            // map order.
            if (n == TITLE_MEMBERS) break;
        }
        // Any member at all, even one with an empty name, gives a non-empty title; only an empty
        // group yields fallback.
        return n == 0 ? fallback : sb.toString();
    }

    public String buildDisplayName(String fallback) {
        return buildTitle(fallback);
    }

    /** Takes the group row from o; no-disturb and blocked only where their flag is set. */
    public void mergeFrom(GroupInfo2 o, boolean withNoDisturb, boolean withBlocked) {
        // Row id, group id, members and ownerUid are not copied.
        groupOwner = o.groupOwner;
        groupName = o.groupName;
        groupDescription = o.groupDescription;
        groupLevel = o.groupLevel;
        groupFlag = o.groupFlag;
        maxMemberCount = o.maxMemberCount;
        avatar = o.avatar;
        if (withNoDisturb) noDisturb = o.noDisturb;
        if (withBlocked) groupBlocked = o.groupBlocked;
    }
}
