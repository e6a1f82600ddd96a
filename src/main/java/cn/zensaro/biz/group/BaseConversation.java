/*
 * Keeps one conversation's state in memory and mirrors changes to storage. The row fields belong
 * to the conversation table, while every message read or write goes through MessageDao against the
 * table named by key. A cached latest message and lastMsgDate move forward only through setLatest
 * and updateLastMessage, and saving a message also pushes it to ConversationCache. Target info is
 * looked up lazily from the user or group cache and dropped by resetTargetInfo. Batch inserts,
 * history counts and receipt updates run as Tasks, with the batch bookkeeping done in a
 * continuation after the save.
 */
package cn.zensaro.biz.group;

import android.text.TextUtils;

import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.conversation.ConversationDao;
import cn.zensaro.biz.conversation.MessageDao;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.request.result.GetUnreceiptCountResult;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/** A single or group conversation: its row in the conversation table and its messages in the table named by its key. */
public class BaseConversation extends Conversation {
    private String id;
    private String key;
    private String secondaryKey;
    private int unReadMsgCnt;
    private long updateTime;
    private String extra;
    private String avatarPath;
    /**
     * Create time of the newest message seen. setLatest accepts only messages at or after it and
     * updateLastMessage takes the maximum, so neither path lowers it.
     */
    private long lastMsgDate;
    private ContentType latestContentType;
    private String latestText;
    private String subtitle;
    private String notice;
    /**
     * Cached newest message. Null means not loaded yet or dropped by deleteMessage, and
     * getLatestMessage then reads it from MessageDao.
     */
    private Message latestMessage;
    /**
     * Server message ids gathered by updateMessageIds. Entries are only ever added here, and the
     * set is guarded by its own lock rather than the conversation's.
     */
    private final Set<Long> knownMessageIds = new HashSet<>();

    public BaseConversation() {
    }

    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public void setType(ConversationType t) { type = t; }
    public void setTargetId(String v) { targetId = v; }
    public void setTargetAppKey(String v) { targetAppKey = v; }
    public void setTitle(String t) { title = t; }
    public String getKey() { return key; }
    public void setKey(String k) { key = k; }
    public String getSecondaryKey() { return secondaryKey; }
    public void setSecondaryKey(String k) { secondaryKey = k; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long t) { updateTime = t; }
    public String getExtra() { return extra; }
    public void setExtra(String e) { extra = e; }
    /**
     * Returns null for a null or empty path. Whether the file exists is not checked.
     */
    public File getAvatarFile() { return TextUtils.isEmpty(avatarPath) ? null : new File(avatarPath); }
    public void setAvatarPath(String p) { avatarPath = p; }
    public void setLatestContentType(ContentType t) { latestContentType = t; }
    public void setLatestText(String t) { latestText = t; }
    public void setSubtitle(String s) { subtitle = s; }
    public void setNotice(String s) { notice = s; }

    @Override
    public long getLastMsgDate() { return lastMsgDate; }
    public void setLastMsgDate(long d) { lastMsgDate = d; }

    @Override
    public int getUnReadMsgCnt() { return unReadMsgCnt; }
    public void setUnReadMsgCnt(int n) { unReadMsgCnt = n; }

    /** Sets the unread count; a count of 0 is also cleared in the conversation row. */
    public boolean setUnReadMessageCnt(int n) {
        // Negative results clamp to 0. For example, 3 unread plus -5 gives 0, which is then also
        // cleared in storage.
        unReadMsgCnt = Math.max(0, n);
        // Only a count of zero is written to the conversation table; non-zero counts stay in
        // memory. The method always returns true.
        if (unReadMsgCnt == 0) ConversationDao.clearUnreadCount(type, targetId, targetAppKey);
        return true;
    }

    @Override
    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    /** The user or group the conversation is with, read from their caches when first asked for. */
    @Override
    public Object getTargetInfo() {
        // If the cache returns null, the field stays null and the lookup is retried on the next
        // call. Types other than single and group are never looked up and stay null.
        if (targetInfo == null) {
            if (type == ConversationType.single) {
                targetInfo = UserInfoManager.getInstance().getUserByAccount(targetId, targetAppKey);
            } else if (type == ConversationType.group) {
                // Group targets parse targetId as a long group id, so a non-numeric id throws
                // NumberFormatException.
                targetInfo = GroupCache.getInstance().getGroupInfo(Long.parseLong(targetId));
            }
        }
        return targetInfo;
    }

    /** A failed member check means the cached target is stale: it is read again next time. */
    public void applyCheckResult(int result) {
        // Any non-zero result counts as a failed check. A result of 0 keeps the cached target.
        if (result != 0) resetTargetInfo();
    }

    public void resetTargetInfo() {
        targetInfo = null;
    }

    @Override
    public synchronized Message getLatestMessage() {
        // Loads only when the key naming the message table is known. Shares the conversation's
        // monitor with setLatest, so a load and an update can't interleave.
        if (latestMessage == null && key != null) {
            latestMessage = MessageDao.getLatestMessage(getTargetInfo(), type, key);
        }
        return latestMessage;
    }

