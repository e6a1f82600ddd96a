/*
 * Type 130 request with groupId and users; requestId keys the answer.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class RemoveBlockedTask extends BaseRequestTask {
    public RemoveBlockedTask(long groupId, List<Long> users, long requestId, long appUid) {
        super(130, requestId, appUid, "groupId", groupId, "users", users);
    }
}
