/*
 * Tracks, per conversation key, the sync session of its one open request, so a second call in the
 * same session is dropped without any answer. A request joins the synced and pending ids and asks
 * for their contents and for the receipts of the given own messages. It indexes the receipts by
 * message id and hands everything to the notifier. The entry is removed when the notifier's task
 * completes or the request fails, so a later call may ask again. The single instance is created
 * lazily under the class lock.
 */
package cn.zensaro.biz.httptask.task;

import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.protocol.proto.GroupMemberInfo2;
import cn.zensaro.biz.request.proto.ProtoResult;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;

/**
 * Fetches the contents of a conversation's synced messages ({"messages": [...], "receipts": [...]}, the
 * receipts of the user's own messages), has the notifier store them and answers with the conversation's
 * messages. A conversation is requested once per sync session.
 */
public final class GetChatMsgTaskMng {
    private static GetChatMsgTaskMng instance;
    /**
     * Maps a conversation key to the session of its open request; entries are added by callers and
     * removed from the request's callbacks, possibly on other threads, hence the concurrent map.
     */
    private final Map<String, Long> requested = new ConcurrentHashMap<>();

    public interface GetMessageContentCallback {
        void gotResult(int code, String desc, ConvEntity result);
    }

    /** The stored messages of one conversation. */
    public static class ConvEntity {
        public final String targetKey;
        public final Collection<MessageEntity> messages;

        ConvEntity(String targetKey, Collection<MessageEntity> messages) {
            this.targetKey = targetKey;
            this.messages = messages;
        }

        @Override
        public String toString() {
            return targetKey + ": " + (messages == null ? 0 : messages.size()) + " messages";
        }
    }

    /**
     * Gson fills both fields from the keys of the same names; a missing key leaves its field null.
     */
    private static class Contents {
        List<GroupMemberInfo2.MessageItem> messages;
        List<ProtoResult.UnreceiptRecord> receipts;
    }

    private GetChatMsgTaskMng() {
    }

    public static synchronized GetChatMsgTaskMng getInstance() {
        if (instance == null) {
            instance = new GetChatMsgTaskMng();
        }
        return instance;
    }

    /**
     * Forgets every open request, so the next call for any conversation requests again even within
     * the same session.
     */
    public void clearCache() {
        requested.clear();
    }

    public void prepareToRequest(final long uid, long sessionId, final String targetKey,
                                 final GetMessageContentCallback callback, final List<Long> msgIds,
                                 final List<Long> pendingMsgIds, final Collection<Long> ownMsgIds) {
        // put both records the session and returns the earlier one. A repeat in the same session
        // is dropped without calling back, while a new session replaces the entry and requests
        // again.
        Long previous = requested.put(targetKey, sessionId);
        if (previous != null && previous == sessionId) {
            return;
        }
        // Copied, so the caller's list is not changed; e.g. msgIds [1, 2], pendingMsgIds [3] and
        // ownMsgIds [2] give "/messages?ids=1,2,3&receipts=2".
        final List<Long> ids = new ArrayList<>(msgIds);
        ids.addAll(pendingMsgIds);
        // No callback goes to the base task, since both outcomes are answered here through the
        // conversation callback.
        new AbstractTask(null, false) {
            @Override
            protected String path() {
                return "/messages?ids=" + TextUtils.join(",", ids) + "&receipts=" + TextUtils.join(",", ownMsgIds);
            }

            @Override
            protected void onSuccess(JsonElement data) {
                Contents contents = parse(data, Contents.class);
                // A repeated message id keeps its last receipt.
                Map<Long, ProtoResult.UnreceiptRecord> receipts = new HashMap<>();
                if (contents.receipts != null) {
                    for (ProtoResult.UnreceiptRecord record : contents.receipts) {
                        receipts.put(record.getMessageId(), record);
                    }
                }
                List<GroupMemberInfo2.MessageItem> items = contents.messages == null
                        ? new ArrayList<GroupMemberInfo2.MessageItem>() : contents.messages;
                MessageNotifier.getInstance().fetchMessages(uid, items, receipts, pendingMsgIds, msgIds)
                        .continueWith(new TaskContinuation<Collection<MessageEntity>, Void>() {
                            @Override
                            public Void then(Task<Collection<MessageEntity>> task) {
                                // The key is freed before answering, so a call made from inside
                                // the callback requests again.
                                requested.remove(targetKey);
                                callback.gotResult(0, null, new ConvEntity(targetKey, task.getResult()));
                                return null;
                            }
                        });
            }

            @Override
            protected void onFailure(int code, String message) {
                requested.remove(targetKey);
                callback.gotResult(code, message, null);
            }
        }.execute();
    }
}
