// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.event;

import java.util.List;

/** Users were let into a group by an approver. */
public class GroupApprovedNotificationEvent {
    private final boolean approved;
    private final long groupId;
    private final long fromGid;
    private final long approverUid;
    private final List<Long> approvedUids;

    public GroupApprovedNotificationEvent(boolean approved, long groupId, long fromGid, long approverUid, List<Long> approvedUids) {
        this.approved = approved;
        this.groupId = groupId;
        this.fromGid = fromGid;
        this.approverUid = approverUid;
        this.approvedUids = approvedUids;
    }

    public boolean getApprovalResult() {
        return approved;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getApproverUid() {
        return approverUid;
    }

    public List<Long> getApprovedUids() {
        return approvedUids;
    }
}
