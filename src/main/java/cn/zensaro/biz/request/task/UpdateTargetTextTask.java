/*
 * Request task 152 carrying a target id, an int type and the text.
 */
package cn.zensaro.biz.request.task;

public class UpdateTargetTextTask extends BaseRequestTask {
    public UpdateTargetTextTask(long targetId, int type, String text, long requestId, long appUid) {
        super(152, requestId, appUid, "targetId", targetId, "type", type, "text", text);
    }
}
