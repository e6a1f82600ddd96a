/*
 * Request task 141 carrying a group id and an int type by name.
 */
package cn.zensaro.biz.request.task;

public class SetMemberTypeTask extends BaseRequestTask {
    public SetMemberTypeTask(long groupId, int type, long requestId, long appUid) {
        super(141, requestId, appUid, "groupId", groupId, "type", type);
    }
}
