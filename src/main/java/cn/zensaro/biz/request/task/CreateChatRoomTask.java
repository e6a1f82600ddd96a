package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.core.config.AppKeyProvider;

/**
 * Creates a chat room; the answer carries the room id, and the callback gets the room's conversation.
 */
public class CreateChatRoomTask extends BaseRequestTask {
    public CreateChatRoomTask(ChatRoomInfo info, long uid, long time) {
        super(111, time, uid, "info", info);
        // The answer's data, the new room id, is read as a Long.
        resultType = Long.class;
    }

    @Override
    public void finish(int code, String message, Object result) {
        // On success the room id becomes its chat room conversation under this app's key. A null
        // result, from failure, stop or cancel, passes through as null.
        super.finish(code, message, result == null ? null : ConversationCache.getInstance()
                .getOrCreateConversation(ConversationType.chatroom, String.valueOf(result), AppKeyProvider.getAppKey()));
    }
}
