/*
 * Sends outgoing messages one at a time on a single background HandlerThread that is created
 * lazily as a singleton. enqueueSend groups requests under the target key from
 * StringUtils.targetKey in an insertion-ordered map. Only the first entry for a key is posted to
 * the handler; later distinct objects with the same key wait in its list and receive the outcome
 * through updateFrom. On the handler thread, PendingSend.doSend uploads media when needed and then
 * startSending issues the request for the conversation type. Failure paths call finish, which
 * updates the stored status and calls completeCurrent; that dispatches the result and posts the
 * head of the next key. Queue state is guarded by the instance monitor through synchronized
 * methods.
 */
package cn.zensaro.biz.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.tracker.SendTracker;
import cn.zensaro.biz.upload.FileUploader;
import cn.zensaro.log.Logger;
import cn.zensaro.common.util.CancellationToken;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageSendQueue extends HandlerThread {
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    private static final String TAG = MessageSendQueue.class.getSimpleName();
    /**
     * Created on first use inside the class-locked getInstance, so only one queue thread exists
     * per process.
     */
    private static MessageSendQueue instance = null;
    /**
     * Keyed by target key; insertion order makes completeCurrent start the oldest waiting key
     * next. The first element of each list is the one actually sent; the others only receive its
     * state afterwards.
     */
    private Map<String, List<PendingSend>> pendingSends = new LinkedHashMap<>();
    /**
     * The entry posted to the handler and not yet completed, or null when idle; enqueueSend posts
     * only when this is null, so at most one send is in flight.
     */
    private PendingSend currentSend = null;
    private Handler handler;

    /**
     * start() has to run before getLooper(), because HandlerThread returns no looper until the
     * thread is alive; the handler would otherwise be built on a null looper.
     */
    private MessageSendQueue() {
        super(STRINGS[5]);
        start();
        this.handler = new SendHandler(getLooper());
    }

    public static synchronized MessageSendQueue getInstance() {
        if (instance == null) {
            instance = new MessageSendQueue();
        }
        return instance;
    }

    // Applies the finished send's result to all queued duplicates, then starts the next queued send.
    public final synchronized void completeCurrent(int responseCode, String responseMessage) {
        // A null currentSend, for example after clearAll, skips the result dispatch but still lets
        // the next queued key start below.
        if (this.currentSend != null) {
            MessageEntity msg = this.currentSend.message;
            String key = StringUtils.targetKey(msg);
            List<PendingSend> sends = this.pendingSends.get(key);
            if (sends != null) {
                for (PendingSend pending : sends) {
                    // Copies the finished message's state into every entry for the key, including
                    // the sent one itself.
                    pending.message.updateFrom(msg);
                }
            }
            MessageEntity target = msg;
            BizHelper.dispatchConversationResult(target.getTargetID(), target.getTargetAppKey(), target.getTargetType(), target.getId(), responseCode, responseMessage);
            // The whole key is removed after the dispatch, so duplicates that were waiting produce
            // no dispatch of their own.
            this.pendingSends.remove(key);
        }
        this.currentSend = null;
        // Example: with {k1:[A, A2], k2:[B]} and A in flight, completion copies A into A2,
        // dispatches A's result, removes k1, then posts B.
        if (!this.pendingSends.isEmpty()) {
            Map.Entry<String, List<PendingSend>> first = this.pendingSends.entrySet().iterator().next();
            this.currentSend = first.getValue().get(0);
            Message.obtain(this.handler, 1, this.currentSend).sendToTarget();
        }
    }

    /**
     * If the key is the one in flight, only its flag is set; the running send notices it at its
     * own checks or through cancelCheck and then completes normally through finish. A key that is
     * neither in flight nor queued is ignored.
     */
    public final synchronized void cancelSend(MessageEntity entity) {
        String key = StringUtils.targetKey(entity);
        if (this.currentSend != null && this.currentSend.key.equals(key)) {
            this.currentSend.cancelled = true;
        } else if (this.pendingSends.containsKey(key)) {
            List<PendingSend> sends = this.pendingSends.remove(key);
            // The first entry stands for the whole list in the conversation update and the
            // dispatched result.
            MessageEntity msg = sends.get(0).message;
            BaseConversation conversation = ConversationCache.getInstance().getOrCreateConversation(msg.getTargetType(), msg.getTargetID(), msg.getTargetAppKey());
            if (conversation != null) {
                conversation.updateMessageStatus(msg, MessageStatus.send_cancelled);
            }
            for (PendingSend p : sends) {
                p.message.updateStatus(MessageStatus.send_cancelled);
            }
            // Same code that finish maps to send_cancelled, so callers see one outcome for both
            // cancellation paths.
            BizHelper.dispatchConversationResult(msg.getTargetID(), msg.getTargetAppKey(), msg.getTargetType(), msg.getId(), 871327, STRINGS[6]);
        }
    }

    public final synchronized void enqueueSend(MessageEntity message, MessageSendingOptions options) {
        ContentType contentType = message.getContentType();
        // Event notifications, prompts and unknown content are rejected with 871324 and never
        // queued.
        if (contentType == ContentType.eventNotification || contentType == ContentType.prompt || contentType == ContentType.unknown) {
            BizHelper.dispatchConversationResult(message.getTargetID(), message.getTargetAppKey(), message.getTargetType(), message.getId(), 871324, STRINGS[0]);
        } else {
            ConversationCache conversationCache = ConversationCache.getInstance();
            BaseConversation conversation = conversationCache.getOrCreateConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
            // When the conversation already holds this message id, its stored state is copied in
            // first, so the status check and the key below see the stored values.
            MessageEntity existing = conversation != null ? (MessageEntity) conversation.getMessage(message.getId()) : null;
            if (existing != null) {
                message.updateFrom(existing);
            }
            String key = StringUtils.targetKey(message);
            // An already queued key gets this message appended only if the same object is not
            // already in its list; the status check, tracking and posting below are skipped for
            // it.
            if (this.pendingSends.containsKey(key)) {
                Logger.debug(TAG, new StringBuilder(STRINGS[4]).append(key).toString());
                List<PendingSend> pending = this.pendingSends.get(key);
                boolean dup = false;
                Iterator<PendingSend> it = pending.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    PendingSend p = it.next();
                    if (p.message == message) {
                        dup = true;
                        break;
                    }
                }
                if (!dup) {
                    pending.add(new PendingSend(message, options, this));
                    return;
                }
                return;
            }
            MessageStatus status = message.getStatus();
            // Only created, send_fail, send_cancelled or send_going may be sent; any other status,
            // such as send_success, is answered with 871325.
            if (status == MessageStatus.created || status == MessageStatus.send_fail || status == MessageStatus.send_cancelled || status == MessageStatus.send_going) {
                Logger.debug(TAG, new StringBuilder(STRINGS[1]).append(System.currentTimeMillis()).toString());
                SendTracker.onSendStart(message.getTargetID(), message.getTargetAppKey(), message.getTargetType(), message.getId());
                if (conversation != null) {
                    // The status becomes send_going before the entry is queued, so a retry
                    // enqueued while this one waits still passes the status check.
                    conversation.updateMessageStatus(message, MessageStatus.send_going);
                }
                List<PendingSend> newPending = new ArrayList<>();
                PendingSend pendingSend = new PendingSend(message, options, this);
                newPending.add(pendingSend);
                this.pendingSends.put(key, newPending);
                // When busy, the new key waits until completeCurrent reaches it in map order.
                if (this.currentSend == null) {
                    this.currentSend = pendingSend;
                    Message.obtain(this.handler, 1, this.currentSend).sendToTarget();
                }
            } else {
                Logger.warn(TAG, new StringBuilder(STRINGS[3]).append(status).toString());
                BizHelper.dispatchConversationResult(message.getTargetID(), message.getTargetAppKey(), message.getTargetType(), message.getId(), 871325, STRINGS[2]);
            }
        }
    }

    /**
     * Drops queued entries without status updates or dispatches; an entry already posted to the
     * handler still runs, and its later completeCurrent finds currentSend null.
     */
    public final synchronized void clearAll() {
        this.pendingSends.clear();
        this.currentSend = null;
    }

    /**
     * Holds one queued send. The key is fixed at construction, so later edits to the message do
     * not move it between lists.
     */
    private static final class PendingSend {
        private static final String[] SEND_STRINGS = {
                decode(""), decode(""), decode(""), decode(""), decode("")
        };
        private static final String[] LOOKUP_STRINGS = {
                decodeLookup(""), decodeLookup("")
        };
        final MessageEntity message;
        final MessageSendingOptions options;
        final String key;
        MessageSendQueue queue;
        /**
         * Written by cancelSend on a caller thread and read on the handler or callback threads,
         * hence volatile.
         */
        volatile boolean cancelled = false;
        /**
         * Passed to the uploader and the request dispatcher so a cancellation set during upload or
         * sending can be observed there.
         */
        CancellationToken cancelCheck = new CancellationToken() {
            @Override
            public final boolean isCancelled() {
                return PendingSend.this.cancelled;
            }
        };

        PendingSend(MessageEntity message, MessageSendingOptions options, MessageSendQueue queue) {
            this.message = message;
            this.options = options;
            this.queue = queue;
            this.key = StringUtils.targetKey(message);
        }

        /**
         * Code 871327 becomes send_cancelled and every other code becomes send_fail;
         * completeCurrent runs even when no conversation is found.
         */
        private void finish(int responseCode, String responseMessage) {
            BaseConversation conversation = ConversationCache.getInstance().getOrCreateConversation(this.message.getTargetType(), this.message.getTargetID(), this.message.getTargetAppKey());
            if (conversation != null) {
                conversation.updateMessageStatus(this.message, responseCode == 871327 ? MessageStatus.send_cancelled : MessageStatus.send_fail);
            } else {
                Logger.info(MessageSendQueue.TAG, SEND_STRINGS[0]);
            }
            this.queue.completeCurrent(responseCode, responseMessage);
        }

        /**
         * Picks the request by conversation type; a non-zero result code ends the send through
         * finish, while a zero code returns without finishing here. Types other than single, group
         * and chatroom do nothing.
         */
        private void startSending() {
            if (this.cancelled) {
                finish(871327, SEND_STRINGS[3]);
                return;
            }
            ConversationType type = this.message.getTargetType();
            if (type == ConversationType.single) {
                PublisherInfo userInfo = (PublisherInfo) this.message.getTargetInfo();
                if (userInfo != null) {
                    final String userName = userInfo.getUserName();
                    // Resolves the user name asynchronously, so the request is sent from the
                    // lookup callback, not from the handler thread.
                    UserIdLookup.getUserIds(userName, userInfo.getAppKey(), new UserIdLookup.Callback() {
                        @Override
                        public final void gotResult(int responseCode, String responseMessage, List<Long> uids) {
                            if (responseCode == 0) {
                                Logger.debug(MessageSendQueue.TAG, new StringBuilder(LOOKUP_STRINGS[0]).append(userName).append(LOOKUP_STRINGS[1]).append(uids).toString());
                                // Sends to the first id in the returned list.
                                RequestDispatcher.ResultBuilder result = RequestDispatcher.sendMessageWithOptions(uids.get(0).longValue(), PendingSend.this.message, PendingSend.this.options, BizHelper.getServerTime(), PendingSend.this.cancelCheck);
                                if (result.getCode() != 0) {
                                    PendingSend.this.finish(result.getCode(), result.getMessage());
                                    return;
                                }
                                return;
                            }
                            PendingSend.this.finish(responseCode, responseMessage);
                        }
                    });
                    return;
                } else {
                    Logger.warn(MessageSendQueue.TAG, SEND_STRINGS[2]);
                    // 871301 covers both a missing single-chat target and a target id that is not
                    // a long.
                    finish(871301, SEND_STRINGS[1]);
                    return;
                }
            }
            if (type == ConversationType.group) {
                long groupId;
                try {
                    // Group and chatroom ids are numeric strings; for example "12345" parses,
                    // while "abc" ends the send with 871301.
                    groupId = Long.parseLong(this.message.getTargetID());
                } catch (NumberFormatException e) {
                    Logger.error(MessageSendQueue.TAG, SEND_STRINGS[4]);
                    finish(871301, SEND_STRINGS[1]);
                    return;
                }
                RequestDispatcher.ResultBuilder result = RequestDispatcher.sendMessageOptionsFirst(groupId, this.options, this.message, BizHelper.getServerTime(), this.cancelCheck);
                if (result.getCode() != 0) {
                    finish(result.getCode(), result.getMessage());
                }
                return;
            }
            if (type == ConversationType.chatroom) {
                long roomId;
                try {
                    roomId = Long.parseLong(this.message.getTargetID());
                } catch (NumberFormatException e2) {
                    Logger.error(MessageSendQueue.TAG, SEND_STRINGS[4]);
                    finish(871301, SEND_STRINGS[1]);
                    return;
                }
                // Unlike the group request, the chatroom request takes no sending options.
                RequestDispatcher.ResultBuilder result2 = RequestDispatcher.sendMessage(roomId, this.message, BizHelper.getServerTime(), this.cancelCheck);
                if (result2.getCode() != 0) {
                    finish(result2.getCode(), result2.getMessage());
                }
            }
        }

        /**
         * Runs on the handler thread. Non-null content that is neither media nor compound goes
         * straight to sending; null content falls through to the upload path because uploaded
         * stays false.
         */
        final void doSend() {
            if (this.cancelled) {
                finish(871327, SEND_STRINGS[3]);
                return;
            }
            MessageContent content = this.message.getContent();
            boolean uploaded = false;
            if (content instanceof MediaContent) {
                uploaded = ((MediaContent) content).isFileUploaded();
            } else if (content instanceof CompoundContent) {
                uploaded = ((CompoundContent) content).isUploadFinished();
            } else if (content != null) {
                startSending();
                return;
            }
            if (!uploaded) {
                new FileUploader();
                // The upload runs before sending; its callback starts the send on success or
                // finishes with the upload's code.
                FileUploader.uploadContent(this.message, new BasicCallback(false) {
                    @Override
                    public final void gotResult(int responseCode, String responseMessage) {
                        if (responseCode == 0) {
                            PendingSend.this.startSending();
                        } else {
                            PendingSend.this.finish(responseCode, responseMessage);
                        }
                    }
                }, this.cancelCheck);
            } else {
                // Already uploaded content reports full progress, 1.0, before the request starts.
                BizHelper.notifyProgress(this.message.getTargetID(), this.message.getTargetAppKey(), this.message.getId(), 1.0d);
                startSending();
            }
        }

        // Undoes the XOR masking of the send string constants.
        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask = i % 5;
                chars[i] = (char) (chars[i] ^ (mask != 0 ? mask != 1 ? mask != 2 ? mask != 3 ? 103 : 119 : 48 : 55 : 35));
            }
            return new String(chars).intern();
        }

        // Undoes the XOR masking of the user id lookup string constants.
        private static String decodeLookup(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask = i % 5;
                chars[i] = (char) (chars[i] ^ (mask != 0 ? mask != 1 ? mask != 2 ? mask != 3 ? 20 : 4 : 54 : 100 : 108));
            }
            return new String(chars).intern();
        }
    }

    /**
     * Runs on the queue's own looper, so every doSend call is serialized on that one thread.
     */
    private static final class SendHandler extends Handler {
        SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // 1 is the only message code posted by the queue.
            if (msg.what == 1) {
                ((PendingSend) msg.obj).doSend();
            }
        }
    }

    // Undoes the XOR masking of the queue string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The mask depends on the index modulo 5; applying the same function twice returns the
            // input.
            int mask = i % 5;
            chars[i] = (char) (chars[i] ^ (mask != 0 ? mask != 1 ? mask != 2 ? mask != 3 ? 28 : 14 : 68 : 46 : 51));
        }
        return new String(chars).intern();
    }
}
