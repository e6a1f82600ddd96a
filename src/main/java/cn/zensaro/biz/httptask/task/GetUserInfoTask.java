/*
 * Builds one query string at construction, from a uid or from the URL-encoded user name and app
 * key, and appends both flags. The parsed user is saved in the user cache before it is posted.
 */
package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.helper.BizHelper;

/**
 * Fetches a user's info (by uid, or by user name and app key), saves it in the user cache and answers
 * the callback with it.
 */
public class GetUserInfoTask extends AbstractTask {
    private final String query;

    public GetUserInfoTask(String username, String appKey, GetUserInfoCallback callback, boolean flag1,
                           boolean flag2, boolean waitForCompletion) {
        // E.g. "bob", "k", true, false give "username=bob&appKey=k&flags=true,false".
        this("username=" + encode(username) + "&appKey=" + encode(appKey), callback, flag1, flag2,
                waitForCompletion);
    }

    public GetUserInfoTask(long uid, GetUserInfoCallback callback, boolean flag1, boolean flag2,
                           boolean waitForCompletion) {
        // E.g. uid 42 with flags false, true is sent as "/users?uid=42&flags=false,true".
        this("uid=" + uid, callback, flag1, flag2, waitForCompletion);
    }

    private GetUserInfoTask(String query, GetUserInfoCallback callback, boolean flag1, boolean flag2,
                            boolean waitForCompletion) {
        super(callback, waitForCompletion);
        this.query = query + "&flags=" + flag1 + "," + flag2;
    }

    static String encode(String s) {
        // Encodes as a form value in UTF-8, so a space becomes "+"; a null becomes the text "null"
        // before encoding. The group batch task uses this too.
        return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
    }

    @Override
    protected String path() {
        return "/users?" + query;
    }

    @Override
    protected void onSuccess(JsonElement data) {
        PublisherInfo info = parse(data, PublisherInfo.class);
        UserInfoManager.getInstance().updateUser(info);
        BizHelper.postCallback(callback, 0, null, info);
    }
}
