/*
 * Turns SDK API calls into request tasks and queues them through RequestQueue.submit. Most submit
 * methods read the logged-in uid from SdkInfo; when it is 0 they post error code 871300 to the
 * callback and stop. Otherwise they build one task, attach the callback, record the task in
 * pendingTasks under its request id or timestamp, and submit it. pendingTasks is shared state that
 * resetAll empties on login and logout, together with the caches, the sync managers and the stored
 * credentials. A handler on the main looper drives a periodic sync check: scheduleHeartbeat or
 * stopSync posts the first timer message, and each handled message schedules the next one five
 * minutes later.
 */
package cn.zensaro.biz.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.zensaro.base.callback.TaskCallback;
import cn.zensaro.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.download.DownloadQueue;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.biz.helper.MessageSendQueue;
import cn.zensaro.biz.helper.UserIdLookup;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetTokenTask;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.protocol.dispatch.MessageDispatcher;
import cn.zensaro.biz.request.receive.SyncStateCache;
import cn.zensaro.biz.request.task.AddAdminsTask;
import cn.zensaro.biz.request.task.AddBlockedMembersTask;
import cn.zensaro.biz.request.task.AddFriendsTask;
import cn.zensaro.biz.request.task.AddGroupAdminsTask;
import cn.zensaro.biz.request.task.AddGroupMembersTask;
import cn.zensaro.biz.request.task.AddMembersTask;
import cn.zensaro.biz.request.task.ApproveGroupTask;
import cn.zensaro.biz.request.task.BaseRequestTask;
import cn.zensaro.biz.request.task.BlockGroupMembersTask;
import cn.zensaro.biz.request.task.BlockUsersTask;
import cn.zensaro.biz.request.task.ClearConversationTask;
import cn.zensaro.biz.request.task.CreateChatRoomTask;
import cn.zensaro.biz.request.task.CreateGroupTask;
import cn.zensaro.biz.request.task.DeleteConversationTask;
import cn.zensaro.biz.request.task.DeleteMessageTask;
import cn.zensaro.biz.request.task.ExitGroupTask;
import cn.zensaro.biz.request.task.ForwardMessageTask;
import cn.zensaro.biz.request.task.ForwardMessagesTask;
import cn.zensaro.biz.request.task.GetAvatarTask;
import cn.zensaro.biz.request.task.GetBlockedUsersTask;
import cn.zensaro.biz.request.task.GetContactTask;
import cn.zensaro.biz.request.task.GetGroupInfoTask2;
import cn.zensaro.biz.request.task.GetGroupMembersTask2;
import cn.zensaro.biz.request.task.GetGroupNameTask;
import cn.zensaro.biz.request.task.GetUserInfoTask2;
import cn.zensaro.biz.request.task.GetUserTask;
import cn.zensaro.biz.request.task.InviteMembersTask;
import cn.zensaro.biz.request.task.LoginTask;
import cn.zensaro.biz.request.task.LogoutTask;
import cn.zensaro.biz.request.task.MessageAckTask;
import cn.zensaro.biz.request.task.RemoveBlockedMembersTask;
import cn.zensaro.biz.request.task.RemoveBlockedTask;
import cn.zensaro.biz.request.task.RemoveGroupMembersTask;
import cn.zensaro.biz.request.task.RevokeMessageTask;
import cn.zensaro.biz.request.task.SendBytesTask;
import cn.zensaro.biz.request.task.SendChatRoomMessageTask;
import cn.zensaro.biz.request.task.SendGroupMessageTask;
import cn.zensaro.biz.request.task.SendMessageTask;
import cn.zensaro.biz.request.task.SendSingleMessageTask;
import cn.zensaro.biz.request.task.SetGroupAdminsTask;
import cn.zensaro.biz.request.task.SetGroupNameTask;
import cn.zensaro.biz.request.task.SetMemberFlagTask;
import cn.zensaro.biz.request.task.SetMemberNicknameTask;
import cn.zensaro.biz.request.task.SetMemberRoleTask;
import cn.zensaro.biz.request.task.SetMemberTypeTask;
import cn.zensaro.biz.request.task.SetNoDisturbTask;
import cn.zensaro.biz.request.task.SetSessionTask;
import cn.zensaro.biz.request.task.SetTargetSwitchTask;
import cn.zensaro.biz.request.task.SetUserRoleTask;
import cn.zensaro.biz.request.task.SyncCheckTask;
import cn.zensaro.biz.request.task.TransferOwnerTask;
import cn.zensaro.biz.request.task.UnblockUserTask;
import cn.zensaro.biz.request.task.UpdateDetailsTask;
import cn.zensaro.biz.request.task.UpdateGroupInfoTask;
import cn.zensaro.biz.request.task.UpdateGroupNameTask;
import cn.zensaro.biz.request.task.UpdateTargetTextTask;
import cn.zensaro.biz.request.task.UpdateUserFlagTask;
import cn.zensaro.biz.request.task.UpdateUserInfoTask;
import cn.zensaro.biz.request.task.UploadFileTask;
import cn.zensaro.biz.request.task.UserInvitationTask;
import cn.zensaro.biz.session.SessionManager;
import cn.zensaro.biz.sync.EventSyncManager;
import cn.zensaro.biz.sync.MessageSyncManager;
import cn.zensaro.biz.upload.UploadManager;
import cn.zensaro.biz.upload.data.UploadFile;
import cn.zensaro.connection.request.PacketQueue;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 提交 task 到请求队列
 */
