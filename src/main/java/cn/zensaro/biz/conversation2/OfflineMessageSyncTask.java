/*
 * Gathers the sync pages handed to SyncTask. Once the last page is in, each conversation in each
 * stored page becomes a FetchEntry that asks GetChatMsgTaskMng for its messages. Each entry
 * reports its code to the round's SyncResult. When all have reported with no error, updateUserId
 * stores the newest message id as this user's next sync point and submits it to the request
 * dispatcher.
 */
package cn.zensaro.biz.conversation2;

import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.httptask.task.GetChatMsgTaskMng;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.request.model.ImResponse;
import cn.zensaro.biz.request.proto.ChatMsgSync;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

/** Syncs the messages that arrived while this client was offline: each conversation's messages are fetched by id. */
public class OfflineMessageSyncTask extends SyncTask {
    private static OfflineMessageSyncTask instance;
    /**
     * Set per round in refreshConversations and read back when the round finishes.
     */
    private int conversationCount;

    OfflineMessageSyncTask() {
        super(GetChatMsgTaskMng.getInstance());
    }

    public static synchronized OfflineMessageSyncTask getInstance() {
        if (instance == null) instance = new OfflineMessageSyncTask();
        return instance;
    }

    private static ChatMsgSync.SyncResponse body(ImResponse r) {
        return (ChatMsgSync.SyncResponse) r.getBody();
    }

    @Override
    protected int getMessageCount(ImResponse r) {
        // A page without content counts as zero messages.
        return body(r).getContent() == null ? 0 : body(r).getContent().getMsgCount();
    }

    @Override
    protected int getRemoteCount(ImResponse r) {
        return body(r).getRemoteCount();
    }

    @Override
    protected int getConversationCount() {
        return conversationCount;
    }

    @Override
    protected long getMaxMsgId(ImResponse r) {
        // groupId holds the round's newest message id; a page reporting 0 keeps the value from an
        // earlier page.
        if (body(r).getMaxMsgId() != 0) groupId = body(r).getMaxMsgId();
        return groupId;
    }

    @Override
    protected void updateUserId(long syncedMsgId) {
        // If another user logged in after the round began, the result belongs to the old user and
        // is dropped.
        if (userId != SdkInfo.getUserId()) return;
        SdkInfo.setUserId(userId, syncedMsgId);
        RequestDispatcher.submitLongTask(syncedMsgId, BizHelper.getServerTime());
    }

    @Override
    protected void refreshConversations(BasicCallback cb) {
        // Must run first: it opens a new session and a fresh builder, and the entries built below
        // are bound to that builder.
        super.refreshConversations(cb);
        List<SyncEntry> entries = new ArrayList<>();
        for (Object page : responses.values()) {
            ChatMsgSync.SyncContent content = ((ChatMsgSync.SyncResponse) page).getContent();
            if (content == null) continue;
            for (ChatMsgSync.ConvMessages conv : content.getConvList()) entries.add(new FetchEntry(conv, builder));
        }
        conversationCount = entries.size();
        // Set before any entry syncs, because an entry can report at once (for example with -100)
        // and each report is compared with this count; with no entries the round finishes here.
        setTotalCount(entries.size());
        for (SyncEntry entry : entries) entry.sync();
    }

    /** Fetches one conversation's messages; the sender's own ones are marked as such. */
    private final class FetchEntry extends SyncEntry {
        private final ChatMsgSync.ConvMessages conv;

        FetchEntry(ChatMsgSync.ConvMessages conv, SyncResult result) {
            super(conv.getConvKey().toStringUtf8(), result);
            this.conv = conv;
        }

        @Override
        protected void sync() {
            List<Long> ids = new ArrayList<>();
            List<Long> pending = new ArrayList<>();
            List<Long> own = new ArrayList<>();
            for (ChatMsgSync.MessageMeta m : conv.getMsgList()) {
                ids.add(m.getMsgId());
                // own gathers the user's own messages from both lists. Example: messages 5 (own)
                // and 6 (other) plus pending 7 (own) give ids [5, 6], pending [7] and own [5, 7].
                if (m.getSenderUid() == userId) own.add(m.getMsgId());
            }
            for (ChatMsgSync.MessageMeta m : conv.getPendingMsgList()) {
                pending.add(m.getMsgId());
                if (m.getSenderUid() == userId) own.add(m.getMsgId());
            }
            if (ids.isEmpty() && pending.isEmpty()) {
                // Nothing to fetch: -100 marks the entry done without an error.
                callback.setCode(-100);
                return;
            }
            // Tagged with the current session id; whatever code comes back is reported to this
            // entry's result.
            taskManager.prepareToRequest(userId, sessionId.get(), targetKey, new GetChatMsgTaskMng.GetMessageContentCallback() {
                @Override
                public void gotResult(int code, String desc, GetChatMsgTaskMng.ConvEntity result) {
                    callback.setCode(code);
                }
            }, ids, pending, own);
        }
    }
}
