/*
 * Type 119 request carrying only groupId; requestTime is the request id.
 */
package cn.zensaro.biz.request.task;

public class GetBlockedUsersTask extends BaseRequestTask {
    public GetBlockedUsersTask(long groupId, long requestTime, long appUid) {
        super(119, requestTime, appUid, "groupId", groupId);
    }
}
