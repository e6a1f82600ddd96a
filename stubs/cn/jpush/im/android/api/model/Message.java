// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.local.ImService;
import cn.jpush.im.api.BasicCallback;

public abstract class Message {
    protected int id;
    protected Long serverMessageId;
    protected MessageContent content;
    protected ContentType contentType;
    protected long createTime;
    protected ConversationType targetType;
    protected String targetID;
    protected String targetAppKey;
    protected String fromID;
    protected String fromAppKey;
    protected MessageDirect direct;
    protected MessageStatus status;
    protected boolean haveRead;
    protected transient BasicCallback sendCompleteCallback;

    public int getId() {
        return id;
    }

    public Long getServerMessageId() {
        return serverMessageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ConversationType getTargetType() {
        return targetType;
    }

    public String getTargetID() {
        return targetID;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getFromID() {
        return fromID;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public UserInfo getFromUser() {
        return ImService.get().user(fromID);
    }

    public Object getTargetInfo() {
        return targetType == ConversationType.single ? ImService.get().user(targetID) : null;
    }

    public boolean haveRead() {
        return haveRead;
    }

    /** Marks the message as read (e.g. a played voice message) and reports through the callback. */
    public void setHaveRead(BasicCallback callback) {
        // Here the read flag is only set locally and success is reported at once, so no read
        // receipt is sent; in the SDK, marking a received message as read reports it to the
        // server, and the sender then sees its unread-receipt count change.
        haveRead = true;
        ImService.deliver(callback, 0, "Success");
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }
}
