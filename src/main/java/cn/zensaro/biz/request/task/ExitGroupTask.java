/*
 * Type 115 request carrying only the id field.
 */
package cn.zensaro.biz.request.task;

public class ExitGroupTask extends BaseRequestTask {
    public ExitGroupTask(long id, long requestId, long uid) {
        super(115, requestId, uid, "id", id);
    }
}
