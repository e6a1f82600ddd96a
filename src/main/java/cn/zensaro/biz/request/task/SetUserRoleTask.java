/*
 * Request task 145; its single named value is the uid.
 */
package cn.zensaro.biz.request.task;

public class SetUserRoleTask extends BaseRequestTask {
    public SetUserRoleTask(long uid, long requestId, long appUid) {
        super(145, requestId, appUid, "uid", uid);
    }
}
