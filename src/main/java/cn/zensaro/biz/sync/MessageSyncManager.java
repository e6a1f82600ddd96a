package cn.zensaro.biz.sync;

import cn.zensaro.biz.conversation2.ConversationSyncTask;

/**
 * The message sync of the logged-in user; stopping it drops the conversation sync's state.
 */
public final class MessageSyncManager {
    private static MessageSyncManager instance;

    private MessageSyncManager() {
    }

    public static synchronized MessageSyncManager getInstance() {
        if (instance == null) {
            instance = new MessageSyncManager();
        }
        return instance;
    }

    /**
     * No state is held here, so stopping only resets the shared ConversationSyncTask.
     */
    public void stop() {
        ConversationSyncTask.getInstance().reset();
    }
}
