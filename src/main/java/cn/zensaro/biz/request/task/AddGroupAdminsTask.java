/*
 * Type 104 request with groupId and adminIds; requestTime serves as the request id.
 */
package cn.zensaro.biz.request.task;

import java.util.Collection;

public class AddGroupAdminsTask extends BaseRequestTask {
    public AddGroupAdminsTask(long groupId, Collection<Long> adminIds, long appUid, long requestTime) {
        super(104, requestTime, appUid, "groupId", groupId, "adminIds", adminIds);
    }
}
