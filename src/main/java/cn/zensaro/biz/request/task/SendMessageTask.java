/*
 * The finish override runs in a fixed order: the base finish removes the pending entry and posts
 * the callback with no result, then the message takes the server's id and time, its conversation
 * gets the status, and the send queue is told to move on.
 */
package cn.zensaro.biz.request.task;

import com.google.gson.JsonObject;

import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.helper.MessageSendQueue;

/**
 * Sends one message; its answer carries the server's message id and time. The result goes to the message,
 * its conversation and the send queue, which then starts the next send.
 */
public abstract class SendMessageTask extends BaseRequestTask {
    /**
     * Must be a MessageEntity, because finish casts it.
     */
    protected final Message msg;

    protected SendMessageTask(int type, long rid, long uid, Message msg, Object... fields) {
        super(type, rid, uid, fields);
        this.msg = msg;
        this.resultType = JsonObject.class;
    }

    @Override
    public void finish(int code, String message, Object result) {
        super.finish(code, message, null);
        MessageEntity entity = (MessageEntity) msg;
        if (result instanceof JsonObject) {
            JsonObject data = (JsonObject) result;
            if (data.has("msgId")) {
                entity.setServerMessageId(data.get("msgId").getAsLong());
            }
            if (data.has("ctime")) {
                entity.setCreateTime(data.get("ctime").getAsLong());
            }
        }
        BaseConversation conversation = ConversationCache.getInstance().getOrCreateConversation(
                entity.getTargetType(), entity.getTargetID(), entity.getTargetAppKey());
        if (conversation != null) {
            // For example, code 0 gives send_success, 871327, the code RequestQueue uses for a
            // cancelled task, gives send_cancelled, and any other code gives send_fail.
            conversation.updateMessageStatus(entity, code == 0 ? MessageStatus.send_success
                    : code == 871327 ? MessageStatus.send_cancelled : MessageStatus.send_fail);
        }
        // Runs for every code, so the queue advances after failures and cancellations as well.
        MessageSendQueue.getInstance().completeCurrent(code, message);
    }
}
