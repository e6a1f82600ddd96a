/*
 * Request task 138 carrying a group id and an id list under their names.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class SetMemberFlagTask extends BaseRequestTask {
    public SetMemberFlagTask(long groupId, List<Long> ids, long requestTime, long appUid) {
        super(138, requestTime, appUid, "groupId", groupId, "ids", ids);
    }
}