public final class RequestDispatcher {

    /**
     * Text table filled once at class load; log tags and callback messages throughout the class
     * are read from it by index, with TEXTS[0] used as the tag in nearly every Logger call.
     */
    private static final String[] TEXTS;

    static {
        // The entries are converted once in this static block, so later methods only index into
        // the finished TEXTS array and never run decode themselves.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        // TEXTS is assigned only after every entry has been converted, so it is never seen partly
        // filled.
        TEXTS = decoded;
    }

    // tasks that are waiting for a response
    public static Map<Long, BaseRequestTask> pendingTasks = new HashMap<Long, BaseRequestTask>();

    // XOR-decodes an obfuscated string; the first character is decoded before any length check
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int position = 0;
        do {
            // The key cycles through five values by position: indexes 0, 5 and 10 use the first
            // key, indexes 1, 6 and 11 use the second, and so on.
            int slot = position % 5;
            int key = slot == 0 ? 2 : slot == 1 ? 86 : slot == 2 ? 41 : slot == 3 ? 83 : 86;
            chars[position] = (char) (chars[position] ^ key);
            position++;
        } while (position < length);
        // intern returns the pooled instance, so equal converted texts end up as the same String
        // object.
        return new String(chars).intern();
    }

    /**
     * Handler for the periodic sync-check timer. Only message code 1 is acted on, and handling it
     * schedules the next code 1, so the chain keeps running until its messages are removed.
     */
    private static final class TimerHandler extends Handler {

        /**
         * Separate text table for the handler, converted with its own key cycle; entries 0 and 1
         * are the tag and text of the debug line logged on each tick.
         */
        private static final String[] TEXTS;

        static {
            String[] encoded = {"", ""};
            String[] decoded = new String[encoded.length];
            for (int index = 0; index < encoded.length; index++) {
                decoded[index] = decode(encoded[index]);
            }
            TEXTS = decoded;
        }

        /**
         * Same scheme as the outer decode, but with five different keys.
         */
        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            do {
                int slot = position % 5;
                int key = slot == 0 ? 120 : slot == 1 ? 84 : slot == 2 ? 44 : slot == 3 ? 103 : 1;
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < length);
            return new String(chars).intern();
        }

        /**
         * Bound to the looper it is given; this class creates it only with the main looper.
         */
        TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(android.os.Message msg) {
            // Code 1 is the only what value this class posts, from scheduleHeartbeat, stopSync and
            // the reschedule below.
            if (msg.what == 1) {
                Logger.debug(TEXTS[0], TEXTS[1]);

                // The sync check itself runs on Task's executor, so the main looper only
                // dispatches the tick and is not held up by the work.
                Task.run(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // uid is read when the tick fires, not when it was scheduled, so the sync
                        // keys belong to whoever is logged in at that moment.
                        long uid = SdkInfo.getUid();
                        Context context = ImCore.context;
                        // The three sync keys and the sync mode come from SdkInfo; the request id
                        // is the current server time from BizHelper.getServerTime.
                        RequestDispatcher.submitSyncCheckTask(SdkInfo.getMessageSyncKey(uid),
                                SdkInfo.getEventSyncKey(uid),
                                SdkInfo.getReceiptSyncKey(uid),
                                SdkInfo.getSyncMode(),
                                BizHelper.getServerTime());

                        // repeat every five minutes
                        TimerHandler.this.sendEmptyMessageDelayed(1, 300000L);
                        return null;
                    }
                });
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Single timer instance on the main looper; scheduleHeartbeat, stopSync and stopSyncTasks all
     * drive it through message code 1.
     */
    private static Handler timerHandler = new TimerHandler(Looper.getMainLooper());

    /**
     * Submit user task
     */
    public static void submitUserTask(int type, long uid, BasicCallback callback) {
        // Guard shared by most submit methods: with no logged-in uid, the callback receives code
        // 871300 and nothing is queued or registered.
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[32]);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        BaseRequestTask task;
        // type 1 selects GetUserTask; any other value, including 0 or a negative, selects
        // GetUserInfoTask2.
        if (type == 1) {
            task = new GetUserTask(uid, appUid);
        }
        else {
            task = new GetUserInfoTask2(uid, appUid);
        }

        task.setCallback(callback);
        // Keyed by the target uid rather than a request id, so two pending requests for the same
        // user share one key and the later task replaces the earlier one in the map.
        pendingTasks.put(uid, task);

        // The callback travels on the task itself; the second argument to submit stays null here.
        RequestQueue.submit(task, null);
    }

    public static void submitPasswordTask(String username, String password, long gid,
                                          long requestTimeStamp, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[11]);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // The gid argument becomes the task's first constructor argument, followed by username,
        // password and the timestamp.
        UpdateUserInfoTask task = new UpdateUserInfoTask(gid, username, password,
                requestTimeStamp, appUid);
        task.setCallback(callback);
        // A plain HashMap put: a requestTimeStamp that is already pending has its entry replaced
        // by this task.
        pendingTasks.put(requestTimeStamp, task);

        RequestQueue.submit(task, null);
    }

    /*
     * Login
     */
    public static void loginUser(Context context, final String name, final String password,
                                 final long ts, final BasicCallback callback) {
        // All the work runs on Task's executor, so the caller returns at once and the callback
        // arrives later.
        Task.run(new Callable<Object>() {

            // Message text posted with code 0 when the login is skipped; it is converted once,
            // when the anonymous callable is created.
            private final String text = decodeText("");

            private String decodeText(String encoded) {
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int position = 0;
                do {
                    int slot = position % 5;
                    int key = slot == 0 ? 126 : slot == 1 ? 39 : slot == 2 ? 125 : slot == 3 ? 44 : 85;
                    chars[position] = (char) (chars[position] ^ key);
                    position++;
                } while (position < length);
                return new String(chars).intern();
            }

            @Override
            public Object call() throws Exception {
                // If the name matches the username stored in SdkInfo, no request is sent and code
                // 0 is posted at once. name must be non-null because equals is called on it.
                if (name.equals(SdkInfo.getUsername())) {
                    BizHelper.postCallback(callback, 0, text);
                } else {
                    // Tasks queued for the previous session are dropped before resetAll, so they
                    // never start after the state has been wiped.
                    clearQueues();

                    UploadManager.stopAll();

                    //Before login, should also reset the app's state
                    resetAll();
                    // Only the digest from StringUtils.md5 goes into the LoginTask; the plain
                    // password is not passed on.
                    String pwd = StringUtils.md5(password);
                    // The SDK version string from JMessageClient is sent along with the login.
                    LoginTask task = new LoginTask(name, pwd, JMessageClient.getSdkVersionString(), ts);
                    task.setCallback(callback);
                    // Registered after resetAll, because resetAll empties pendingTasks;
                    // registering first would lose this entry.
                    pendingTasks.put(ts, task);

                    // There is no uid guard on this path, because resetAll has just set the uid to
                    // 0.
                    RequestQueue.submit(task, null);
                }

                return null;
            }
        });
    }

    /**
     * Logout: submits the logout task, clears the queues and resets the app's state.
     *
     * @param appkey
     * @param ts
     */
    public static void submitLogoutTask(String appkey, long ts) {
        // uid is read before resetAll sets it to 0, so the LogoutTask still carries the logged-in
        // user.
        long uid = SdkInfo.getUid();
        LogoutTask task = new LogoutTask(appkey, ts, uid);
        // No callback is attached and no pendingTasks entry is made for the logout.
        RequestQueue.submit(task, null);

        UploadManager.stopAll();
        //Clear the thread pool
        clearQueues();
        //Reset the app's status
        resetAll();
        // ImCore.release runs last, after the uploads, queues and SDK state have been cleared.
        ImCore.release();
    }

    public static void submitRemoveMemberTask(long conversationId, int roleNum,
                                              long ts, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[9] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // roleNum and conversationId go to SetMemberRoleTask, and the task is keyed by ts.
        SetMemberRoleTask task = new SetMemberRoleTask(conversationId, roleNum, ts, appUid);
        task.setCallback(callback);
        pendingTasks.put(ts, task);

        RequestQueue.submit(task, null);
    }

    public static void submitUserInvitationTask(long uid, int type, String text, long requestId,
                                                BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[17]);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }
        // The target can't be the login user
        if (uid == appUid) {
            // This check runs after the uid guard, so a logged-out caller always gets 871300
            // before it could ever get 871317.
            Logger.debug(TEXTS[0], TEXTS[18] + appUid);
            BizHelper.postCallback(callback, 871317, TEXTS[3]);
            return;
        }

        // type and text are passed through unchanged; the entry is keyed by requestId.
        UserInvitationTask task = new UserInvitationTask(uid, type, text, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitSwitchTask(long targetId, int type, boolean enabled, long requestId,
                                        BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[21] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // targetId, type and enabled are handed to SetTargetSwitchTask in that order.
        SetTargetSwitchTask task = new SetTargetSwitchTask(targetId, type, enabled, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitClearTask(long id, long ts) {
        // Fire-and-forget: no uid guard, no callback and no pendingTasks entry; the task carries
        // whatever uid SdkInfo holds at call time.
        RequestQueue.submit(new RevokeMessageTask(id, ts, SdkInfo.getUid()), null);
    }

    public static void submitSyncCheckTask(long messageSyncKey, long eventSyncKey, long receiptSyncKey,
                                           int syncMode, long requestId) {
        // Also unguarded and untracked; the timer tick and submitLongTask reach the server through
        // this method.
        RequestQueue.submit(new SyncCheckTask(messageSyncKey, eventSyncKey, receiptSyncKey, syncMode,
                requestId, SdkInfo.getUid()), null);
    }

    // Sync check after the message sync point moved (SdkInfo.setUserId stored it for the current user)
    public static void submitLongTask(long syncedMsgId, long ts) {
        long uid = SdkInfo.getUid();
        // The sync keys are looked up for the current uid at call time, and ts becomes the request
        // id.
        submitSyncCheckTask(SdkInfo.getMessageSyncKey(uid), SdkInfo.getEventSyncKey(uid),
                SdkInfo.getReceiptSyncKey(uid), SdkInfo.getSyncMode(), ts);
    }

    public static void submitRemoveLongTask(long uid, long targetId) {
        // Queues an UnblockUserTask with uid and targetId in that order, with no callback and no
        // tracking.
        RequestQueue.submit(new UnblockUserTask(uid, targetId, SdkInfo.getUid()), null);
    }

    public static void submitAckTask(long id, long ts) {
        // Untracked acknowledgement carrying id and ts, with the current uid appended.
        RequestQueue.submit(new MessageAckTask(id, ts, SdkInfo.getUid()), null);
    }

    /*
     * Get group info
     *
     * @param groupId group id
     */
    public static void submitPairTask(long groupId, long ts, BasicCallback callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            Logger.debug(TEXTS[0], TEXTS[12] + uid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // The local named uid holds the app's own logged-in uid; the task is keyed by ts.
        GetGroupInfoTask2 task = new GetGroupInfoTask2(groupId, ts, uid);
        task.setCallback(callback);

        pendingTasks.put(ts, task);
        RequestQueue.submit(task, null);
    }

    public static void submitMembersAdd(long uid, final long gid, final Collection<Long> idList,
                                        long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();

        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[13] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // AddFriendsTask takes appUid before requestId, which is the reverse of this method's
        // parameter order.
        AddFriendsTask task = new AddFriendsTask(uid, gid, idList, appUid, requestId);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    /*
     * Update group info
     */
    public static void submitGroupUpdate(long groupId, long requestId, long databaseId,
                                         long newOwnerId, int isOpen, String loginName, long ts,
                                         BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[54] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        UpdateGroupInfoTask task = new UpdateGroupInfoTask(groupId, requestId, databaseId,
                newOwnerId, isOpen,
                loginName, ts, appUid);
        task.setCallback(callback);
        // Keyed by ts, not by requestId, although both go into the task, so a lookup in
        // pendingTasks must use ts.
        pendingTasks.put(ts, task);

        RequestQueue.submit(task, null);
    }

    public static void submitFlaggedListTask(long conversationId, boolean flag,
                                             List<Long> groupMembers, long requestId, BasicCallback callback) {

        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[8] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // flag and the groupMembers list go to SetNoDisturbTask as given; the entry is keyed by
        // requestId.
        SetNoDisturbTask task = new SetNoDisturbTask(conversationId, flag, groupMembers,
                requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);
        RequestQueue.submit(task, null);
    }

    public static void submitNamedTask(long id, long uid, String groupName, long requestId,
                                       BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[1] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // The given uid and the logged-in appUid are both passed, along with the new groupName.
        UpdateGroupNameTask task = new UpdateGroupNameTask(id, uid, groupName, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitDetailsTask(long id, String first, String second, String third, long requestId,
                                         BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[40] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // The three strings are passed in the order given, followed by requestId and appUid.
        UpdateDetailsTask task = new UpdateDetailsTask(id, first, second, third, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void scheduleHeartbeat() {
        long uid = SdkInfo.getUid();
        // Nothing is scheduled while logged out.
        if (0 != uid) {
            // Removing first means that repeated calls restart the 30-second countdown instead of
            // starting several timer chains.
            timerHandler.removeMessages(1);

            Logger.info(TEXTS[0], TEXTS[16]);
            timerHandler.sendEmptyMessageDelayed(1, 30000L);
        }
    }

    public static void stopSync() {
        // Posts a tick only when none is pending, so an existing chain keeps its timing; otherwise
        // the first check fires 2000 ms later.
        if (!timerHandler.hasMessages(1)) {
            long uid = SdkInfo.getUid();
            if (0 != uid) {
                Logger.info(TEXTS[0], TEXTS[15]);
                timerHandler.sendEmptyMessageDelayed(1, 2000L);
            }
        }
    }

    /**
     * Stop all sync tasks
     */
    public static void stopSyncTasks() {
        // Guarded by the uid, so it does nothing once SdkInfo holds 0. This is why resetAll calls
        // it before clearing the uid.
        if (0 != SdkInfo.getUid()) {
            Logger.info(TEXTS[0], TEXTS[55]);
            // Cancels waiting timer ticks, then stops both the message and the event sync
            // managers.
            timerHandler.removeMessages(1);
            MessageSyncManager.getInstance().stop();
            EventSyncManager.getInstance().stop();
        }
    }

    /**
     * Reset everything
     */
    public static void resetAll() {
        // Clears session, notifier, received ids, caches, sync state and send and download queues
        // before the credentials. The uid is reset last because stopSyncTasks, called part way
        // through, only acts while a uid is set.
        SessionManager.reset();
        MessageNotifier.getInstance().stop();
        MessageDispatcher.receivedIds.clear();
        ConversationCache.getInstance().clearCache();
        UserInfoManager.getInstance().clearCache();
        UserIdLookup.clear();
        GroupCache.getInstance().clear();
        stopSyncTasks();
        GetTokenTask.resetFlag();
        GroupMemberCache.getInstance().clear();
        SyncStateCache.getInstance().clear();
        GetGroupMembersTask.clearGidCache();
        MessageSendQueue.getInstance().clearAll();
        DownloadQueue.getInstance().clear();

        // Every tracked task is forgotten; this method does not invoke their callbacks.
        pendingTasks.clear();

        // Credentials are blanked with empty strings, and the uid with 0, which is the value every
        // guard in this class checks.
        SdkInfo.setUsername("");
        SdkInfo.setToken("");
        SdkInfo.setSession("");
        SdkInfo.setUid(0);
    }

    public static void submitAcceptTask(long groupId, long uid, long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[51] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // The task built here is a GetAvatarTask; submitTripleTask also routes through this
        // method.
        GetAvatarTask task = new GetAvatarTask(groupId, uid, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitTransferTask(long uid, long requestId,
                                          BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            // This log line appends the target uid, while the self-transfer check below logs
            // appUid.
            Logger.debug(TEXTS[0], TEXTS[52] + uid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }
        // Checked only after the login guard, so transferring to oneself yields 871317, and a
        // logged-out call yields 871300 instead.
        if (appUid == uid) {
            Logger.debug(TEXTS[0], TEXTS[53] + appUid);
            BizHelper.postCallback(callback, 871317, TEXTS[3]);
            return;
        }

        TransferOwnerTask task = new TransferOwnerTask(uid, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitStringFlagTask(long id, String username, boolean isBanned, long ts,
                                            BasicCallback callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            Logger.debug(TEXTS[0], TEXTS[47] + uid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // username and isBanned are handed to UpdateUserFlagTask; the entry is keyed by ts.
        UpdateUserFlagTask task = new UpdateUserFlagTask(id, username, isBanned, ts, uid);
        task.setCallback(callback);
        pendingTasks.put(ts, task);

        RequestQueue.submit(task, null);
    }

    public static void submitMembersRemove(long uid, long gid, final Collection<Long> idList,
                                           long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[33] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // Queues an AddMembersTask; like AddFriendsTask, its constructor takes appUid before
        // requestId.
        AddMembersTask task = new AddMembersTask(uid, gid, idList, appUid, requestId);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    /**
     * Returns false, with no log and no callback, when nobody is logged in; true only means the
     * task was queued, not that it succeeded.
     */
    public static boolean submitSessionTask(String deviceCode, long ts) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            return false;
        }

        // No callback is attached; the task is still tracked under ts.
        SetSessionTask task = new SetSessionTask(deviceCode, ts, uid);
        pendingTasks.put(ts, task);
        RequestQueue.submit(task, null);

        return true;
    }

    public static void submitCollectionRemove(long groupId, Collection<Long> adminIds,
                                              long requestTime, BasicCallback callback) {

        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[58] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // AddGroupAdminsTask takes groupId, the ids, appUid and then requestTime, and is keyed by
        // requestTime.
        AddGroupAdminsTask task = new AddGroupAdminsTask(groupId, adminIds, appUid, requestTime);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    public static void submitListRemove(long groupId, List<Long> idList, long requestTime, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[35] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // InviteMembersTask takes requestTime before appUid, the opposite order from
        // AddGroupAdminsTask.
        InviteMembersTask task = new InviteMembersTask(groupId, idList, requestTime, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);

        RequestQueue.submit(task, null);
    }

    public static void submitListTask(long groupId, List<Long> users, long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[14] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // RemoveBlockedTask gets groupId and the users list, and is keyed by requestId.
        RemoveBlockedTask task = new RemoveBlockedTask(groupId, users, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitFriendTask(long uid, long requestTime, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[37] + uid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }
        // The target uid can't be the login user's uid
        if (appUid == uid) {
            Logger.debug(TEXTS[0], TEXTS[38] + appUid);
            BizHelper.postCallback(callback, 871317, TEXTS[3]);
            return;
        }

        // SetGroupNameTask receives only the target uid, requestTime and appUid.
        SetGroupNameTask task = new SetGroupNameTask(uid, requestTime, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);

        RequestQueue.submit(task, null);
    }

    public static void submitSetMemberNicknameTask(long groupId, List<Long> idList, String nickname,
                                                   long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[6] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }
        // Sorts the caller's list in place with BizHelper.LongComparator, so idList must be
        // modifiable. An unmodifiable list makes Collections.sort throw
        // UnsupportedOperationException, and a null list throws NullPointerException.
        Collections.sort(idList, new BizHelper.LongComparator());
        SetMemberNicknameTask task = new SetMemberNicknameTask(groupId, idList, nickname, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitListInviteTask(long conversationId, List<Long> uidArray,
                                            long requestId, BasicCallback callback) {

        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[23] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // AddAdminsTask gets conversationId and uidArray, with appUid before requestId.
        AddAdminsTask task = new AddAdminsTask(conversationId, uidArray, appUid, requestId);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);

    }

    public static void submitListExitTask(long groupId, List<Long> idList,
                                          long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[20] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // SetGroupAdminsTask also takes appUid before requestId and is keyed by requestId.
        SetGroupAdminsTask task = new SetGroupAdminsTask(groupId, idList, appUid, requestId);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    public static void submitListAddTask(long groupId, List<Long> idList, long requestTime, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[22] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // RemoveGroupMembersTask takes requestTime before appUid and is keyed by requestTime.
        RemoveGroupMembersTask task = new RemoveGroupMembersTask(groupId, idList, requestTime, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);

        RequestQueue.submit(task, null);
    }

    public static void submitTripleTask(long groupId, long uid, long ts, BasicCallback callback) {
        // Thin alias that passes ts as the request id; submitAcceptTask performs the uid guard.
        submitAcceptTask(groupId, uid, ts, callback);
    }

    /*
     * Upload a file
     */
    public static void submitFileTask(final UploadFile file, final BasicCallback callback, long time) {
        long uid = SdkInfo.getUid();
        // The uid check comes first, so a logged-out call with a null file reports 871300 rather
        // than 871320; this guard posts its error without logging.
        if (uid == 0) {
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        if (null == file) {
            Logger.error(TEXTS[0], TEXTS[49]);
            BizHelper.postCallback(callback, 871320, TEXTS[50]);
            return;
        }

        // The caller's time value is both the task's time and its pendingTasks key.
        UploadFileTask task = new UploadFileTask(uid, file, time);
        task.setCallback(callback);
        pendingTasks.put(time, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    /*
     * Send byte message
     */
    public static void submitBytesTask(final ByteString bytes, final boolean test,
                                       final RequestCallback<ByteString> callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            Logger.debug(TEXTS[0], TEXTS[66]);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // A null payload is logged at fatal level and answered with code 871301.
        if (null == bytes) {
            Logger.fatal(TEXTS[0], TEXTS[65]);
            BizHelper.postCallback(callback, 871301, TEXTS[67]);
            return;
        }

        // The key and the task time come from BizHelper.getServerTime rather than from the caller,
        // which is why this method takes no request id.
        long time = BizHelper.getServerTime();

        SendBytesTask task = new SendBytesTask(uid, time, test, bytes);
        task.setCallback(callback);
        pendingTasks.put(time, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    /*
     * Create chat room
     */
    public static void submitChatRoomTask(final ChatRoomInfo chatRoomInfo, long time,
                                          final RequestCallback<Conversation> callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            Logger.debug(TEXTS[0], TEXTS[57]);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // chatRoomInfo is passed to CreateChatRoomTask as given, and the task is keyed by time.
        CreateChatRoomTask task = new CreateChatRoomTask(chatRoomInfo, uid, time);
        task.setCallback(callback);
        pendingTasks.put(time, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    public static void submitConversationTask(Conversation conversation, final int messageArraySize, long ts) {
        long uid = SdkInfo.getUid();
        // Requires both a logged-in uid and a nonzero count. If either is missing, an error is
        // logged and the method returns with no callback.
        if (uid == 0 || messageArraySize == 0) {
            Logger.error(TEXTS[0], TEXTS[63] + uid
                    + TEXTS[64] + messageArraySize);
            return;
        }

        long targetId = 0;
        int type = 0;
        // Target info is cast according to the conversation type: a UserInfo for single and a
        // GroupInfo for group.
        final Object object = conversation.getTargetInfo();
        switch (conversation.getType()) {
            case single:
                // For example, a single chat with user 42 yields type 3 and targetId 42, while
                // group 7 yields type 4 and targetId 7.
                type = 3;
                targetId = ((UserInfo) object).getUserID();
                break;
            case group:
                type = 4;
                targetId = ((GroupInfo) object).getGroupID();
                break;
            // Chat rooms are logged at warn level and nothing is sent.
            case chatroom:
                Logger.warn(TEXTS[0], TEXTS[62]);
                return;
            // Any other type leaves targetId and type at 0, and the task is still queued.
            default:
                break;
        }

        // Neither a callback nor a pendingTasks entry is set up for this task.
        DeleteMessageTask task = new DeleteMessageTask(targetId, type, messageArraySize, ts, uid);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    /*
     * Create group
     */
    public static void submitThreeStringTask(String groupName, String groupDesc, Integer groupType,
                                             int groupFlag, int groupLevel, String extra,
                                             long requestTime, CreateGroupCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[44] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // groupLevel is passed before groupFlag, which is the reverse of this method's parameter
        // order.
        CreateGroupTask task = new CreateGroupTask(groupName, groupDesc, groupType, groupLevel, groupFlag,
                extra, requestTime, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);

        RequestQueue.submit(task, null);
    }

    public static void submitListMarkTask(long groupId, List<Long> idList, long requestTime, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[5] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // SetMemberFlagTask takes requestTime before appUid and is keyed by requestTime.
        SetMemberFlagTask task = new SetMemberFlagTask(groupId, idList, requestTime, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);

        RequestQueue.submit(task, null);
    }

    public static void submitGroupMembersAddTask(long groupId, List<Long> idList, long requestTime,
                                                 BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[46] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // AddGroupMembersTask takes requestTime before appUid and is keyed by requestTime.
        AddGroupMembersTask task = new AddGroupMembersTask(groupId, idList, requestTime, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);

        RequestQueue.submit(task, null);
    }

    /**
     * Mutable result holder returned by the send methods. Each setter returns this for chaining,
     * and a builder that was never set reads code 0 and a null message.
     */
    public final static class ResultBuilder {
        private int code;
        private String message;

        public ResultBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public ResultBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public int getCode() {
            return code;
        }

    }

    /*
       Send message interface
     */
    private static ResultBuilder buildSendResult(long uid, MessageSendingOptions options, Message msg,
                                                 long requestTime, TaskCallback callback) {

        // A fresh builder is created per call, so results never share state.
        ResultBuilder code = new ResultBuilder();

        long appUid = SdkInfo.getUid();
        // Unlike the other guards, this one returns 871300 inside the builder instead of posting a
        // callback, so callers must inspect the result.
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[27] + appUid);
            return code.setCode(871300)
                    .setMessage(TEXTS[2]);
        }

        // Send a clone of the message
        MessageEntity clone = (MessageEntity) ((MessageEntity) msg).clone();
        // Local paths are not sent
        switch (clone.getContentType()) {
            // Image content on the clone loses both its thumbnail path and its main local path
            // before serialization.
            case image:
                ImageContent content = (ImageContent) clone.getContent();
                content.setLocalThumbnailPath(null);
                content.setLocalPath(null);
                break;
            // Voice content on the clone loses its local path.
            case voice:
                VoiceContent voiceContent = (VoiceContent) clone.getContent();
                voiceContent.setLocalPath(null);
                break;
            // File content on the clone loses its local path.
            case file:
                FileContent fileContent = (FileContent) clone.getContent();
                fileContent.setLocalPath(null);
                break;
            // Other content types are serialized as they are, apart from the compound case handled
            // next.
            default:
                break;
        }
        // Set local_path empty when using compound messagecontent
        if (clone.getContent() instanceof CompoundContent) {
            ((CompoundContent) clone.getContent()).clearLocalInfosWhenSend();
        }

        String content;
        if (clone != null) {
            Logger.verbose(TEXTS[25], TEXTS[29] + clone.toString());
            // The task receives the clone's content JSON as a string, after its local paths have
            // been cleared.
            content = String.valueOf(clone.getContentJson());
            Logger.verbose(TEXTS[25], TEXTS[24] + content);
        } else {
            content = null;
        }
        Logger.debug(TEXTS[0], TEXTS[28] + content.length());

        // JSON without the TEXTS[31] marker is refused with code 871318 before any task is built
        // or registered.
        if (!content.contains(TEXTS[31])) {
            return code.setCode(871318)
                    .setMessage(TEXTS[26]);
        }

        SendMessageTask task = null;

        // The task type follows the original msg's target type, and the original msg, not the
        // clone, is handed to the task.
        ConversationType targetType = msg.getTargetType();
        switch (targetType) {
            case single:
                // Single and group tasks also receive the sending options; the chat-room task
                // takes appUid before requestTime and receives no options.
                task = new SendSingleMessageTask(uid, content, requestTime, appUid, options, msg);
                break;
            case group:
                task = new SendGroupMessageTask(uid, content, requestTime, appUid, options, msg);
                break;
            case chatroom:
                task = new SendChatRoomMessageTask(uid, content, appUid, requestTime, msg);
                break;
            default:
                break;
        }

        // Tracked under requestTime, like the other request methods.
        pendingTasks.put(requestTime, task);
        Context context = ImCore.context;
        // Here the TaskCallback goes to RequestQueue.submit directly instead of being set on the
        // task as in the other methods.
        RequestQueue.submit(task, callback);
        // Code 0 only means the task was queued; the outcome of the send reaches the TaskCallback
        // later.
        return code.setCode(0)
                .setMessage(TEXTS[30]);
    }

    public static ResultBuilder sendMessage(long conversationId, Message msg,
                                            long requestTime, TaskCallback callback) {
        // Plain variant: options is null.
        return buildSendResult(conversationId, null, msg, requestTime, callback);
    }

    public static ResultBuilder sendMessageWithOptions(long conversationId, Message msg,
                                                       MessageSendingOptions options, long requestTime,
                                                       TaskCallback callback) {
        // Same path as sendMessage, but with the caller's options.
        return buildSendResult(conversationId, options, msg, requestTime, callback);
    }

    public static ResultBuilder sendMessageOptionsFirst(long conversationId, MessageSendingOptions options,
                                                        Message msg, long requestTime, TaskCallback callback) {
        // Identical to sendMessageWithOptions, with the options parameter listed before msg.
        return buildSendResult(conversationId, options, msg, requestTime, callback);
    }

    /*
     * @param requestId   timestamp
     */
    public static void submitReadTask(long groupId, long requestId, BasicCallback callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            Logger.debug(TEXTS[0], TEXTS[36]);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // GetGroupMembersTask2 takes uid before requestId and is keyed by requestId.
        GetGroupMembersTask2 task = new GetGroupMembersTask2(groupId, uid, requestId);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    public static void submitCollectionTask(long groupId, Collection<Long> members, long requestTime, BasicCallback callBack) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[45] + appUid);
            BizHelper.postCallback(callBack, 871300, TEXTS[2]);
            return;
        }

        // ForwardMessagesTask gets groupId and the members collection, with appUid before
        // requestTime.
        ForwardMessagesTask task = new ForwardMessagesTask(groupId, members, appUid, requestTime);
        task.setCallback(callBack);
        pendingTasks.put(requestTime, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    public static void submitListJoinTask(long groupId, List<Long> idList, long requestTime, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[10] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // AddBlockedMembersTask takes appUid before requestTime and is keyed by requestTime.
        AddBlockedMembersTask task = new AddBlockedMembersTask(groupId, idList, appUid, requestTime);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    public static void submitListUnblockTask(long groupId, List<Long> idList, long requestTime,
                                             BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[7] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // RemoveBlockedMembersTask uses the same argument order as AddBlockedMembersTask above.
        RemoveBlockedMembersTask task = new RemoveBlockedMembersTask(groupId, idList, appUid, requestTime);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);
        Context context = ImCore.context;
        RequestQueue.submit(task, null);
    }

    public static void submitUnblockTask(long groupId, long requestTime, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[61] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // GetBlockedUsersTask is built from groupId alone, plus the request time and appUid.
        GetBlockedUsersTask task = new GetBlockedUsersTask(groupId, requestTime, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestTime, task);

        RequestQueue.submit(task, null);
    }

    public static void submitBlockListTask(List<Long> users, long ts, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[59] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }
        // Can not block by myself
        if (users.contains(appUid)) {
            // Reuses the same log text as the uid guard above, so both rejections look alike in
            // the log.
            Logger.debug(TEXTS[0], TEXTS[59] + appUid);
            BizHelper.postCallback(callback, 871317, TEXTS[3]);
            return;
        }

        BlockGroupMembersTask task = new BlockGroupMembersTask(users, ts, appUid);
        task.setCallback(callback);
        pendingTasks.put(ts, task);
        RequestQueue.submit(task, null);
    }

    public static void submitApprovalTask(final Collection<GroupApprovalEvent> approvalEvents, long ts, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[60] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // The approval events collection is passed whole to ApproveGroupTask, and the task is
        // keyed by ts.
        ApproveGroupTask task = new ApproveGroupTask(approvalEvents, appUid, ts);
        task.setCallback(callback);
        pendingTasks.put(ts, task);

        RequestQueue.submit(task, null);
    }

    public static void submitBlockTask(List<Long> users, long ts, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[4] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // Same self-check as submitBlockListTask, applied before a BlockUsersTask is built.
        if (users.contains(appUid)) {
            Logger.debug(TEXTS[0], TEXTS[4] + appUid);
            BizHelper.postCallback(callback, 871317, TEXTS[3]);
            return;
        }
        BlockUsersTask task = new BlockUsersTask(users, ts, appUid);
        task.setCallback(callback);
        pendingTasks.put(ts, task);
        RequestQueue.submit(task, null);
    }

    public static void submitMemberTypeTask(long groupId, int type, long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[19] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // type is passed unchanged to SetMemberTypeTask for groupId, and the task is keyed by
        // requestId.
        SetMemberTypeTask task = new SetMemberTypeTask(groupId, type, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitTargetTextTask(long targetId, int type, String text, long requestId,
                                            BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[56] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // targetId, type and text go to UpdateTargetTextTask, and the task is keyed by requestId.
        UpdateTargetTextTask task = new UpdateTargetTextTask(targetId, type, text, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitRevokeTask(long id, long requestId, BasicCallback callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            // Logs the target id rather than the uid, then returns with 871300.
            Logger.debug(TEXTS[0], TEXTS[34] + id);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // Queues a DeleteConversationTask for id, keyed by requestId.
        DeleteConversationTask task = new DeleteConversationTask(id, requestId, uid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitExitTask(long id, long requestId, BasicCallback callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            Logger.debug(TEXTS[0], TEXTS[68] + id);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // Queues an ExitGroupTask for id, keyed by requestId.
        ExitGroupTask task = new ExitGroupTask(id, requestId, uid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitClearConversationTask(long id, long requestId, BasicCallback callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            Logger.debug(TEXTS[0], TEXTS[39] + id);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // Queues a ClearConversationTask for id, keyed by requestId.
        ClearConversationTask task = new ClearConversationTask(id, requestId, uid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitContactTask(long id, long requestId, BasicCallback callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            Logger.debug(TEXTS[0], TEXTS[43] + id);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // Queues a GetContactTask for id, keyed by requestId.
        GetContactTask task = new GetContactTask(id, requestId, uid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitUserRoleTask(long uid, long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[42]);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }
        // The target uid can't be the login user's uid
        if (uid == appUid) {
            // Refuses the logged-in user as target with 871317, after the login guard.
            Logger.debug(TEXTS[0], TEXTS[41] + appUid);
            BizHelper.postCallback(callback, 871317, TEXTS[3]);
            return;
        }

        SetUserRoleTask task = new SetUserRoleTask(uid, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    public static void submitForwardMessage(final long toId, final long messageId,
                                            final BaseConversation fromType, Message msg, BasicCallback callback) {
        long uid = SdkInfo.getUid();
        if (uid == 0) {
            // This guard posts 871300 without logging.
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // msg is cast to MessageEntity, so any other Message implementation throws
        // ClassCastException here.
        ForwardMessageTask task = new ForwardMessageTask(toId, uid, messageId, fromType, (MessageEntity) msg);
        task.setCallback(callback);

        // Keyed by messageId rather than a timestamp, so forwarding the same message again while
        // the first forward is pending replaces its entry.
        pendingTasks.put(messageId, task);
        RequestQueue.submit(task, null);
    }

    public static void submitStringTask(long uid, String username, long requestId, BasicCallback callback) {
        long appUid = SdkInfo.getUid();
        if (appUid == 0) {
            Logger.debug(TEXTS[0], TEXTS[48] + appUid);
            BizHelper.postCallback(callback, 871300, TEXTS[2]);
            return;
        }

        // GetGroupNameTask gets the target uid and username, and is keyed by requestId.
        GetGroupNameTask task = new GetGroupNameTask(uid, username, requestId, appUid);
        task.setCallback(callback);
        pendingTasks.put(requestId, task);

        RequestQueue.submit(task, null);
    }

    /**
     * Empties the work queue of each executor: tasks not yet started are discarded, while tasks
     * already running carry on. Each executor must be a ThreadPoolExecutor, or the cast throws
     * ClassCastException.
     */
    private static void clearQueues() {
        ((ThreadPoolExecutor) Task.executor).getQueue().clear();
        // Pending packets in the connection layer are cleared between the task executor and the
        // download and HTTP executors.
        PacketQueue.clearPending();
        ((ThreadPoolExecutor) MediaDownloader.EXECUTOR).getQueue().clear();
        ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
    }

}
