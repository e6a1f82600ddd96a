package cn.zensaro.biz.conversation2;

/** One conversation of a sync round; it reports to the round's result when it is done. */
public abstract class SyncEntry {
    protected String targetKey;
    protected SyncResult callback;

    protected SyncEntry(String targetKey, SyncResult result) {
        this.targetKey = targetKey;
        this.callback = result;
    }

    /**
     * Must end with exactly one callback.setCode, or the round never finishes.
     */
    protected abstract void sync();
}
