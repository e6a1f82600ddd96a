/*
 * Request task 148 with a uid and a target id; it passes 0 as its second argument instead of a
 * request id or time.
 */
package cn.zensaro.biz.request.task;

public class UnblockUserTask extends BaseRequestTask {
    public UnblockUserTask(long uid, long targetId, long appUid) {
        super(148, 0, appUid, "uid", uid, "targetId", targetId);
    }
}
