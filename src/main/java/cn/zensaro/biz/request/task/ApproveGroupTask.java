/*
 * Type 107 request that sends the whole event collection as one events field, keyed by ts as its
 * request id.
 */
package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.event.GroupApprovalEvent;
import java.util.Collection;

public class ApproveGroupTask extends BaseRequestTask {
    public ApproveGroupTask(Collection<GroupApprovalEvent> events, long appUid, long ts) {
        super(107, ts, appUid, "events", events);
    }
}
