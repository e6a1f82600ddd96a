/*
 * Request task 150; ts fills the second argument, while requestId travels as a named value beside
 * the group id, database id, new owner id, isOpen and loginName.
 */
package cn.zensaro.biz.request.task;

public class UpdateGroupInfoTask extends BaseRequestTask {
    public UpdateGroupInfoTask(long groupId, long requestId, long databaseId, long newOwnerId, int isOpen, String loginName, long ts, long appUid) {
        super(150, ts, appUid, "groupId", groupId, "requestId", requestId, "databaseId", databaseId, "newOwnerId", newOwnerId, "isOpen", isOpen, "loginName", loginName);
    }
}
