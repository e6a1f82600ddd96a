/*
 * Shared static helpers for the SDK's business layer. The argument and state checks (SDK init,
 * session, login, non-null, non-blank) return false on failure, and the callback variants also
 * report an error code through postCallback. postCallback runs a BasicCallback's result on the UI
 * or background executor that the callback asks for. Request completion and progress updates look
 * up callbacks registered under username, appKey and requestId, then pass results out through that
 * same path. Comparators, display-name lookup, uid-set trimming and server-time helpers round it
 * out, and all log text comes from two string tables filled once in the static initializer.
 */
package cn.zensaro.biz.helper;

import android.text.TextUtils;

import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.biz.group.GroupMember;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.tracker.SendTracker;
import cn.zensaro.biz.conversation.MemberStore;
import cn.zensaro.biz.store.UserStore;
import cn.zensaro.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class BizHelper {

    /**
     * Message table read by index in the log and error calls below; it holds 21 entries, filled by
     * the static initializer before any method can run.
     */
    private static final String[] strings;

    // Strings used by the progress callback task
    private static final String[] progressStrings;

    /**
     * Created lazily by getNativeHttpClient and then reused for the life of the process.
     */
    private static NativeHttpClient nativeHttpClient;

    /**
     * Synchronized so that concurrent first calls share a single client; the first call needs
     * SdkInfo's context to be available.
     */
    public static synchronized NativeHttpClient getNativeHttpClient() {
        if (nativeHttpClient == null) {
            nativeHttpClient = new NativeHttpClient(SdkInfo.getContext());
        }
        return nativeHttpClient;
    }

    public static List<String> getGroupMemberNames(long groupId, List<Long> uidList) {
        // A null uid list or an uncached group falls back to plain user display names with no
        // group-specific names applied.
        GroupInfo2 groupInfo = GroupCache.getInstance().getGroupInfo(groupId);

        if (uidList == null || groupInfo == null) {
            return getUserDisplayNames(uidList);
        }

        List<String> nameList = new ArrayList<String>();
        for (long uid : uidList) {
            String memberName;
            // Group member info takes precedence; only uids that are not members fall through to
            // the user cache.
            GroupMemberInfo memberInfo = groupInfo.getMemberInfo(uid);
            if (memberInfo != null) {
                memberName = memberInfo.getDisplayName();
            } else {
                PublisherInfo publisherInfo = UserInfoManager.getInstance().getUser(uid);
                if (publisherInfo == null) {
                    // Uids found in neither source are dropped, so the result can be shorter than
                    // uidList and its positions may not match uidList's.
                    continue;
                }
                memberName = publisherInfo.getDisplayName(true);
            }
            nameList.add(memberName);
        }
        return nameList;
    }

    private static List<String> getUserDisplayNames(List<Long> uidList) {
        List<String> nameList = new ArrayList<String>();
        // A null list yields an empty list rather than null.
        if (uidList != null) {
            Collection<? extends UserInfo> userInfoCollection = UserInfoManager.getInstance().getUsers(uidList);
            for (UserInfo userInfo : userInfoCollection) {
                // Each cached user is cast to PublisherInfo so the display name can be asked for
                // with the same flag used above.
                nameList.add(((PublisherInfo) userInfo).getDisplayName(true));
            }
        }
        return nameList;
    }

    /**
     * Sorts by join time, oldest first, and breaks ties by ascending uid; both arguments must be
     * GroupMember instances because of the casts.
     */
    public static final class GroupMemberComparator implements Comparator<GroupMemberInfo> {
        @Override
        public int compare(GroupMemberInfo obj1, GroupMemberInfo obj2) {
            if (obj1.getJoinGroupTime() > obj2.getJoinGroupTime()) {
                return 1;
            } else if (obj1.getJoinGroupTime() < obj2.getJoinGroupTime()) {
                return -1;
            } else {
                if (((GroupMember) obj1).getUid() > ((GroupMember) obj2).getUid()) {
                    return 1;
                } else if (((GroupMember) obj1).getUid() < ((GroupMember) obj2).getUid()) {
                    return -1;
                }
            }
            return 0;
        }
    }

    /**
     * Sorts newest first, by top time and then by creation time, so a later-topped announcement
     * comes first even if it was created earlier.
     */
    public static final class AnnouncementComparator implements Comparator<GroupAnnouncement> {
        @Override
        public int compare(GroupAnnouncement o1, GroupAnnouncement o2) {
            if (o1.getTopTime() > o2.getTopTime()) {
                return -1;
            } else if (o1.getTopTime() < o2.getTopTime()) {
                return 1;
            } else {
                if (o1.getCtime() > o2.getCtime()) {
                    return -1;
                } else if (o1.getCtime() < o2.getCtime()) {
                    return 1;
                }
            }
            return 0;
        }

    }

    /**
     * Sorts by ctime, newest first, and breaks ties by ascending user id; that tie order runs
     * opposite to the ctime order.
     */
    public static final class BlacklistEntryComparator implements Comparator<JsonModels.BlacklistEntity> {
        @Override
        public int compare(JsonModels.BlacklistEntity obj1, JsonModels.BlacklistEntity obj2) {
            if (obj1.ctime > obj2.ctime) {
                return -1;
            } else if (obj1.ctime < obj2.ctime) {
                return 1;
            } else {
                if (obj1.userInfo.getUserID() > obj2.userInfo.getUserID()) {
                    return 1;
                } else if (obj1.userInfo.getUserID() < obj2.userInfo.getUserID()) {
                    return -1;
                }
            }
            return 0;
        }
    }

    /**
     * Sorts by ascending user id.
     */
    public static final class UserIdComparator implements Comparator<UserInfo> {
        @Override
        public int compare(UserInfo o1, UserInfo o2) {
            if (o1.getUserID() > o2.getUserID()) {
                return 1;
            } else if (o1.getUserID() < o2.getUserID()) {
                return -1;
            }
            return 0;
        }

    }

    /**
     * Compares by unboxed value in ascending order.
     */
    public static final class LongComparator implements Comparator<Long> {
        @Override
        public int compare(Long o1, Long o2) {
            if (o1 > o2) {
                return 1;
            } else if (o1 < o2) {
                return -1;
            }
            return 0;
        }

    }

    /**
     * Sorts by ascending creation time, oldest first.
     */
    public static final class MessageTimeComparator implements Comparator<Message> {
        @Override
        public int compare(Message o1, Message o2) {
            if (o1.getCreateTime() > o2.getCreateTime()) {
                return 1;
            } else if (o1.getCreateTime() < o2.getCreateTime()) {
                return -1;
            }
            return 0;
        }
    }

    public static void postCallback(final BasicCallback callback,
                                    final int code, final String message, final Object... result) {
        // Uses the executor-dispatch path, so the callback never runs synchronously on the
        // caller's thread.
        postCallback(false, callback, code, message, result);
    }

    public static void postCallback(final boolean isUiThread, final BasicCallback callback,
                                    final int code, final String message, final Object... result) {

        // A missing callback is only logged; the result is discarded.
        if (callback == null) {
            Logger.debug(strings[0], BizHelper.strings[20]);
            return;
        }

        // When isUiThread is true, the callback runs at once on the current thread with no
        // executor hop.
        if (isUiThread) {
            invokeCallback(callback, code, message, result);
        } else {
            // Each callback picks its own thread through isRunInUIThread.
            Executor executor = (callback.isRunInUIThread()) ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR;

            Task.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    invokeCallback(callback, code, message, result);
                    return null;
                }
            }, executor);
        }
    }

    private static void invokeCallback(final BasicCallback callback,
                                       final int code, final String message, final Object... result) {
        // Exceptions thrown by user callback code are logged here so they do not escape into the
        // executor task or the caller.
        try {
            callback.gotResult(code, message, result);
        } catch (Exception e) {
            Logger.warn(strings[0], BizHelper.strings[10] + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void notifyProgress(String username, String appKey, final int requestId, double progress) {
        Collection<ProgressUpdateCallback> collection =
            CallbackRegistry.getProgressCallbacks(username, appKey, requestId);
        if (collection == null) {
            return;
        }
        // Progress is posted separately to each registered callback; a null lookup means nothing
        // is listening.
        for (final ProgressUpdateCallback callback : collection) {
            Executor executor = (callback.isRunInUIThread()) ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR;

            final double finalProgress = progress;
            Task.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    try {
                        // This task calls postCallback again, which schedules gotResult as a
                        // second task on the executor chosen the same way, with code 0 and the
                        // progress value as the single result.
                        postCallback(callback, 0, progressStrings[1], finalProgress);
                    } catch (Throwable e) {
                        Logger.error(progressStrings[2], progressStrings[0], e);
                    }
                    return null;
                }
            }, executor);
        }
    }

    public static void dispatchConversationResult(String username, String appKey, ConversationType conversationType,
                                                  int requestId, int status, String description) {
        // Callbacks are fetched before being unregistered. The unregister and the SendTracker
        // removal run even when nothing was registered, so the request is always cleaned up.
        Collection<BasicCallback> collection = CallbackRegistry.getBasicCallbacks(username, appKey, requestId);
        CallbackRegistry.unregisterCallbacks(username, appKey, requestId);
        SendTracker.removeRequest(username, appKey, conversationType, requestId);
        if (collection == null) {
            return;
        }
        for(BasicCallback callback : collection) {
            // Each callback receives the status and description with no extra result objects.
            postCallback(callback, status, description);
        }
    }

    /**
     * Trimming starts only above 500 entries. It keeps the elements from position 300 onward in
     * the set's iteration order; for example, 600 uids shrink to 300. The key prefix then decides
     * whether UserStore or MemberStore saves the trimmed set.
     */
    public static void trimUidSet(Set<Long> uidSet, String key) {
        if (500 < uidSet.size()) {
            Logger.debug(strings[0], new StringBuilder(BizHelper.strings[2]).append(uidSet.size()).toString());
            List<Long> sortUidList = new ArrayList<Long>(uidSet);
            uidSet.retainAll(sortUidList.subList(300, sortUidList.size()));
            if (key.startsWith(strings[4])) {
                UserStore.save(key);
            } else if (key.startsWith(strings[3])) {
                MemberStore.save(key);
            }
            Logger.debug(strings[0], new StringBuilder(BizHelper.strings[5]).append(uidSet.size()).toString());
        }
    }

    public static boolean checkSdkInit(String methodName) {
        if (ImCore.instance == null) {
            Logger.info(strings[0], methodName + strings[8]);
            return false;
        }
        return true;
    }

    public static boolean checkUserLoggedIn(String methodName) {
        // A current uid of 0 counts as not logged in.
        if (0 == SdkInfo.getCurrentUid()) {
            Logger.info(strings[0], methodName + strings[9]);
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure: SDK init (871308), then session
     * validity (871310), then login (871300). Only the first failure's code reaches the callback.
     */
    public static boolean checkSessionOrCallback(String methodName, BasicCallback callback) {
        if (!checkSdkInit(methodName)) {
            postCallback(callback, 871308, strings[11]);
            return false;
        } else if (!SdkInfo.isSessionValid()) {
            postCallback(callback, 871310, strings[13]);
            return false;
        } else if (!checkUserLoggedIn(methodName)) {
            postCallback(callback, 871300, strings[12]);
            return false;
        }
        return true;
    }

    /**
     * Same as checkSessionOrCallback but without the session check.
     */
    public static boolean checkUidOrCallback(String methodName, BasicCallback callback) {
        if (!checkSdkInit(methodName)) {
            postCallback(callback, 871308, strings[11]);
            return false;
        } else if (!checkUserLoggedIn(methodName)) {
            postCallback(callback, 871300, strings[12]);
            return false;
        }
        return true;
    }

    private static boolean checkCollectionSize(String methodName, Collection<?>... args) {
        for (int i = 0; i <= 0; i++) {
            Collection<?> list = args[i];
            // A collection is rejected if it is empty, if it contains a null element, or if it
            // holds more than 500 elements.
            if (list.isEmpty()) {
                Logger.info(strings[0], new StringBuilder().append(methodName).append(strings[16]).toString());
                return false;
            } else if (list.contains(null)) {
                return false;
            } else if (500 < list.size()) {
                Logger.info(strings[0], new StringBuilder().append(methodName).append(strings[15]).toString());
                return false;
            }
        }
        return true;
    }

    public static boolean checkNotNullArgs(String methodName, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                Logger.info(strings[0], new StringBuilder().append(methodName).append(strings[14]).toString());
                return false;
            } else if ((args[i] instanceof Collection<?>)) {
                if (!checkCollectionSize(methodName, (Collection<?>) args[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean checkNonEmptyArgs(String methodName, String... args) {
        // An empty varargs call fails on its own. Each string must also be non-null and non-blank
        // after trimming; for example, ("a", " ") fails at index 1, and that index is logged.
        if (args.length > 0) {
            for (int i = 0; i <= args.length - 1; i++) {
                if (!TextUtils.isEmpty(args[i]) && !TextUtils.isEmpty(args[i].trim())) {
                } else {
                    Logger.info(strings[0], new StringBuilder().append(methodName).append(strings[19]).append(i).append(strings[17]).toString());
                    return false;
                }
            }
        } else {
            Logger.info(strings[0], new StringBuilder().append(methodName).append(strings[18]).toString());
            return false;
        }
        return true;
    }

    /**
     * Synchronized, so concurrent callers read the server time one at a time.
     */
    public static synchronized long getServerTime() {
        long t = SdkInfo.getCurrentServerTime();
        Logger.debug(strings[0], new StringBuilder(BizHelper.strings[1]).append(t).toString());
        return t;
    }

    public static long estimateServerTime() {
        long serverTime = SdkInfo.getServerTimeAtSync();
        long lastServerTime = SdkInfo.getLocalTimeAtSync();
        Logger.debug(strings[0], new StringBuilder(strings[7]).append(serverTime).append(strings[6]).append(lastServerTime).toString());
        // Adds the local time elapsed since the last sync to the server time recorded at that
        // sync. For example, with server 1,000,000, local-at-sync 400,000 and now 400,500, the
        // result is 1,000,500.
        return serverTime + (System.currentTimeMillis() - lastServerTime);
    }

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int k = 0; k < ac.length; k++) {
            int mod = k % 5;
            ac[k] = (char) (ac[k] ^ (mod == 0 ? 29 : mod == 1 ? 84 : mod == 2 ? 15 : mod == 3 ? 108 : 117));
        }
        // The result is interned, so equal texts share one instance.
        return new String(ac).intern();
    }

    // Same scheme as decode, with the key used for the progress task strings
    private static String decodeProgressString(String s) {
        char[] ac = s.toCharArray();
        for (int k = 0; k < ac.length; k++) {
            int mod = k % 5;
            ac[k] = (char) (ac[k] ^ (mod == 0 ? 3 : mod == 1 ? 99 : mod == 2 ? 55 : mod == 3 ? 113 : 112));
        }
        return new String(ac).intern();
    }

    static {
        String[] as = new String[] {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // Every entry goes through decode at class load, so strings never holds the raw literals.
        for (int i = 0; i < as.length; i++) {
            as[i] = decode(as[i]);
        }
        strings = as;

        String[] progressAs = new String[] {"", "", ""};
        // Same treatment for the three progress-task strings, using their own key.
        for (int i = 0; i < progressAs.length; i++) {
            progressAs[i] = decodeProgressString(progressAs[i]);
        }
        progressStrings = progressAs;
    }

}
