/*
 * Type 128 request carrying only the id field.
 */
package cn.zensaro.biz.request.task;

public class MessageAckTask extends BaseRequestTask {
    public MessageAckTask(long id, long ts, long uid) {
        super(128, ts, uid, "id", id);
    }
}
