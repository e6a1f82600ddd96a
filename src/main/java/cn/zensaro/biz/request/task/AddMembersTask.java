/*
 * Type 106 request with the same uid, gid and ids fields as AddFriendsTask.
 */
package cn.zensaro.biz.request.task;

import java.util.Collection;

public class AddMembersTask extends BaseRequestTask {
    public AddMembersTask(long uid, long gid, Collection<Long> ids, long appUid, long requestId) {
        super(106, requestId, appUid, "uid", uid, "gid", gid, "ids", ids);
    }
}
