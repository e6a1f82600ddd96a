/*
 * Sends the batch's group ids with the encoded app key, saves every returned group in the group
 * cache and attaches each to the batch entity with the same id. The batch map itself, filled in
 * place, goes to the batch callback on success and on failure alike.
 */
package cn.zensaro.biz.httptask.task;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.group.GroupInfo2;

/**
 * Fetches the infos of a batch of groups into the group cache and into the batch's entities.
 */
public class GetGroupInfoListTask extends AbstractTask {
    private final String appKey;
    private final Map<Long, GetGroupInfoListTaskMng.GroupEntity> entities;
    private final GetGroupInfoInBatchCallback batchCallback;

    public interface GetGroupInfoInBatchCallback {
        void gotResult(int code, String message, Map<Long, GetGroupInfoListTaskMng.GroupEntity> result);
    }

    public GetGroupInfoListTask(String appKey, Map<Long, GetGroupInfoListTaskMng.GroupEntity> entities,
                                GetGroupInfoInBatchCallback callback, boolean waitForCompletion) {
        // The base callback stays null; both outcomes go through answer, which skips a null batch
        // callback.
        super(null, waitForCompletion);
        this.appKey = appKey;
        this.entities = entities;
        this.batchCallback = callback;
    }

    @Override
    protected String path() {
        // Keys {7, 8} and app key "a b" give "/groups?appKey=a+b&ids=7,8".
        return "/groups?appKey=" + GetUserInfoTask.encode(appKey) + "&ids=" + TextUtils.join(",", entities.keySet());
    }

    @Override
    protected void onSuccess(JsonElement data) {
        List<GroupInfo2> groups = parse(data, new TypeToken<List<GroupInfo2>>() { }.getType());
        for (GroupInfo2 group : groups) {
            GroupCache.getInstance().updateGroupInfo(group, false, false);
            GetGroupInfoListTaskMng.GroupEntity entity = entities.get(group.getGroupID());
            // A returned group outside the batch is still cached but attached to nothing; a batch
            // group missing from the answer keeps its earlier info.
            if (entity != null) {
                entity.info = group;
            }
        }
        answer(0, null);
    }

    @Override
    protected void onFailure(int code, String message) {
        answer(code, message);
    }

    private void answer(int code, String message) {
        if (batchCallback != null) {
            batchCallback.gotResult(code, message, entities);
        }
    }
}
