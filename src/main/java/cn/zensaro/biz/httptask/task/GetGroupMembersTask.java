/*
 * Keeps one process-wide set of group ids with a fetch in flight. execute adds the id and starts
 * the fetch only when the id was not already there. Both outcomes remove it, so a later call
 * fetches again. Members are stored as a map by uid, in answer order.
 */
package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.group.GroupMember;

/**
 * Fetches a group's members into the group cache; a group already being fetched is not fetched twice.
 */
public class GetGroupMembersTask extends AbstractTask {
    private static final Set<Long> FETCHING = Collections.synchronizedSet(new HashSet<Long>());
    private final long groupId;
    private final boolean flag;

    public GetGroupMembersTask(long groupId, boolean flag, boolean waitForCompletion) {
        super(null, waitForCompletion);
        this.groupId = groupId;
        this.flag = flag;
    }

    public static void clearGidCache() {
        // Drops every in-flight mark, so a group still being fetched can be fetched again at once.
        FETCHING.clear();
    }

    @Override
    public void execute() {
        if (FETCHING.add(groupId)) {
            super.execute();
        }
    }

    @Override
    protected String path() {
        return "/groups/" + groupId + "/members?flag=" + flag;
    }

    @Override
    protected void onSuccess(JsonElement data) {
        List<GroupMember> members = parse(data, new TypeToken<List<GroupMember>>() { }.getType());
        Map<Long, GroupMember> map = new LinkedHashMap<>();
        for (GroupMember member : members) {
            // A uid listed twice keeps its first position and its last member.
            map.put(member.getUid(), member);
        }
        GroupCache.getInstance().setMemberMap(groupId, map);
        FETCHING.remove(groupId);
    }

    @Override
    protected void onFailure(int code, String message) {
        // Also reached when parsing throws in onSuccess, so the id is freed in that case too.
        FETCHING.remove(groupId);
    }
}
