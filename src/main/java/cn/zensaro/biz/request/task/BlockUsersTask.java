/*
 * Type 109 request with one users field; ts is the request id.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class BlockUsersTask extends BaseRequestTask {
    public BlockUsersTask(List<Long> users, long ts, long appUid) {
        super(109, ts, appUid, "users", users);
    }
}
