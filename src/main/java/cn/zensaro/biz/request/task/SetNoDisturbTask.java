/*
 * Request task 142 with a conversation id, a boolean flag and a member list, each under its name.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class SetNoDisturbTask extends BaseRequestTask {
    public SetNoDisturbTask(long conversationId, boolean flag, List<Long> members, long requestId, long appUid) {
        super(142, requestId, appUid, "conversationId", conversationId, "flag", flag, "members", members);
    }
}
