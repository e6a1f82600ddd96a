/*
 * Type 1 request sent with sender 0; a successful JSON answer sets the logged-in uid, name and
 * session before the callback runs.
 */
package cn.zensaro.biz.request.task;

import com.google.gson.JsonObject;

import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.request.RequestDispatcher;

/**
 * Logs the user in; the answer carries the user's uid and session, which make the user the logged-in one.
 */
public class LoginTask extends BaseRequestTask {
    /**
     * Stored so that finish can record the name this login used.
     */
    private final String name;

    public LoginTask(String name, String pwdMd5, String sdkVersion, long ts) {
        super(1, ts, 0, "name", name, "pwdMd5", pwdMd5, "sdkVersion", sdkVersion);
        this.name = name;
        this.resultType = JsonObject.class;
    }

    @Override
    public void finish(int code, String message, Object result) {
        // Only a code 0 answer parsed as a JsonObject changes state; a missing session leaves the
        // stored one as it was.
        if (code == 0 && result instanceof JsonObject) {
            JsonObject data = (JsonObject) result;
            SdkInfo.setUid(data.get("uid").getAsLong());
            SdkInfo.setUsername(name);
            if (data.has("session")) {
                SdkInfo.setSession(data.get("session").getAsString());
            }
            // Heartbeats are scheduled only after the uid and name are set.
            RequestDispatcher.scheduleHeartbeat();
        }
        // Passes no result, so the callback gets only the code and message, even on success.
        super.finish(code, message, null);
    }
}
