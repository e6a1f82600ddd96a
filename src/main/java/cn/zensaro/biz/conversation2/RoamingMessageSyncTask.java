package cn.zensaro.biz.conversation2;

/** Syncs the messages this user sent or received on other devices, the same way as the offline ones. */
public final class RoamingMessageSyncTask extends OfflineMessageSyncTask {
    private static RoamingMessageSyncTask instance;

    /**
     * Shares the offline manager and logic; only the singleton and its state are separate.
     */
    private RoamingMessageSyncTask() {
    }

    public static synchronized RoamingMessageSyncTask getInstance() {
        if (instance == null) instance = new RoamingMessageSyncTask();
        return instance;
    }
}
