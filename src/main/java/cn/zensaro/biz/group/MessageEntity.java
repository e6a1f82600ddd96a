/*
 * Extends the API Message with the fields this layer reads from message JSON and from the message
 * row. Gson skips transient fields, so the non-transient ones come from parsing, while the
 * transient ones (id list, flag, receipt counters, sequence, sending options, target info) are set
 * by code after parsing or loading. clone gives a shallow copy, and updateFrom brings a server
 * answer into an existing entity.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.UserInfoManager;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import com.google.gson.JsonElement;

import java.util.List;

/** The layer's message: the API message plus what its JSON form and its row carry. Gson fills it from the message JSON. */
public class MessageEntity extends Message implements Cloneable {
    /**
     * Public and transient, so Gson neither fills nor writes it and code sets it directly.
     */
    public transient String rawContent;
    private int version;
    private String msgTypeString;
    private JsonElement contentJson;
    private String targetName;
    private String fromName;
    private Integer fromNameType;
    private long senderUserInfoMTime;
    private boolean atAll;
    private List<Long> atList;
    private transient Object targetInfo;
    private transient MessageSendingOptions sendingOptions;
    /**
     * Starts at 0 rather than null, so getFlag returns 0 until setFlag is called.
     */
    private transient Integer flag = 0;
    private transient List<Long> idList;
    private transient String contentTypeName;
    private transient int unreceiptCnt;
    private transient long unreceiptMtime;
    private transient int receipted;
    private transient int sequence;
    private transient boolean loadedFromDb;

    public MessageEntity() {
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: lists, content and JSON are shared with the clone. The class
            // implements Cloneable, so the catch only satisfies the checked exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public JsonElement getContentJson() { return contentJson; }
    public int getVersion() { return version; }
    public String getMsgTypeString() { return msgTypeString; }
    public void setMsgTypeString(String s) { msgTypeString = s; }
    public String getTargetName() { return targetName; }
    public void setTargetName(String s) { targetName = s; }
    public String getFromName() { return fromName; }
    public void setFromName(String s) { fromName = s; }
    public Integer getFromNameType() { return fromNameType; }
    public long getSenderUserInfoMTime() { return senderUserInfoMTime; }
    public boolean isAtAll() { return atAll; }

    public boolean isAtMe() {
        // A null list means not mentioned. atAll is separate, so an @all message whose list lacks
        // the current uid returns false here.
        return atList != null && atList.contains(cn.zensaro.biz.SdkInfo.getUid());
    }

    @Override
    public UserInfo getFromUser() {
        // Looked up from UserInfoManager on each call by sender id and app key; the result is not
        // kept on the entity.
        return UserInfoManager.getInstance().getUserByAccount(fromID, fromAppKey);
    }

    @Override
    public Object getTargetInfo() { return targetInfo; }
    public void setTargetInfo(Object o) { targetInfo = o; }
    public String getTargetID() { return targetID; }
    public void setTargetID(String s) { targetID = s; }
    public void setTargetAppKey(String s) { targetAppKey = s; }
    public void setTargetType(ConversationType t) { targetType = t; }
    public void setFromID(String s) { fromID = s; }
    public void setFromAppKey(String s) { fromAppKey = s; }
    public void setId(int value) { id = value; }
    public void setServerMessageId(Long value) { serverMessageId = value; }
    public void setContent(MessageContent c) { content = c; }
    public void setContentType(ContentType t) { contentType = t; }
    /**
     * This setter and setContentTypeName write the same field.
     */
    public void setContentTypeString(String s) { contentTypeName = s; }
    public void setContentTypeName(String s) { contentTypeName = s; }
    public void setCreateTime(long t) { createTime = t; }
    public void setDirect(MessageDirect d) { direct = d; }
    public void setStatus(MessageStatus s) { status = s; }
    /**
     * Same effect as setStatus.
     */
    public void updateStatus(MessageStatus s) { status = s; }
    /**
     * Any non-zero stored value counts as read.
     */
    public void setHaveRead(int v) { haveRead = v != 0; }
    public Integer getFlag() { return flag; }
    public void setFlag(Integer f) { flag = f; }
    public List<Long> getIdList() { return idList; }
    public void setIdList(List<Long> ids) { idList = ids; }
    public int getUnreceiptCnt() { return unreceiptCnt; }
    public void setUnreceiptCnt(int n) { unreceiptCnt = n; }
    public long getUnreceiptMtime() { return unreceiptMtime; }
    public void setUnreceiptMtime(long t) { unreceiptMtime = t; }
    public void setReceipted(int v) { receipted = v; }
    public void setSequence(int seq) { sequence = seq; }
    public void markLoadedFromDb() { loadedFromDb = true; }
    public MessageSendingOptions getMessageSendingOptions() { return sendingOptions; }
    /**
     * Returns the same field as getMessageSendingOptions.
     */
    public MessageSendingOptions getSendingOptions() { return sendingOptions; }
    public void setMessageSendingOptions(MessageSendingOptions o) { sendingOptions = o; }

    /** Takes over what the server answered for this message (id, time, state, content). */
    public void updateFrom(MessageEntity other) {
        // The row id is also taken from other. Target, sender, direction, flag, id list and the
        // receipted and sequence fields stay as they were locally.
        id = other.id;
        serverMessageId = other.serverMessageId;
        createTime = other.createTime;
        status = other.status;
        content = other.content;
        contentType = other.contentType;
        unreceiptCnt = other.unreceiptCnt;
        unreceiptMtime = other.unreceiptMtime;
    }
}
