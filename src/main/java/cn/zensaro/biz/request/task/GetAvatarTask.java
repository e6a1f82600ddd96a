/*
 * Type 118 request with groupId and uid; appUid is the sender.
 */
package cn.zensaro.biz.request.task;

public class GetAvatarTask extends BaseRequestTask {
    public GetAvatarTask(long groupId, long uid, long requestId, long appUid) {
        super(118, requestId, appUid, "groupId", groupId, "uid", uid);
    }
}
