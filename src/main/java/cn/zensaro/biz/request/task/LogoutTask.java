/*
 * Type 127 request carrying only the appKey field.
 */
package cn.zensaro.biz.request.task;

public class LogoutTask extends BaseRequestTask {
    public LogoutTask(String appKey, long ts, long uid) {
        super(127, ts, uid, "appKey", appKey);
    }
}
