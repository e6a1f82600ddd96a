/*
 * Conversation whose target is built as a ChatRoomInfo2, keeping message state on the
 * MessageEntity objects it is handed. Saving assigns a sequence number and may update the cached
 * last message. History loading, deletion, unread counts, subtitle, notice and retraction only
 * log, returning fixed values or an error callback. Setters first pass
 * BizHelper.checkUidOrCallback, then cast the Message to MessageEntity and mutate it. Receipt data
 * is applied only to the latest message. getTargetInfo builds a local target lazily and clears it
 * if the async refresh fails.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.request.result.GetUnreceiptCountResult;
import cn.zensaro.log.Logger;
import cn.zensaro.common.task.Task;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GroupConversation extends BaseConversation {
	
	/**
	 * Log and check messages looked up by index in the methods below; all 30 entries, indices 0 to
	 * 29, are used, and each passes through decode when the class loads.
	 */
	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("")
	};
	
	private static final String TAG  = GroupConversation.class.getSimpleName();
	
	/**
	 * Per-conversation counter, read and changed only inside synchronized nextSeq.
	 */
	private int seq = 0;
	
	// 按字符位置循环异或解码
	private static String decode(String s) {
		// Keys are fixed here, and the position picks one, so character 6 uses the second key
		// because 6 % 5 = 1.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 47;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 87;
					break;
				default:
					key = 38;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	// 序号到达最大值后从0重新开始
	private synchronized int nextSeq() {
		// seq++ returns the old value. When seq is MAX_VALUE - 1, that value is returned and seq
		// becomes MAX_VALUE. The next call resets seq to 0 and returns 0, so MAX_VALUE is never
		// returned and the counter cannot overflow.
		if (seq == Integer.MAX_VALUE) {
			seq = 0;
		}
		return seq++;
	}
	
	@Override
	protected final Message saveMessage(MessageEntity msg) {
		// The sequence is set before the cache update, so the cached last message already carries
		// it.
		msg.setSequence(nextSeq());
		// Using >= lets a message with the same time as the current last one replace it, so the
		// later-saved of two equal-time messages becomes the last message.
		if (msg.getCreateTime() >= getLastMsgDate()) {
    		ConversationCache.getInstance().updateLastMessage(type, targetId, targetAppKey, msg);
    	}
    	return msg;
	}

	@Override
	public final Task<Long> loadHistory(long beginTime, long endTime) {
		// No history is loaded; the task is already complete with result 0.
		Logger.info(TAG, STRINGS[29]);
		return Task.forResult((long)0);
	}

	@Override
	protected final boolean deleteMessage(long id) {
		// Deletion is not supported and always reports false.
		Logger.info(TAG, STRINGS[3]);
		return false;
	}
	
	
	@Override
	public synchronized boolean setUnReadMessageCnt(int unRead) {
		// Unread counts are not kept here, so both unread setters report false.
		Logger.info(TAG, STRINGS[14]);
		return false;
	}
	
	@Override
	public synchronized boolean resetUnreadCount() {
		Logger.info(TAG, STRINGS[17]);
		return false;
	}
	
	
    /**
     * 将服务端ID匹配的最新{@link Message}标记为已收到。
     * @param serverMssageIds 服务端消息ID集合
     */
    @Override
    public final boolean markAsReceipted(Collection<Long> serverMssageIds) {
    	// Each id is compared only with the latest message, fetched again on every pass. Ids
    	// matching nothing are skipped, and the result is true whenever the uid check passes.
    	if (!BizHelper.checkUidOrCallback(STRINGS[20], null)) return false;
    	for (Long serverMessageId : serverMssageIds) {
    		MessageEntity msg = (MessageEntity)getLatestMessage();
    		if (msg != null && serverMessageId.equals(msg.getServerMessageId())) {
    			msg.setReceipted(1);
    		}
    	}
    	return true;
    }
	
    @Override
    public final boolean updateUnreceiptCnt(Message msg, int unreceiptCnt, long unreceiptCtime) {
    	if (!BizHelper.checkUidOrCallback(STRINGS[27], null)) return false;
    	MessageEntity msgEntity = (MessageEntity)msg;
    	// Strict > drops stale or same-time updates: a stored mtime of 100 accepts 101 but rejects
    	// 100.
    	if (unreceiptCtime > msgEntity.getUnreceiptMtime()) {
    		msgEntity.setUnreceiptCnt(unreceiptCnt);
    		msgEntity.setUnreceiptMtime(unreceiptCtime);
    		return true;
    	} else {
    		return false;
    	}
    }
    
    
    @Override
	public final Task<Void> updateUnreceiptInfo(Collection<GetUnreceiptCountResult.UnreceiptRecord> messageInfos) {
    	// Returns null rather than a task when the uid check fails.
    	if (!BizHelper.checkUidOrCallback(STRINGS[18], null)) return null;
		for (GetUnreceiptCountResult.UnreceiptRecord record : messageInfos) {
			MessageEntity msg = (MessageEntity)getLatestMessage();
			// As in markAsReceipted, only the latest message can be updated, and records for other
			// ids are ignored.
			if (msg != null && record.getMsgId() ==  msg.getServerMessageId()) {
				msg.setUnreceiptCnt(record.getUnreceiptCnt());
				msg.setUnreceiptMtime(record.getUnreceiptMtime());
			}
		}
		return Task.forResult((Void)null);
	}
    
    @Override
    public void retractMessage(final Message msg, final BasicCallback callback) {
    	Logger.info(TAG, STRINGS[16]);
    	// Retraction is unsupported; the callback gets code 871326 through BizHelper.postCallback.
    	BizHelper.postCallback(callback, 871326, STRINGS[15]);
    }
    
    @Override
    public final boolean setMessageId(Message msg, long serverMsgId) {
    	if (!BizHelper.checkUidOrCallback(STRINGS[28], null)) return false;
		((MessageEntity)msg).setServerMessageId(serverMsgId);
    	return true;
    }
	
	@Override
	public final boolean setMessageSendTime (Message msg, Long sendTime) {
		if (!BizHelper.checkUidOrCallback(STRINGS[10], null)) return false;
		// A null message or a time of 0 or less is logged and rejected without changing the
		// message.
		if (msg == null || 0 >= sendTime) {
			Logger.warn(TAG, 
					STRINGS[8] + msg
					+ STRINGS[9] + sendTime);
			return false;
		}
		((MessageEntity)msg).setCreateTime(sendTime);
		return true;
	}
	
	@Override
    public final boolean setMessageStatus(Message msg, MessageStatus status) {
    	if (!BizHelper.checkUidOrCallback(STRINGS[12], null)) return false;
    	// Both arguments must be non-null; otherwise the call logs them and returns false.
    	if (msg == null || status == null) {
    		Logger.warn(TAG, 
    				STRINGS[8] + msg
    				+ STRINGS[13] + status);
    		return false;
    	}
    	
    	((MessageEntity)msg).setStatus(status);
    	return true;
    }
	
	@Override
    public final boolean setMessageContent(Message msg, MessageContent content) {
        if (!BizHelper.checkUidOrCallback(STRINGS[21], null)){
        	return false;
        }
        if (msg == null || content == null) {
            Logger.warn(TAG,
            		STRINGS[22] + msg + STRINGS[23] + content);
            return false;
        }
        
        MessageEntity msgEntity = (MessageEntity)msg;

        // The type and its string name come from the same getContentType value, so the two fields
        // agree.
        msgEntity.setContentType(content.getContentType());

        // 设置contentType
        msgEntity.setContentTypeName(content.getContentType().toString());
        msgEntity.setContent(content);
        return true;
    }
	
	@Override
	public boolean updateMessageExtra(Message message, String key, Boolean value) {
		if (!BizHelper.checkUidOrCallback(STRINGS[6], null)) {
			return false;
		}
		// All three overloads share this guard and log format and differ only in the typed extra
		// setter called on the content.
		if (message == null || message.getContent() == null || key == null || value == null) {
			Logger.warn(TAG,
					STRINGS[4] + message
					+ STRINGS[5] + key
					+ STRINGS[7] + value);
			return false;
		}
		MessageEntity msgEntity = (MessageEntity)message;
		msgEntity.getContent().setBooleanExtra(key, value);
		return true;
	}
	
	@Override
	public boolean updateMessageExtra(Message message, String key, Number value) {
		if (!BizHelper.checkUidOrCallback(STRINGS[6], null)) {
			return false;
		}
		if (message == null || message.getContent() == null || key == null || value == null) {
			Logger.warn(TAG,
					STRINGS[4] + message
					+ STRINGS[5] + key
					+ STRINGS[7] + value);
			return false;
		}
		MessageEntity msgEntity = (MessageEntity)message;
		msgEntity.getContent().setNumberExtra(key, value);
		return true;
	}
	
	@Override
	public boolean updateMessageExtra(Message message, String key, String value) {
		if (!BizHelper.checkUidOrCallback(STRINGS[6], null)) {
			return false;
		}
		if (message == null || message.getContent() == null || key == null || value == null) {
			Logger.warn(TAG,
					STRINGS[4] + message
					+ STRINGS[5] + key
					+ STRINGS[7] + value);
			return false;
		}
		MessageEntity msgEntity = (MessageEntity)message;
		msgEntity.getContent().setStringExtra(key, value);
		return true;
	}
	
	@Override
	public boolean updateMessageExtras(Message message, Map<String, String> value) {
		if (!BizHelper.checkUidOrCallback(STRINGS[2], null)) {
			return false;
		}
		// The map itself must be non-null; it is passed whole to setExtras.
		if (message == null || message.getContent() == null || value == null) {
			Logger.warn(TAG,
					STRINGS[0] + message
					+ STRINGS[1] + value);
			return false;
		}
		MessageEntity msgEntity = (MessageEntity)message;
		msgEntity.getContent().setExtras(value);
		return true;
	}

	@Override
	public int getUnReadMsgCnt() {
		// Unread messages are not counted; always 0.
		Logger.info(TAG, STRINGS[19]);
		return 0;
	}
	
	@Override
	public final void setSubtitle(String s) {
		// The argument is ignored; only a log line is written.
		Logger.info(TAG, STRINGS[26]);
	}

	@Override
	public final void setNotice(String notice) {
		// Same as setSubtitle: the notice is ignored apart from the log.
		Logger.info(TAG, STRINGS[25]);
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public Object getTargetInfo() {
		if (!BizHelper.checkUidOrCallback(STRINGS[24], null)) {
            return null;
        }
		if (targetInfo == null) {
			// targetId must parse as a long; otherwise Long.parseLong throws
			// NumberFormatException.
			ChatRoomInfo2 chatRoomInfo = new ChatRoomInfo2(Long.parseLong(targetId));
			// The name is set only when the title differs from the id, so a title that repeats the
			// id leaves the name unset.
			if (!targetId.equals(title)) {
				chatRoomInfo.setName(title);
				
			}
			targetInfo = chatRoomInfo;
			// 先返回本地构造的信息，同时异步拉取聊天室信息
			new GetChatRoomInfoTask(Collections.singleton(Long.parseLong(targetId)), new RequestCallback<List<ChatRoomInfo>>() {
				@Override
				public void gotResult(int responseCode, String responseMessage, List<ChatRoomInfo> result) {
					// 拉取失败时清空，下次访问重新拉取
					if (responseCode != 0) {
						targetInfo = null;
					}
				}
			}, false).execute();
		}
		
		// The locally built object is returned even while the fetch is pending and may later clear
		// the field.
		return targetInfo;
	}
	
	@Override
	public final synchronized int getMsgCount() {
		// Message counts are not kept; always 0.
		Logger.info(TAG, STRINGS[11]);
		return 0;
	}

}
