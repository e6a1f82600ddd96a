/*
 * Reads the answer as an object holding two lists. It saves the users in the user cache, then the
 * groups in the group cache with both save options off. No callback is answered on success.
 */
package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.biz.group.PublisherInfo;

/**
 * Fetches the users and groups the user has muted ({"users": [...], "groups": [...]}) into the caches.
 */
public class GetNoDisturbListTask extends AbstractTask {
    public GetNoDisturbListTask(boolean waitForCompletion) {
        super(null, waitForCompletion);
    }

    @Override
    protected String path() {
        return "/users/" + SdkInfo.getUid() + "/nodisturb";
    }

    @Override
    protected void onSuccess(JsonElement data) {
        JsonObject lists = data.getAsJsonObject();
        // A missing or null key gives a null list, which the checks below skip; an answer that is
        // not an object throws, and the base task reports a failure.
        List<PublisherInfo> users = parse(lists.get("users"), new TypeToken<List<PublisherInfo>>() { }.getType());
        List<GroupInfo2> groups = parse(lists.get("groups"), new TypeToken<List<GroupInfo2>>() { }.getType());
        if (users != null) {
            for (PublisherInfo user : users) {
                UserInfoManager.getInstance().updateUser(user);
            }
        }
        if (groups != null) {
            for (GroupInfo2 group : groups) {
                GroupCache.getInstance().updateGroupInfo(group, false, false);
            }
        }
    }
}
