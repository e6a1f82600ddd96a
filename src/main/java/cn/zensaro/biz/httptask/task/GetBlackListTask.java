/*
 * Reads the blacklist array into entries and caches each user. It then sorts the entries by the
 * comparator, rewrites the block flags from scratch and posts the sorted users. A malformed entry
 * throws, and the base task's catch turns that into a failure with CODE_NETWORK; users from
 * earlier entries are already cached by then.
 */
package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.helper.BizHelper;

/**
 * Fetches the user's blacklist ([{"ctime": t, "user_info": {...}}]): the users are saved in the user cache,
 * only they keep the block flag, and the callback gets them, the latest blacklisted first.
 */
public class GetBlackListTask extends AbstractTask {
    public GetBlackListTask(BasicCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
    }

    @Override
    protected String path() {
        return "/users/" + SdkInfo.getUid() + "/blacklist";
    }

    @Override
    protected void onSuccess(JsonElement data) {
        List<JsonModels.BlacklistEntity> entries = new ArrayList<>();
        // Ids stay in response order; only the flag update uses them, so the sort does not affect
        // it.
        List<Long> ids = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray()) {
            JsonModels.BlacklistEntity entry = new JsonModels.BlacklistEntity();
            entry.ctime = element.getAsJsonObject().get("ctime").getAsLong();
            PublisherInfo user = parse(element.getAsJsonObject().get("user_info"), PublisherInfo.class);
            UserInfoManager.getInstance().updateUser(user);
            entry.userInfo = user;
            entries.add(entry);
            ids.add(user.getUserID());
        }
        Collections.sort(entries, new BizHelper.BlacklistEntryComparator());
        // Clearing every flag before setting the listed ones makes users no longer on the list
        // lose their flag; an empty array leaves no user flagged and answers with an empty list.
        UserInfoManager.getInstance().resetAllBlockFlags();
        UserInfoManager.getInstance().updateBlockFlags(ids, true);
        List<UserInfo> users = new ArrayList<>();
        for (JsonModels.BlacklistEntity entry : entries) {
            users.add(entry.userInfo);
        }
        BizHelper.postCallback(callback, 0, null, users);
    }
}
