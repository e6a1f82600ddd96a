/*
 * Resolves user names to uids, and uids to user info, in three tiers: an in-memory map keyed by
 * name and app key, the local user table, and GetUserInfoTask requests. Uids found in the table or
 * from the server are written back into the map, so later lookups of the same user skip both.
 * lookup, getUserInfo and getUsernames all wrap getUserInfoList, which answers once, after every
 * server request it started has returned.
 */
package cn.zensaro.biz.helper;

import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.conversation.UserDao;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.core.config.AppKeyProvider;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Maps user names to uids and back: from memory, then the user table, then the server. */
public final class UserIdLookup {
    /**
     * Thread-safe map from name and app key to uid; only positive uids are stored.
     */
    private static final Map<String, Long> IDS = new ConcurrentHashMap<>();

    public interface Callback {
        void gotResult(int code, String msg, List<Long> uids);
    }

    public interface SingleLookupInterface {
        void lookupRet(long uid, String userName);
    }

    public interface UsernameListCallback {
        void gotResult(int code, String msg, List<String> usernames);
    }

    private UserIdLookup() {
    }

    private static String key(String username, String appKey) {
        // A null or empty app key is replaced by the default one, so the same name with null and
        // with the default key shares one entry. The newline keeps the name and the key apart.
        return username + "\n" + (appKey == null || appKey.isEmpty() ? AppKeyProvider.getAppKey() : appKey);
    }

    public static void clear() {
        IDS.clear();
    }

    public static void cacheUserId(String username, String appKey, long uid) {
        // Null names and uids of 0 or less are ignored, so misses are not cached and are looked up
        // again next time.
        if (username != null && uid > 0) IDS.put(key(username, appKey), uid);
    }

    /** The uid known here for the user, or 0. */
    public static long getUserId(String username, String appKey) {
        Long uid = IDS.get(key(username, appKey));
        if (uid != null) return uid;
        // The table is queried on every memory miss, and a non-positive result is returned without
        // being cached.
        long stored = UserDao.queryLongByName(username, appKey);
        cacheUserId(username, appKey, stored);
        return stored;
    }

    /** Answers with the user's uid, asking the server when it is not known here. */
    public static void getUserIds(final String username, final String appKey, final Callback cb) {
        long uid = getUserId(username, appKey);
        if (uid > 0) {
            // A known uid is answered synchronously on the caller's thread, with no request.
            cb.gotResult(0, "", Collections.singletonList(uid));
            return;
        }
        new GetUserInfoTask(username, appKey, new GetUserInfoCallback(false) {
            @Override
            public void gotResult(int code, String msg, UserInfo info) {
                if (code == 0 && info != null) {
                    cacheUserId(username, appKey, info.getUserID());
                    cb.gotResult(0, msg, Collections.singletonList(info.getUserID()));
                } else {
                    // A success code without user info becomes error 871303, so callers see code 0
                    // only together with a uid.
                    cb.gotResult(code == 0 ? 871303 : code, msg, null);
                }
            }
        }, false, false, false).execute();
    }

    /** Answers with the users of these uids, from the user cache where it has them and from the server otherwise. */
    public static void getUserInfoList(Collection<Long> uids, final GetUserInfoListCallback cb) {
        // A synchronized list, because each request's callback adds to it.
        final List<UserInfo> found = Collections.synchronizedList(new ArrayList<UserInfo>());
        final List<Long> missing = new ArrayList<>();
        for (Long uid : uids) {
            PublisherInfo user = UserInfoManager.getInstance().getUser(uid);
            if (user != null) found.add(user);
            else missing.add(uid);
        }
        if (missing.isEmpty()) {
            BizHelper.postCallback(cb, 0, "", found);
            return;
        }
        // Counts outstanding requests, so the callback fires once, when the count reaches 0. For
        // example, 3 missing uids give 3 requests and one answer after the third returns.
        final AtomicInteger left = new AtomicInteger(missing.size());
        final int[] firstError = {0};
        for (Long uid : missing) {
            new GetUserInfoTask(uid, new GetUserInfoCallback(false) {
                @Override
                public void gotResult(int code, String msg, UserInfo info) {
                    if (code == 0 && info != null) found.add(info);
                    else if (firstError[0] == 0) firstError[0] = code == 0 ? 871303 : code;
                    if (left.decrementAndGet() == 0) BizHelper.postCallback(cb, firstError[0], "", found);
                }
            }, false, false, false).execute();
        }
    }

    public static void getUserInfo(long uid, GetUserInfoListCallback cb) {
        getUserInfoList(Collections.singletonList(uid), cb);
    }

    public static void lookupUserInfo(long uid, GetUserInfoListCallback cb) {
        getUserInfoList(Collections.singletonList(uid), cb);
    }

    /** Answers with the user name of uid (empty when it can't be found). */
    public static void lookup(final long uid, final SingleLookupInterface cb) {
        getUserInfo(uid, new GetUserInfoListCallback(false) {
            @Override
            public void gotResult(int code, String msg, List<UserInfo> users) {
                // A failed lookup and an empty user name both give uid 0 and an empty name.
                String name = code == 0 && users != null && !users.isEmpty() ? users.get(0).getUserName() : "";
                cb.lookupRet(name.isEmpty() ? 0 : uid, name);
            }
        });
    }

    public static void getUsernames(final List<Long> uids, final UsernameListCallback cb) {
        getUserInfoList(uids, new GetUserInfoListCallback(false) {
            @Override
            public void gotResult(int code, String msg, List<UserInfo> users) {
                // Names follow the order users were found, cache hits first and then server
                // replies as they arrive, so they may not line up with uids. The code is passed
                // through even when some names are present.
                List<String> names = new ArrayList<>();
                if (users != null) {
                    for (UserInfo u : users) names.add(u.getUserName());
                }
                cb.gotResult(code, msg, names);
            }
        });
    }
}
