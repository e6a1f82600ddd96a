/*
 * Holds a conversation sync answer as nested read-only values: SyncResponse wraps a SyncContent
 * with a remote count and the highest message id, SyncContent lists ConvMessages, and each
 * ConvMessages keys two MessageMeta lists, delivered and pending, by a conversation key.
 */
package cn.zensaro.biz.request.proto;

import com.google.protobuf.ByteString;

import java.util.Collections;
import java.util.List;

/**
 * Conversation sync answer: per conversation the ids of its messages and of its pending messages.
 */
public final class ChatMsgSync {
    private ChatMsgSync() {
    }

    public static class SyncResponse {
        private SyncContent content;
        private int remoteCount;
        private long maxMsgId;

        /**
         * Unlike the list getters, this returns null when no content came, so callers must check
         * it before reading.
         */
        public SyncContent getContent() {
            return content;
        }

        public int getRemoteCount() {
            return remoteCount;
        }

        public long getMaxMsgId() {
            return maxMsgId;
        }
    }

    public static class SyncContent {
        private int msgCount;
        private List<ConvMessages> convList;

        public int getMsgCount() {
            return msgCount;
        }

        /**
         * The list getters in this file turn a null list into an immutable empty one, which cannot
         * be added to.
         */
        public List<ConvMessages> getConvList() {
            return convList == null ? Collections.<ConvMessages>emptyList() : convList;
        }
    }

    public static class ConvMessages {
        private ByteString convKey;
        private List<MessageMeta> msgList;
        private List<MessageMeta> pendingMsgList;

        public ByteString getConvKey() {
            // An unset key reads as ByteString.EMPTY.
            return convKey == null ? ByteString.EMPTY : convKey;
        }

        public List<MessageMeta> getMsgList() {
            return msgList == null ? Collections.<MessageMeta>emptyList() : msgList;
        }

        public List<MessageMeta> getPendingMsgList() {
            return pendingMsgList == null ? Collections.<MessageMeta>emptyList() : pendingMsgList;
        }
    }

    /**
     * Per-message id, sequence and sender uid.
     */
    public static class MessageMeta {
        private long msgId;
        private long msgSeq;
        private long senderUid;

        public long getMsgId() {
            return msgId;
        }

        public long getMsgSeq() {
            return msgSeq;
        }

        public long getSenderUid() {
            return senderUid;
        }
    }
}