    public Message getMessage(long messageId) {
        // The id is narrowed to int for MessageDao, so values above Integer.MAX_VALUE wrap.
        return MessageDao.getMessageByMsgId((int) messageId, getTargetInfo(), type, key);
    }

    private List<Message> allMessages() {
        // Reads every stored message into a new list on each call, so getMsgCount and loadHistory
        // both cost a full read of the table.
        return MessageDao.getMessages(new ArrayList<Message>(), getTargetInfo(), type, key);
    }

    @Override
    public List<Message> getAllMessage() {
        return allMessages();
    }

    public int getMsgCount() {
        return allMessages().size();
    }

    private synchronized void setLatest(Message msg) {
        // Null is ignored, and ties count as newer. For example, with lastMsgDate 1000, a message
        // created at 1000 replaces the latest but one at 999 does not.
        if (msg != null && msg.getCreateTime() >= lastMsgDate) {
            latestMessage = msg;
            lastMsgDate = msg.getCreateTime();
            latestContentType = msg.getContentType();
        }
    }

    public void updateLastMessage(Long serverMsgId, long createTime) {
        Message latest = getLatestMessage();
        // Acts only when serverMsgId matches the cached latest message. For example, latest has
        // server id 42: a call with (42, 1500) sets its create time to 1500, raises lastMsgDate to
        // at least 1500 and rewrites the conversation row. Any other id changes nothing.
        if (latest != null && serverMsgId != null && serverMsgId.equals(latest.getServerMessageId())) {
            ((MessageEntity) latest).setCreateTime(createTime);
            lastMsgDate = Math.max(lastMsgDate, createTime);
            ConversationDao.updateWithMessage(type, targetId, targetAppKey, latest);
        }
    }

    public void updateMessageIds(List<Long> ids) {
        // Locks the set itself because HashSet is not thread-safe and this method is not
        // synchronized on the conversation.
        synchronized (knownMessageIds) {
            knownMessageIds.addAll(ids);
        }
    }

    protected Message saveMessage(MessageEntity msg) {
        // The message row is written first. Only then are the in-memory latest and
        // ConversationCache moved to it.
        MessageDao.saveMessage(msg, key);
        setLatest(msg);
        ConversationCache.getInstance().updateLastMessage(type, targetId, targetAppKey, msg);
        return msg;
    }

    /** Stores a received message; the unread count grows by count when asked. */
    public MessageEntity insertMessage(MessageEntity msg, boolean increaseUnread, int count) {
        saveMessage(msg);
        // count adds to the current value; for example, 2 unread and count 3 give 5. Only a result
        // of 0 is persisted.
        if (increaseUnread) setUnReadMessageCnt(unReadMsgCnt + count);
        return msg;
    }

