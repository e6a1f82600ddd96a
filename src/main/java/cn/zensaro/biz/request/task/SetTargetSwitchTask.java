/*
 * Request task 144 with a target id, an int type and an enabled flag by name.
 */
package cn.zensaro.biz.request.task;

public class SetTargetSwitchTask extends BaseRequestTask {
    public SetTargetSwitchTask(long targetId, int type, boolean enabled, long requestId, long appUid) {
        super(144, requestId, appUid, "targetId", targetId, "type", type, "enabled", enabled);
    }
}
