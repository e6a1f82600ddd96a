/*
 * Request task 147 carrying only the uid as a named value.
 */
package cn.zensaro.biz.request.task;

public class TransferOwnerTask extends BaseRequestTask {
    public TransferOwnerTask(long uid, long requestId, long appUid) {
        super(147, requestId, appUid, "uid", uid);
    }
}
