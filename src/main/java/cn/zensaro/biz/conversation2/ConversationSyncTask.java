/*
 * Merges chat-message sync responses into one entry per conversation key, then has each entry find
 * or create its local conversation and ask the message task manager to fetch that conversation's
 * content. refreshConversations drives the work: it clears the shared counters and the entry map,
 * folds every stored response into ConversationEntry objects, sets the total, and then calls sync
 * on every entry. An entry first checks that the signed-in user still matches the task's userId.
 * It then looks up a single-chat peer asynchronously, or resolves a group directly, and reports
 * its outcome as a code on its callback.
 */
package cn.zensaro.biz.conversation2;

import android.content.Context;

import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserIdLookup;
import cn.zensaro.biz.httptask.task.GetChatMsgTaskMng;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.request.model.ImResponse;
import cn.zensaro.biz.request.proto.ChatMsgSync;
import cn.zensaro.log.Logger;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A process-wide singleton built on the message-content task manager. Its state is only valid for
 * the user recorded in the inherited userId field, which several methods compare against SdkInfo
 * before they act.
 */
public final class ConversationSyncTask extends SyncTask {
    /**
     * Created lazily by getInstance; it is never cleared, so reset is how its state gets emptied.
     */
    private static ConversationSyncTask instance = null;
    private static final String[] strings;
    /**
     * Maps a conversation key to its merged entry. LinkedHashMap keeps the order in which keys
     * first appear across responses, so entries are synced in that order.
     */
    private Map<String, ConversationEntry> conversations = new LinkedHashMap();

