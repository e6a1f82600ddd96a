package cn.zensaro.biz.conversation2;

/** Collects the outcome of one sync round: each entry reports its code once; the last report closes the round. */
public class SyncResult {
    private final SyncTask task;
    /**
     * Keeps only the first error; later ones never overwrite it.
     */
    private volatile int firstError;

    SyncResult(SyncTask task) {
        this.task = task;
    }

    /** 0 is success, -100 means there was nothing to fetch; anything else is an error. */
    public void setCode(int code) {
        if (code != 0 && code != -100 && firstError == 0) firstError = code;
        // Counted for every code, -100 and errors included, since each entry reports once.
        task.entryDone(this);
    }

    int getFirstError() {
        return firstError;
    }
}
