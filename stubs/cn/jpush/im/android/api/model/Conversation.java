// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.model;

import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.local.ImService;

/** A conversation of the logged-in user; its messages and unread count are kept by the service. */
public abstract class Conversation {
    protected ConversationType type;
    protected String targetId;
    protected String targetAppKey;
    protected String title;
    protected Object targetInfo;

    public static Conversation createSingleConversation(String username, String appKey) {
        return ImService.get().conversation(username, appKey, true);
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getTitle() {
        return title;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public List<Message> getAllMessage() {
        return ImService.get().messages(targetId);
    }

    public Message getLatestMessage() {
        List<Message> all = getAllMessage();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    public int getUnReadMsgCnt() {
        return ImService.get().unread(targetId);
    }

    public boolean resetUnreadCount() {
        return ImService.get().resetUnread(targetId);
    }

    public Message createSendMessage(MessageContent content) {
        return ImService.get().createMessage(this, content);
    }
}
