/*
 * Parses the answer as a list of users and saves each in the user cache before the callback, so a
 * callback that reads the cache sees the friends. It then posts the same objects typed as
 * UserInfo.
 */
package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.helper.BizHelper;

/**
 * Fetches the user's friends into the user cache and answers the callback with them.
 */
public class GetFriendListTask extends AbstractTask {
    public GetFriendListTask(BasicCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
    }

    @Override
    protected String path() {
        return "/users/" + SdkInfo.getUid() + "/friends";
    }

    @Override
    protected void onSuccess(JsonElement data) {
        // An answer that is not a JSON array throws here, before any user is cached; the base task
        // then reports CODE_NETWORK.
        List<PublisherInfo> friends = parse(data, new TypeToken<List<PublisherInfo>>() { }.getType());
        for (PublisherInfo friend : friends) {
            UserInfoManager.getInstance().updateUser(friend);
        }
        BizHelper.postCallback(callback, 0, null, new ArrayList<UserInfo>(friends));
    }
}
