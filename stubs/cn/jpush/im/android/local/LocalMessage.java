// Stand-in for the IM client SDK: internal part of the in-process replacement (not SDK API).
package cn.jpush.im.android.local;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

final class LocalMessage extends Message {
    /** A message the user creates in a single conversation with target. */
    LocalMessage(int id, String from, String target, String appKey, MessageContent content) {
        this.id = id;
        this.fromID = from;
        this.targetID = target;
        this.targetAppKey = appKey;
        this.targetType = ConversationType.single;
        this.content = content;
        this.contentType = content.getContentType();
        this.direct = MessageDirect.send;
        this.status = MessageStatus.created;
        this.createTime = System.currentTimeMillis();
        this.haveRead = true;
    }

    /** The copy of a sent message that lands in the recipient's conversation with the sender. */
    LocalMessage(int id, LocalMessage sent, MessageContent content) {
        this(id, sent.fromID, sent.fromID, sent.fromAppKey, content);
        this.serverMessageId = sent.serverMessageId;
        this.createTime = sent.createTime;
        this.direct = MessageDirect.receive;
        this.status = MessageStatus.receive_success;
        this.haveRead = false;
    }

    void setResult(MessageStatus status, Long serverMessageId) {
        this.status = status;
        this.serverMessageId = serverMessageId;
    }

    BasicCallback callback() {
        return sendCompleteCallback;
    }
}
