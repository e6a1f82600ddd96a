/*
 * Type 101 request with conversationId and uids; requestId is the session id its answer returns
 * under.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class AddAdminsTask extends BaseRequestTask {
    public AddAdminsTask(long conversationId, List<Long> uids, long appUid, long requestId) {
        super(101, requestId, appUid, "conversationId", conversationId, "uids", uids);
    }
}
