/*
 * Type 110 request carrying only the id field.
 */
package cn.zensaro.biz.request.task;

public class ClearConversationTask extends BaseRequestTask {
    public ClearConversationTask(long id, long requestId, long uid) {
        super(110, requestId, uid, "id", id);
    }
}
