/*
 * Groups plain value classes for a message item, its head, content, notification and send options,
 * a notice list and a command entry. Each getter of a nested object, byte string or list puts a
 * default in place of a null field: a new empty instance, ByteString.EMPTY through orEmpty, or an
 * empty list. MessageItem also gives its sender and message id by reading through its Header.
 */
package cn.zensaro.biz.protocol.proto;

import com.google.protobuf.ByteString;

import java.util.Collections;
import java.util.List;

/**
 * Container of the message and command protos: a message item (also each notice of a notice list),
 * its head, content, notification and options; a command entry.
 */
public final class GroupMemberInfo2 {
    private GroupMemberInfo2() {
    }

    /**
     * Shared by the nested classes so that each byte-string getter yields ByteString.EMPTY rather
     * than null.
     */
    static ByteString orEmpty(ByteString s) {
        return s == null ? ByteString.EMPTY : s;
    }

    public static class MessageItem {
        private long noticeId;
        private long createTime;
        private Header header;
        private ContentBody content;
        private Options options;

        public long getNoticeId() {
            return noticeId;
        }

        public Header getHeader() {
            // A missing header yields a new Header on every call, so its ids read as 0 and
            // anything set on it is not kept in the item.
            return header == null ? new Header() : header;
        }

        public ContentBody getContentBody() {
            return content == null ? new ContentBody() : content;
        }

        /**
         * Alias of getContentBody; both return the same object or the same kind of default.
         */
        public ContentBody getContent() {
            return getContentBody();
        }

        public Options getOptions() {
            return options == null ? new Options() : options;
        }

        public long getFromUid() {
            // Goes through getHeader, so an item without a header reports sender 0 rather than
            // throwing.
            return getHeader().getSenderId();
        }

        public long getMsgId() {
            return getHeader().getMsgId();
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    public static class Header {
        private long msgId;
        private long senderId;
        private long targetId;

        public long getMsgId() {
            return msgId;
        }

        public long getSenderId() {
            return senderId;
        }

        public long getTargetId() {
            return targetId;
        }
    }

    /** The message JSON and how it is notified. */
    public static class ContentBody {
        private ByteString data;
        private Notification notification;

        public ByteString getData() {
            return orEmpty(data);
        }

        /**
         * Alias of getData, so it is never null either.
         */
        public ByteString getMessage() {
            return getData();
        }

        public Notification getNotification() {
            return notification == null ? new Notification() : notification;
        }
    }

    public static class Notification {
        private boolean customEnabled;
        private ByteString title;
        private ByteString text;
        private ByteString atPrefix;

        public boolean getCustomEnabled() {
            return customEnabled;
        }

        public ByteString getTitle() {
            return orEmpty(title);
        }

        public ByteString getText() {
            return orEmpty(text);
        }

        public ByteString getAtPrefix() {
            return orEmpty(atPrefix);
        }
    }

    public static class Options {
        private boolean noNotification;
        /**
         * Boxed so that an absent count can be told apart from an explicit 0.
         */
        private Integer msgCount;

        public boolean getNoNotification() {
            return noNotification;
        }

        public boolean hasMsgCount() {
            return msgCount != null;
        }

        /**
         * Reads 0 when absent; check hasMsgCount first where 0 and missing must differ.
         */
        public int getMsgCount() {
            return msgCount == null ? 0 : msgCount;
        }
    }

    public static class NoticeList {
        private List<MessageItem> notices;

        public List<MessageItem> getNoticesList() {
            // An unset list gives an immutable empty list.
            return notices == null ? Collections.<MessageItem>emptyList() : notices;
        }
    }

    /**
     * Group and operator ids, a numeric command and its raw payload, which reads as empty when
     * unset.
     */
    public static class CommandEntry {
        private long groupId;
        private long operator;
        private int command;
        private ByteString data;

        public long getGroupId() {
            return groupId;
        }

        public long getOperator() {
            return operator;
        }

        public int getCommand() {
            return command;
        }

        public ByteString getData() {
            return orEmpty(data);
        }
    }
}
