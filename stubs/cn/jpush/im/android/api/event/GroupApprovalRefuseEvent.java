// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.event;

/** A request to join a group was refused. */
public class GroupApprovalRefuseEvent extends GroupApprovalBaseEvent {

    public static class Builder extends GroupApprovalBaseEvent.Builder<GroupApprovalRefuseEvent> {
        public Builder() {
            super(new GroupApprovalRefuseEvent());
        }
    }
}
