/*
 * Holds the token in static state under the class lock. The first getToken with a non-zero uid
 * fetches the token at once on the caller's thread, inside the lock, so that call already returns
 * it. A failure clears the request flag so the next call tries again. With uid 0 nothing is
 * fetched and the current token is returned.
 */
package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;

import cn.zensaro.biz.SdkInfo;

/**
 * Fetches the logged-in user's token for the IM HTTP API once; the flag is reset on logout.
 */
public class GetTokenTask extends AbstractTask {
    private static String token;
    private static boolean requested;

    private GetTokenTask() {
        super(null, true);
    }

    static synchronized String getToken() {
        long uid = SdkInfo.getUid();
        if (!requested && uid != 0) {
            requested = true;
            new GetTokenTask().execute();
        }
        return token;
    }

    public static synchronized void resetFlag() {
        requested = false;
        token = null;
    }

    @Override
    protected String path() {
        return "/token?uid=" + SdkInfo.getUid();
    }

    @Override
    protected void onSuccess(JsonElement data) {
        token = data.getAsJsonObject().get("token").getAsString();
    }

    @Override
    protected void onFailure(int code, String message) {
        requested = false;
    }
}
