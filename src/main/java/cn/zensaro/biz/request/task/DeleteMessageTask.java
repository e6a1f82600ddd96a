/*
 * Type 114 request with targetId, type and count; ts is the request id.
 */
package cn.zensaro.biz.request.task;

public class DeleteMessageTask extends BaseRequestTask {
    public DeleteMessageTask(long targetId, int type, int count, long ts, long uid) {
        super(114, ts, uid, "targetId", targetId, "type", type, "count", count);
    }
}
