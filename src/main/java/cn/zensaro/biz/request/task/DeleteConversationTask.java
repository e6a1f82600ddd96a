/*
 * Type 113 request carrying only the id field.
 */
package cn.zensaro.biz.request.task;

public class DeleteConversationTask extends BaseRequestTask {
    public DeleteConversationTask(long id, long requestId, long uid) {
        super(113, requestId, uid, "id", id);
    }
}
