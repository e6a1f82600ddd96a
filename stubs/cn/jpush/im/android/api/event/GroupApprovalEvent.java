// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.event;

/** A user asks to join a group (or is invited). */
public class GroupApprovalEvent extends GroupApprovalBaseEvent {

    public static class Builder extends GroupApprovalBaseEvent.Builder<GroupApprovalEvent> {
        public Builder() {
            super(new GroupApprovalEvent());
        }
    }
}
