/*
 * Request task 153 with an id, a username and isBanned; uid goes where other tasks pass appUid.
 */
package cn.zensaro.biz.request.task;

public class UpdateUserFlagTask extends BaseRequestTask {
    public UpdateUserFlagTask(long id, String username, boolean isBanned, long ts, long uid) {
        super(153, ts, uid, "id", id, "username", username, "isBanned", isBanned);
    }
}
