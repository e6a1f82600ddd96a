package cn.zensaro.biz.message.proto.packet;

import com.google.protobuf.ByteString;

/**
 * A message the server pushes on its own (admin message): sender, app key, message JSON, ids and time.
 */
public class MessagePacket {
    private long msgId;
    private long fromUid;
    private long createTime;
    private ByteString appKey;
    private ByteString message;

    public long getMsgId() {
        return msgId;
    }

    /**
     * Same value as getMsgId under another name.
     */
    public long getMessageId() {
        return msgId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Never null: a packet whose JSON has no appKey gives an empty byte string, as does
     * getMessage.
     */
    public ByteString getAppKey() {
        return appKey == null ? ByteString.EMPTY : appKey;
    }

    public ByteString getMessage() {
        return message == null ? ByteString.EMPTY : message;
    }
}
