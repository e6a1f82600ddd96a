package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.biz.helper.BizHelper;

/**
 * Fetches a group's info, saves it in the group cache (with the cache's two save options) and answers the
 * callback with it.
 */
public class GetGroupInfoTask extends AbstractTask {
    private final long groupId;
    private final boolean containsAd;
    private final boolean needSetSync;

    public GetGroupInfoTask(long groupId, BasicCallback callback, boolean containsAd, boolean needSetSync) {
        // This task always runs on the task pool.
        super(callback, false);
        this.groupId = groupId;
        this.containsAd = containsAd;
        this.needSetSync = needSetSync;
    }

    @Override
    protected String path() {
        return "/groups/" + groupId;
    }

    @Override
    protected void onSuccess(JsonElement data) {
        GroupInfo2 info = parse(data, GroupInfo2.class);
        // The cache is saved before the callback, so the callback already sees the stored info.
        GroupCache.getInstance().updateGroupInfo(info, containsAd, needSetSync);
        BizHelper.postCallback(callback, 0, null, info);
    }
}
