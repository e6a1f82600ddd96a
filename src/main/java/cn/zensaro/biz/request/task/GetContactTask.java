/*
 * Type 120 request carrying only the id field.
 */
package cn.zensaro.biz.request.task;

public class GetContactTask extends BaseRequestTask {
    public GetContactTask(long id, long requestId, long uid) {
        super(120, requestId, uid, "id", id);
    }
}
