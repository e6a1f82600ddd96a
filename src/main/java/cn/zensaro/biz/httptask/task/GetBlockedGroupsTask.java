/*
 * Parses the answer as a list of groups, saves each in the group cache with both save options off,
 * then posts a copy of the list typed as GroupInfo, so the callback gets the same objects the
 * cache got.
 */
package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.biz.helper.BizHelper;

/**
 * Fetches the groups the user has blocked into the group cache and answers the callback with them.
 */
public class GetBlockedGroupsTask extends AbstractTask {
    public GetBlockedGroupsTask(BasicCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
    }

    @Override
    protected String path() {
        return "/users/" + SdkInfo.getUid() + "/blocked-groups";
    }

    @Override
    protected void onSuccess(JsonElement data) {
        List<GroupInfo2> groups = parse(data, new TypeToken<List<GroupInfo2>>() { }.getType());
        for (GroupInfo2 group : groups) {
            GroupCache.getInstance().updateGroupInfo(group, false, false);
        }
        // The copy only widens the element type; an empty answer gives an empty list.
        BizHelper.postCallback(callback, 0, null, new ArrayList<GroupInfo>(groups));
    }
}
