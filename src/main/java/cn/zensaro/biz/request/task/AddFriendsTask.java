/*
 * Type 103 request with uid, gid and ids fields in that order; requestId keys the answer.
 */
package cn.zensaro.biz.request.task;

import java.util.Collection;

public class AddFriendsTask extends BaseRequestTask {
    public AddFriendsTask(long uid, long gid, Collection<Long> ids, long appUid, long requestId) {
        super(103, requestId, appUid, "uid", uid, "gid", gid, "ids", ids);
    }
}
