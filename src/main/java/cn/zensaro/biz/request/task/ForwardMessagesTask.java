/*
 * Type 117 request with groupId and members; requestTime is the request id.
 */
package cn.zensaro.biz.request.task;

import java.util.Collection;

public class ForwardMessagesTask extends BaseRequestTask {
    public ForwardMessagesTask(long groupId, Collection<Long> members, long appUid, long requestTime) {
        super(117, requestTime, appUid, "groupId", groupId, "members", members);
    }
}
