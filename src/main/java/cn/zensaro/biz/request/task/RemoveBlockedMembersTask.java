/*
 * Type 129 request with groupId and ids; requestTime is the request id.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class RemoveBlockedMembersTask extends BaseRequestTask {
    public RemoveBlockedMembersTask(long groupId, List<Long> ids, long appUid, long requestTime) {
        super(129, requestTime, appUid, "groupId", groupId, "ids", ids);
    }
}
