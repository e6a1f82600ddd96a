/*
 * Type 131 request with groupId and ids; requestTime comes before appUid.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class RemoveGroupMembersTask extends BaseRequestTask {
    public RemoveGroupMembersTask(long groupId, List<Long> ids, long requestTime, long appUid) {
        super(131, requestTime, appUid, "groupId", groupId, "ids", ids);
    }
}