    /** Stores a batch of synced messages in one transaction; the newest becomes the latest, newCount adds to the unread count. */
    public Task<Boolean> insertMessages(long uid, List messages, Collection<Long> newIds, Collection<Long> syncedIds, final MessageEntity latest, final long newCount) {
        @SuppressWarnings("unchecked")
        Collection<MessageEntity> batch = (Collection<MessageEntity>) messages;
        // The cast is unchecked, so a non-MessageEntity item fails only when the batch is used.
        // The follow-up steps wait for saveMessageBatch to finish.
        return MessageDao.saveMessageBatch(uid, batch, key).continueWith(new TaskContinuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) {
                Boolean saved = task.getResult();
                // A false or null result leaves latest, the row and the unread count untouched and
                // is returned as is.
                if (saved != null && saved) {
                    setLatest(latest);
                    if (latest != null) ConversationDao.updateWithMessage(type, targetId, targetAppKey, latest);
                    // newCount is narrowed to int before it is added.
                    if (newCount > 0) setUnReadMessageCnt(unReadMsgCnt + (int) newCount);
                }
                return saved;
            }
        });
    }

    /** The number of stored messages created between beginTime and endTime. */
    public Task<Long> loadHistory(final long beginTime, final long endTime) {
        // Runs on a Task thread and counts locally stored messages only. Both bounds are
        // inclusive: begin 100 and end 200 count messages created at exactly 100 and 200.
        return Task.call(new Callable<Long>() {
            @Override
            public Long call() {
                long n = 0;
                for (Message m : allMessages()) {
                    if (m.getCreateTime() >= beginTime && m.getCreateTime() <= endTime) n++;
                }
                return n;
            }
        });
    }

    protected boolean deleteMessage(long messageId) {
        // The result is whether MessageDao reports a row with this id in the table named by key.
        // The cached latest is dropped only when it is that message, so the next getLatestMessage
        // reloads it.
        boolean deleted = Boolean.TRUE.equals(MessageDao.hasMessage((int) messageId, key));
        synchronized (this) {
            if (deleted && latestMessage != null && latestMessage.getId() == messageId) latestMessage = null;
        }
        return deleted;
    }

    public boolean markAsReceipted(Collection<Long> serverMsgIds) {
        Message latest = getLatestMessage();
        // Only the cached latest message is flagged, and only in memory. The method returns true
        // whether or not it matched.
        if (latest != null && serverMsgIds.contains(latest.getServerMessageId())) {
            ((MessageEntity) latest).setReceipted(1);
        }
        return true;
    }

    public boolean updateUnreceiptCnt(Message msg, int cnt, long mtime) {
        MessageEntity entity = (MessageEntity) msg;
        // Skips stale updates: an mtime not newer than the one held is refused. For example, held
        // 500 and incoming 500 returns false, while 501 updates the entity and then the table.
        if (mtime <= entity.getUnreceiptMtime()) return false;
        entity.setUnreceiptCnt(cnt);
        entity.setUnreceiptMtime(mtime);
        return MessageDao.updateUnreceiptCount(key, entity.getServerMessageId(), cnt, mtime);
    }

    public Task<Void> updateUnreceiptInfo(final Collection<GetUnreceiptCountResult.UnreceiptRecord> infos) {
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // Writes each record straight to the table. MessageEntity objects already in
                // memory keep their old counts.
                for (GetUnreceiptCountResult.UnreceiptRecord r : infos) {
                    MessageDao.updateUnreceiptCount(key, r.getMsgId(), r.getUnreceiptCnt(), r.getUnreceiptMtime());
                }
                return null;
            }
        });
    }

    /** Asks the server to take back a sent message. */
    public void retractMessage(Message msg, BasicCallback cb) {
        Long serverId = msg == null ? null : msg.getServerMessageId();
        // A null message, or a server id of null or 0, is answered with code 871105 and no request
        // is made.
        if (serverId == null || serverId == 0) {
            BizHelper.postCallback(cb, 871105, "message was not sent");
            return;
        }
        RequestDispatcher.submitClearTask(serverId, BizHelper.getServerTime());
        // Code 0 is posted right after submitClearTask returns; the outcome of that request is not
        // passed to cb.
        BizHelper.postCallback(cb, 0, "retract requested");
    }

    public boolean setMessageId(Message msg, long serverId) {
        ((MessageEntity) msg).setServerMessageId(serverId);
        // The entity is changed before the write, and the return value reports only the table
        // update.
        return MessageDao.updateServerMessageId(key, msg.getId(), serverId);
    }

    public boolean setMessageSendTime(Message msg, Long time) {
        // Null or non-positive times are refused before the entity is touched.
        if (msg == null || time == null || time <= 0) return false;
        ((MessageEntity) msg).setCreateTime(time);
        return MessageDao.updateCreateTime(key, msg.getId(), time);
    }

    public boolean setMessageStatus(Message msg, MessageStatus status) {
        // A null message or status returns false and changes nothing.
        if (msg == null || status == null) return false;
        ((MessageEntity) msg).setStatus(status);
        return MessageDao.updateStatusById(key, msg.getId(), status);
    }

    public boolean setMessageContent(Message msg, MessageContent content) {
        if (msg == null || content == null) return false;
        MessageEntity entity = (MessageEntity) msg;
        // The content type is taken from the new content so the two fields stay consistent.
        entity.setContentType(content.getContentType());
        entity.setContent(content);
        return MessageDao.updateContentById(key, msg.getId(), content);
    }

    /**
     * Unlike setMessageStatus, there is no null check and no result, and msg must be a
     * MessageEntity or the cast throws.
     */
    public void updateMessageStatus(Message msg, MessageStatus status) {
        ((MessageEntity) msg).setStatus(status);
        MessageDao.updateMessageStatus(key, msg.getId(), status);
    }

    public void updateMessageContent(Message msg, MessageContent content) {
        ((MessageEntity) msg).setContent(content);
        MessageDao.updateMessageContent(key, msg.getId(), content);
    }

    private boolean storeContent(Message msg) {
        // Writes the whole content object back to the row, extras included.
        return MessageDao.updateContentById(key, msg.getId(), msg.getContent());
    }

    public boolean updateMessageExtra(Message m, String k, Boolean v) {
        // Any null argument returns false before anything changes. Otherwise the content is
        // changed in place first, so the in-memory extra holds even if the write fails.
        if (m == null || m.getContent() == null || k == null || v == null) return false;
        m.getContent().setBooleanExtra(k, v);
        return storeContent(m);
    }

    public boolean updateMessageExtra(Message m, String k, Number v) {
        if (m == null || m.getContent() == null || k == null || v == null) return false;
        m.getContent().setNumberExtra(k, v);
        return storeContent(m);
    }

    public boolean updateMessageExtra(Message m, String k, String v) {
        if (m == null || m.getContent() == null || k == null || v == null) return false;
        m.getContent().setStringExtra(k, v);
        return storeContent(m);
    }

    public boolean updateMessageExtras(Message m, Map<String, String> v) {
        if (m == null || m.getContent() == null || v == null) return false;
        m.getContent().setExtras(v);
        return storeContent(m);
    }
}