    // decodes the obfuscated string table
    static {
        String[] decoded = new String[3];
        String encoded = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decoding;
            if (length <= 1) {
                pos = 0;
                decoding = 1;
            } else {
                pos = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        int phase = next % 5;
                        chars[pos] = (char) (ch ^ (phase != 0 ? phase != 1 ? phase != 2 ? phase != 3 ? 60 : 59 : 9 : 29 : 28));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    decoding = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    if (state != 0) {
                        if (state != 1) {
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                        }
                        decoded[slot] = value;
                        strings = decoded;
                        break outer;
                    }
                    decoded[slot] = value;
                    encoded = "";
                    state = 1;
                    slot = 2;
                    break;
                }
                decoding = 1;
            }
        }
    }

    /**
     * Private so getInstance is the only way to obtain the task; it binds the base class to the
     * shared GetChatMsgTaskMng instance.
     */
    private ConversationSyncTask() {
        super(GetChatMsgTaskMng.getInstance());
    }

    /**
     * Runs the base reset first, then drops the per-conversation entries so a later refresh starts
     * from an empty map.
     */
    @Override
    public final void reset() {
        super.reset();
        this.conversations.clear();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ConversationSyncTask getInstance() {
        if (instance == null) {
            instance = new ConversationSyncTask();
        }
        return instance;
    }

    /**
     * A response with no content counts as zero messages instead of failing on the null content.
     */
    @Override
    protected final int getMessageCount(ImResponse response) {
        ChatMsgSync.SyncResponse mran = (ChatMsgSync.SyncResponse) response.getBody();
        return mran.getContent() == null ? 0 : mran.getContent().getMsgCount();
    }

    @Override
    protected final int getRemoteCount(ImResponse response) {
        return ((ChatMsgSync.SyncResponse) response.getBody()).getRemoteCount();
    }

    /**
     * Counts distinct conversation keys merged by the last refresh, not individual messages.
     */
    @Override
    protected final int getConversationCount() {
        return this.conversations.size();
    }

    /**
     * Has a side effect: a non-zero maxMsgId replaces the stored groupId, while zero keeps the
     * previous value. For example, responses carrying 500 and then 0 both return 500.
     */
    @Override
    protected final long getMaxMsgId(ImResponse response) {
        ChatMsgSync.SyncResponse sran = (ChatMsgSync.SyncResponse) response.getBody();
        if (0 != sran.getMaxMsgId()) {
            this.groupId = sran.getMaxMsgId();
        }
        return this.groupId;
    }

    /**
     * Applies a new user id only if the task still belongs to the current SDK user; otherwise it
     * logs a warning and changes nothing.
     */
    @Override
    protected final void updateUserId(long newUserId) {
        if (this.userId != SdkInfo.getUserId()) {
            Logger.warning(strings[2], strings[1]);
            return;
        }
        Logger.info(strings[2], strings[0] + newUserId);
        // Keeps the current SDK user id as the first argument and passes the new id as the second,
        // then submits a long task with the new id and the current server time.
        SdkInfo.setUserId(SdkInfo.getUserId(), newUserId);
        Context context = ImCore.appContext;
        RequestDispatcher.submitLongTask(newUserId, BizHelper.getServerTime());
    }

    /**
     * The order matters. The base refresh runs first, then the task manager cache, the synced
     * counter and the entry map are cleared, so counts and entries left over from an earlier run
     * cannot mix with this one.
     */
    @Override
    protected final void refreshConversations(BasicCallback callback) {
        super.refreshConversations(callback);
        this.taskManager.clearCache();
        this.syncedCount.set(0);
        this.conversations.clear();
        // Walks every stored response. The same conversation key can appear in several responses,
        // and its messages are appended to one entry instead of creating duplicates.
        Iterator it = this.responses.values().iterator();
        while (it.hasNext()) {
            ChatMsgSync.SyncResponse response = (ChatMsgSync.SyncResponse) it.next();
            // Same rule as getMaxMsgId: only a non-zero maxMsgId overwrites groupId, so the last
            // non-zero value seen wins.
            if (0 != response.getMaxMsgId()) {
                this.groupId = response.getMaxMsgId();
            }
            for (ChatMsgSync.ConvMessages convMessages : response.getContent().getConvList()) {
                String targetKey = convMessages.getConvKey().toStringUtf8();
                List<ChatMsgSync.MessageMeta> messages = convMessages.getMsgList();
                List<ChatMsgSync.MessageMeta> pendingMsgs = convMessages.getPendingMsgList();
                // If the key was already seen, the new messages and pending messages are appended
                // in response order. Otherwise a new entry takes copies of both lists.
                ConversationEntry entry = (ConversationEntry) this.conversations.get(targetKey);
                if (entry != null) {
                    entry.addMessages(messages);
                    entry.addPendingMessages(pendingMsgs);
                } else {
                    this.conversations.put(targetKey, new ConversationEntry(targetKey, messages, pendingMsgs, this.builder));
                }
            }
        }
        // The total is set before any entry syncs, so the base class knows how many results to
        // expect when the callbacks arrive.
        setTotalCount(this.conversations.size());
        // Iterates over a copy of the values, so a change to the map while entries sync, such as
        // reset clearing it, does not disturb this loop.
        Iterator targetKeys = new ArrayList(this.conversations.values()).iterator();
        while (targetKeys.hasNext()) {
            ConversationEntry entry2 = (ConversationEntry) targetKeys.next();
            entry2.sync();
        }
    }

    /**
     * Holds the regular and pending message metadata gathered for one conversation key. It turns
     * that key into a local conversation and starts the content request for it.
     */
    private final class ConversationEntry extends SyncEntry {
        private static final String[] strings;
        /**
         * Appended to by addMessages across responses; processConversation reads it when it builds
         * the id lists.
         */
        private List<ChatMsgSync.MessageMeta> messages;
        private List<ChatMsgSync.MessageMeta> pendingMessages;

        // decodes the obfuscated string table
        static {
            String[] decoded = new String[11];
            String encoded = "";
            int state = -1;
            int slot = 0;
            outer:
            while (true) {
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int pos;
                int decoding;
                if (length <= 1) {
                    pos = 0;
                    decoding = 1;
                } else {
                    pos = 0;
                    decoding = 0;
                }
                while (true) {
                    if (decoding != 0) {
                        int next = pos;
                        while (true) {
                            char ch = chars[pos];
                            int phase = next % 5;
                            int key = 125;
                            if (phase != 0) {
                                if (phase != 1) {
                                    if (phase != 2 && phase == 3) {
                                        key = 72;
                                    }
                                } else {
                                    key = 15;
                                }
                            } else {
                                key = 47;
                            }
                            chars[pos] = (char) (ch ^ key);
                            next++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = next;
                        decoding = 0;
                        continue;
                    }
                    if (length <= pos) {
                        String value = new String(chars).intern();
                        switch (state) {
                            case 0:
                                decoded[slot] = value;
                                encoded = "";
                                state = 1;
                                slot = 2;
                                continue outer;
                            case 1:
                                decoded[slot] = value;
                                encoded = "";
                                state = 2;
                                slot = 3;
                                continue outer;
                            case 2:
                                decoded[slot] = value;
                                encoded = "";
                                state = 3;
                                slot = 4;
                                continue outer;
                            case 3:
                                decoded[slot] = value;
                                encoded = "";
                                state = 4;
                                slot = 5;
                                continue outer;
                            case 4:
                                decoded[slot] = value;
                                encoded = "";
                                state = 5;
                                slot = 6;
                                continue outer;
                            case 5:
                                decoded[slot] = value;
                                encoded = "";
                                state = 6;
                                slot = 7;
                                continue outer;
                            case 6:
                                decoded[slot] = value;
                                encoded = "";
                                state = 7;
                                slot = 8;
                                continue outer;
                            case 7:
                                decoded[slot] = value;
                                encoded = "";
                                state = 8;
                                slot = 9;
                                continue outer;
                            case 8:
                                decoded[slot] = value;
                                slot = 10;
                                encoded = "";
                                state = 9;
                                continue outer;
                            case 9:
                                decoded[slot] = value;
                                strings = decoded;
                                break outer;
                            default:
                                decoded[slot] = value;
                                encoded = "";
                                state = 0;
                                slot = 1;
                                continue outer;
                        }
                    }
                    decoding = 1;
                }
            }
        }

        /**
         * Both lists are copied into new ArrayLists, so later addMessages and addPendingMessages
         * calls append to the entry's own lists and not to the response's lists.
         */
        ConversationEntry(String targetKey, List<ChatMsgSync.MessageMeta> messages, List<ChatMsgSync.MessageMeta> pendingMessages, SyncResult builder) {
            super(targetKey, builder);
            this.messages = new ArrayList(messages);
            this.pendingMessages = new ArrayList(pendingMessages);
        }

        /**
         * Fails fast with code 871300 when no user is signed in (id 0) or the signed-in user
         * differs from the one the task was started for.
         */
        @Override
        protected final void sync() {
            long ownUserId = SdkInfo.getUserId();
            if (0 == ownUserId || ConversationSyncTask.this.userId != ownUserId) {
                this.callback.setCode(871300);
                return;
            }
            // The pieces of the split key choose the route: more than one piece goes the
            // single-chat way, exactly one piece is treated as a numeric group id.
            String[] keys = this.targetKey.split("");
            if (keys.length > 1) {
                long otherUserId = 0;
                // The peer is the last piece whose value differs from the own id. If every piece
                // equals the own id, otherUserId stays 0 and the lookup uses the own id instead.
                for (String key : keys) {
                    if (Long.parseLong(key) != ownUserId) {
                        otherUserId = Long.parseLong(key);
                    }
                }
                // The lookup is asynchronous, so processConversation for single chats runs inside
                // this callback, after sync has already returned.
                UserIdLookup.lookupUserInfo(0 != otherUserId ? otherUserId : ownUserId, new GetUserInfoListCallback() {
                    @Override
                    public final void gotResult(int responseCode, String responseDesc, List<UserInfo> result) {
                        // Response code 898002 and a successful reply with no usable first user
                        // both end the entry with -100. Any other non-zero code is passed on
                        // unchanged.
                        if (responseCode == 898002) {
                            ConversationEntry.this.callback.setCode(-100);
                        } else if (responseCode == 0) {
                            if (result == null || result.isEmpty() || result.get(0) == null) {
                                ConversationEntry.this.callback.setCode(-100);
                                return;
                            }
                            String targetId = ((UserInfo) result.get(0)).getUserName();
                            String targetAppKey = ((UserInfo) result.get(0)).getAppKey();
                            // Only the first returned user is used; its user name and app key
                            // identify the single conversation.
                            BaseConversation baseConversation = ConversationCache.getInstance().getOrCreateSingleConversation(targetId, targetAppKey);
                            boolean conversationExist = true;
                            // A null from the cache means a new conversation is created here.
                            // conversationExist becomes false, which lets processConversation
                            // delete it again if there is nothing to sync.
                            if (baseConversation == null) {
                                baseConversation = ConversationCache.getInstance().createConversationWithExtra(ConversationType.single, targetId, targetAppKey, null, 0);
                                conversationExist = false;
                            }
                            ConversationEntry.this.processConversation(ConversationEntry.this.targetKey, baseConversation, conversationExist);
                        } else {
                            ConversationEntry.this.callback.setCode(responseCode);
                        }
                    }
                });
            } else if (keys.length == 1) {
                long targetId = Long.parseLong(keys[0]);
                boolean conversationExist = false;
                // Group route: the single piece is parsed as the group id. Here conversationExist
                // is true only when the cache returned an existing conversation.
                BaseConversation baseConversation = ConversationCache.getInstance().getOrCreateGroupConversation(targetId);
                if (baseConversation == null) {
                    baseConversation = ConversationCache.getInstance().createConversationWithExtra(ConversationType.group, keys[0], "", null, 0);
                } else {
                    conversationExist = true;
                }
                processConversation(this.targetKey, baseConversation, conversationExist);
            }
        }

        /**
         * The entry's final step. It logs the counts, checks the user again, collects message ids,
         * and either ends the entry or hands the ids to the task manager.
         */
        private void processConversation(String targetKey, BaseConversation conversation, boolean conversationExist) {
            Logger.info(strings[3], strings[8] + targetKey + strings[10] + this.messages.size() + strings[2] + this.pendingMessages.size());
            // Checked again because, on the single-chat route, this runs after an asynchronous
            // lookup during which the signed-in user may have changed.
            if (ConversationSyncTask.this.userId != SdkInfo.getUserId()) {
                Logger.warning(strings[3], strings[4]);
                this.callback.setCode(871300);
                return;
            }
            // Three outputs: all regular ids, all pending ids, and the ids from either list whose
            // sender is the task's own user. For example, regular ids 11 (own) and 12 (other) plus
            // pending id 13 (own) give msgIds [11, 12], pendingMsgIds [13] and fullMsgIds [11,
            // 13].
            Collection<Long> fullMsgIds = new ArrayList();
            List<Long> msgIds = new ArrayList();
            List<Long> pendingMsgIds = new ArrayList();
            if (this.messages != null) {
                for (ChatMsgSync.MessageMeta serialMsg : this.messages) {
                    long msgId = serialMsg.getMsgId();
                    Logger.debug(strings[3], strings[1] + msgId + strings[5] + serialMsg.getMsgSeq());
                    msgIds.add(Long.valueOf(msgId));
                    if (ConversationSyncTask.this.userId == serialMsg.getSenderUid()) {
                        fullMsgIds.add(Long.valueOf(msgId));
                    }
                }
            }
            if (this.pendingMessages != null) {
                for (ChatMsgSync.MessageMeta serialMsg2 : this.pendingMessages) {
                    long msgId2 = serialMsg2.getMsgId();
                    Logger.debug(strings[3], strings[9] + msgId2 + strings[0] + serialMsg2.getMsgSeq());
                    pendingMsgIds.add(Long.valueOf(msgId2));
                    if (ConversationSyncTask.this.userId == serialMsg2.getSenderUid()) {
                        fullMsgIds.add(Long.valueOf(msgId2));
                    }
                }
            }
            // The conversation is told about both id lists before the emptiness check, so it gets
            // the call even when a list is empty.
            conversation.updateMessageIds(msgIds);
            conversation.updateMessageIds(pendingMsgIds);
            // With no ids at all, a conversation created just for this sync is deleted through the
            // single or group API that matches its type, and the entry ends with -100.
            if (msgIds.isEmpty() && pendingMsgIds.isEmpty() && !conversationExist) {
                if (conversation.getType() == ConversationType.single) {
                    JMessageClient.deleteSingleConversation(conversation.getTargetId(), conversation.getTargetAppKey());
                } else {
                    JMessageClient.deleteGroupConversation(Long.parseLong(conversation.getTargetId()));
                }
                Logger.debug(strings[3], strings[7]);
                this.callback.setCode(-100);
            } else if (msgIds.isEmpty() && pendingMsgIds.isEmpty()) {
                Logger.debug(strings[3], strings[6]);
                this.callback.setCode(-100);
            } else {
                // Passes the task's userId and current sessionId with the three id lists. The
                // entry's result code then comes from the task manager's later callback and not
                // from this call.
                ConversationSyncTask.this.taskManager.prepareToRequest(ConversationSyncTask.this.userId, ConversationSyncTask.this.sessionId.get(), targetKey, new GetChatMsgTaskMng.GetMessageContentCallback() {
                    private static final String[] strings;

                    // decodes the obfuscated string table
                    static {
                        String[] decoded = new String[3];
                        String encoded = "";
                        int state = -1;
                        int slot = 0;
                        outer:
                        while (true) {
                            char[] chars = encoded.toCharArray();
                            int length = chars.length;
                            int pos;
                            int decoding;
                            if (length <= 1) {
                                pos = 0;
                                decoding = 1;
                            } else {
                                pos = 0;
                                decoding = 0;
                            }
                            while (true) {
                                if (decoding != 0) {
                                    int next = pos;
                                    while (true) {
                                        char ch = chars[pos];
                                        int phase = next % 5;
                                        chars[pos] = (char) (ch
                                                ^ (phase != 0 ? phase != 1 ? phase != 2 ? phase != 3 ? 29 : 121 : 75 : 99 : 49));
                                        next++;
                                        if (length != 0) {
                                            break;
                                        }
                                        pos = length;
                                    }
                                    pos = next;
                                    decoding = 0;
                                    continue;
                                }
                                if (length <= pos) {
                                    String value = new String(chars).intern();
                                    if (state != 0) {
                                        if (state != 1) {
                                            decoded[slot] = value;
                                            encoded = "";
                                            state = 0;
                                            slot = 1;
                                            break;
                                        }
                                        decoded[slot] = value;
                                        strings = decoded;
                                        break outer;
                                    }
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 1;
                                    slot = 2;
                                    break;
                                }
                                decoding = 1;
                            }
                        }
                    }

                    @Override
                    public final void gotResult(int responseCode, String responseDesc, final GetChatMsgTaskMng.ConvEntity result) {
                        Logger.debug(strings[2], strings[0] + responseCode + strings[1] + result);
                        ConversationEntry.this.callback.setCode(responseCode);
                    }
                }, msgIds, pendingMsgIds, fullMsgIds);
            }
        }

        /**
         * A null list is ignored, so merging a conversation that has no messages in one response
         * leaves the entry unchanged.
         */
        final void addMessages(List<ChatMsgSync.MessageMeta> messageList) {
            if (messageList != null) {
                this.messages.addAll(messageList);
            }
        }

        /**
         * Works like addMessages but for pending messages; a null list is skipped.
         */
        final void addPendingMessages(List<ChatMsgSync.MessageMeta> pendingMsg) {
            if (pendingMsg != null) {
                this.pendingMessages.addAll(pendingMsg);
            }
        }
    }
}
