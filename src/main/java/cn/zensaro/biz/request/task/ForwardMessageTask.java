/*
 * Type 116 request keyed by messageId; the source type, the target and the content JSON are read
 * at construction, not when the request is sent.
 */
package cn.zensaro.biz.request.task;

import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.MessageEntity;

public class ForwardMessageTask extends BaseRequestTask {
    public ForwardMessageTask(long toId, long uid, long messageId, BaseConversation from, MessageEntity msg) {
        super(116, messageId, uid, "toId", toId, "fromType", from.getType(), "fromTarget", from.getTargetId(), "content", msg.getContentJson());
    }
}
