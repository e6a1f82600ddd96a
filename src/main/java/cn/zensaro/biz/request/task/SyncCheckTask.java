/*
 * Request task 146 sending the message, event and receipt sync keys and the sync mode; uid goes
 * where other tasks pass appUid.
 */
package cn.zensaro.biz.request.task;

public class SyncCheckTask extends BaseRequestTask {
    public SyncCheckTask(long messageSyncKey, long eventSyncKey, long receiptSyncKey, int syncMode, long requestId, long uid) {
        super(146, requestId, uid, "messageSyncKey", messageSyncKey, "eventSyncKey", eventSyncKey, "receiptSyncKey", receiptSyncKey, "syncMode", syncMode);
    }
}
