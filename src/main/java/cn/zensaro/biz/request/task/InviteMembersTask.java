/*
 * Type 126 request with groupId and ids; requestTime is the request id.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class InviteMembersTask extends BaseRequestTask {
    public InviteMembersTask(long groupId, List<Long> ids, long requestTime, long appUid) {
        super(126, requestTime, appUid, "groupId", groupId, "ids", ids);
    }
}
