package cn.zensaro.biz.request.receive;

import cn.zensaro.biz.conversation2.ConversationSyncTask;
import cn.zensaro.biz.conversation2.OfflineMessageSyncTask;
import cn.zensaro.biz.conversation2.RoamingMessageSyncTask;

/** The state of the message sync rounds received so far; clearing it starts every sync afresh. */
public final class SyncStateCache {
    /**
     * Holds no state of its own; clearing resets the three sync tasks.
     */
    private static final SyncStateCache INSTANCE = new SyncStateCache();

    private SyncStateCache() {
    }

    public static SyncStateCache getInstance() {
        return INSTANCE;
    }

    /**
     * Resets conversation, offline and roaming sync; each task's reset decides what is dropped.
     */
    public void clear() {
        ConversationSyncTask.getInstance().reset();
        OfflineMessageSyncTask.getInstance().reset();
        RoamingMessageSyncTask.getInstance().reset();
    }
}
