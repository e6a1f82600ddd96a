/*
 * Request task 136 carrying a group id and a list of ids, each under its name.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class SetGroupAdminsTask extends BaseRequestTask {
    public SetGroupAdminsTask(long groupId, List<Long> ids, long appUid, long requestId) {
        super(136, requestId, appUid, "groupId", groupId, "ids", ids);
    }
}
