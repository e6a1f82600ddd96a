/*
 * Type 102 request with groupId and uids; requestTime serves as its request id.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class AddBlockedMembersTask extends BaseRequestTask {
    public AddBlockedMembersTask(long groupId, List<Long> uids, long appUid, long requestTime) {
        super(102, requestTime, appUid, "groupId", groupId, "uids", uids);
    }
}
