package cn.zensaro.biz.conversation2;

import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.httptask.task.GetChatMsgTaskMng;
import cn.zensaro.biz.protocol.request.ProtoObject;
import cn.zensaro.biz.request.model.ImResponse;
import cn.zensaro.log.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A message sync round: the server answers in pages; when the last page is in (nothing left remote), the
 * conversations of all pages are synced, each as an entry, and when every entry reported, the newest message id
 * is taken as the new sync point.
 */
public abstract class SyncTask {
    private static final String TAG = "SyncTask";
    /**
     * Holds the newest message id seen in the round, not a group.
     */
    protected long groupId;
    protected long userId;
    protected GetChatMsgTaskMng taskManager;
    protected AtomicInteger syncedCount = new AtomicInteger();
    /**
     * Pages by arrival index: 0, 1, 2, and so on.
     */
    protected Map<Long, Object> responses = new ConcurrentHashMap<>();
    protected SyncResult builder;
    protected AtomicLong sessionId = new AtomicLong();
    private volatile int totalCount;
    private BasicCallback roundCallback;

    protected SyncTask(GetChatMsgTaskMng taskManager) {
        this.taskManager = taskManager;
        this.builder = new SyncResult(this);
    }

    public void reset() {
        responses.clear();
        syncedCount.set(0);
        totalCount = 0;
        groupId = 0;
    }

    /** Takes one page of the sync answer; the last page starts the round. */
    public synchronized void handleSync(ProtoObject obj) {
        long uid = SdkInfo.getUserId();
        // A new user discards the previous user's pages and counts.
        if (userId != uid) {
            reset();
            userId = uid;
        }
        // The index is the count so far, so the third page goes under 2.
        responses.put((long) responses.size(), obj.getBody());
        getMaxMsgId(obj);
        Logger.debug(TAG, "sync page: " + getMessageCount(obj) + " messages, " + getRemoteCount(obj) + " left");
        // The round starts only when the server reports nothing left; earlier pages just wait.
        if (getRemoteCount(obj) <= 0) {
            refreshConversations(null);
        }
    }

    /** Opens a round: a new session id and a fresh result; the subclass then adds its entries and sets their count. */
    protected void refreshConversations(BasicCallback cb) {
        sessionId.incrementAndGet();
        builder = new SyncResult(this);
        roundCallback = cb;
    }

    protected void setTotalCount(int n) {
        totalCount = n;
        if (n == 0) finish(builder);
    }

    final void entryDone(SyncResult result) {
        // Reports from an older round's result are ignored, so a stale entry cannot close the new
        // round.
        if (result == builder && syncedCount.incrementAndGet() == totalCount) finish(result);
    }

    private void finish(SyncResult result) {
        Logger.debug(TAG, "sync round done: " + getConversationCount() + " conversations");
        int error = result.getFirstError();
        // The sync point moves only when every entry succeeded and some page gave a non-zero
        // message id.
        if (error == 0 && groupId != 0) updateUserId(groupId);
        // groupId is not cleared here; the next round starts from this value unless one of its
        // pages reports a new one.
        responses.clear();
        syncedCount.set(0);
        // Rounds started by handleSync pass no callback, so nothing is posted for them.
        if (roundCallback != null) BizHelper.postCallback(roundCallback, error, error == 0 ? "" : "sync failed");
    }

    protected abstract int getMessageCount(ImResponse r);

    protected abstract int getRemoteCount(ImResponse r);

    protected abstract int getConversationCount();

    protected abstract long getMaxMsgId(ImResponse r);

    protected abstract void updateUserId(long uid);
}
