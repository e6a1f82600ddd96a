/*
 * Type 108 request with one users field; ts is the request id.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class BlockGroupMembersTask extends BaseRequestTask {
    public BlockGroupMembersTask(List<Long> users, long ts, long appUid) {
        super(108, ts, appUid, "users", users);
    }
}
