/*
 * Type 105 request with groupId and ids; the constructor takes requestTime before appUid.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class AddGroupMembersTask extends BaseRequestTask {
    public AddGroupMembersTask(long groupId, List<Long> ids, long requestTime, long appUid) {
        super(105, requestTime, appUid, "groupId", groupId, "ids", ids);
    }
}
