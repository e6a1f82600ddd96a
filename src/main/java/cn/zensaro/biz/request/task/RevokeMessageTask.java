/*
 * Type 132 request carrying only the id field.
 */
package cn.zensaro.biz.request.task;

public class RevokeMessageTask extends BaseRequestTask {
    public RevokeMessageTask(long id, long ts, long uid) {
        super(132, ts, uid, "id", id);
    }
}
