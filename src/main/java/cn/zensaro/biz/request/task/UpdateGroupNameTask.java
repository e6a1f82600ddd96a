/*
 * Request task 151 carrying an id, a uid and the new group name.
 */
package cn.zensaro.biz.request.task;

public class UpdateGroupNameTask extends BaseRequestTask {
    public UpdateGroupNameTask(long id, long uid, String groupName, long requestId, long appUid) {
        super(151, requestId, appUid, "id", id, "uid", uid, "groupName", groupName);
    }
}
