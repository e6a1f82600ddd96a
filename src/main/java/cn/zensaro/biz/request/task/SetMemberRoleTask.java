/*
 * Request task 140 carrying a conversation id and an int role; ts fills the second argument.
 */
package cn.zensaro.biz.request.task;

public class SetMemberRoleTask extends BaseRequestTask {
    public SetMemberRoleTask(long conversationId, int role, long ts, long appUid) {
        super(140, ts, appUid, "conversationId", conversationId, "role", role);
    }
}
