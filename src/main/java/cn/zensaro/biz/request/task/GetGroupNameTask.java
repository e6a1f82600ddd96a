/*
 * Type 123 request with uid and username fields; appUid is the sender.
 */
package cn.zensaro.biz.request.task;

public class GetGroupNameTask extends BaseRequestTask {
    public GetGroupNameTask(long uid, String username, long requestId, long appUid) {
        super(123, requestId, appUid, "uid", uid, "username", username);
    }
}
