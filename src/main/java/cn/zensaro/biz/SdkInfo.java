/*
 * Keeps the logged-in user's identity and session strings in static volatile fields, and reads
 * per-user sync keys and settings from the "zensaro_sdk" shared preferences. Every preference
 * access goes through prefs(), which is null until ImCore has a context. Before then, getters
 * return their defaults (0, or the default given) and setters write nothing. Keys that carry a
 * uid, such as "message_sync_7", keep each user's values apart within one preference file.
 */
package cn.zensaro.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zensaro.biz.helper.StringUtils;

/** The logged-in user's session (uid, name, token, session), the server clock and the stored sync keys and settings. */
public final class SdkInfo {
    private static final int VERSION_CODE = 1;
    /**
     * Volatile so a uid set on one thread is seen by readers on others; 0 means no user, which
     * isReady checks.
     */
    private static volatile long uid;
    private static volatile String username = "";
    private static volatile String token = "";
    private static volatile String session = "";
    private static volatile String appKey = "";
    private static volatile long serverTimeAtSync;
    private static volatile long localTimeAtSync;

    private SdkInfo() {
    }

    /**
     * Null when ImCore has no context yet; the callers below treat that as "nothing stored".
     */
    private static SharedPreferences prefs() {
        Context c = getContext();
        return c == null ? null : c.getSharedPreferences("zensaro_sdk", Context.MODE_PRIVATE);
    }

    private static long storedLong(String key) {
        SharedPreferences p = prefs();
        return p == null ? 0 : p.getLong(key, 0);
    }

    private static int storedInt(String key, int def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getInt(key, def);
    }

    public static Context getContext() {
        return ImCore.appContext != null ? ImCore.appContext : ImCore.context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static long getUid() {
        return uid;
    }

    public static long getUserId() {
        return uid;
    }

    public static long getCurrentUid() {
        return uid;
    }

    public static long currentUid() {
        return uid;
    }

    public static long getCurrentUserId() {
        return uid;
    }

    public static void setUid(long newUid) {
        uid = newUid;
    }

    /** Stores the newest synced message id of user forUid: the point its next message sync starts from. */
    public static void setUserId(long forUid, long syncedMsgId) {
        SharedPreferences p = prefs();
        // Pairs with getMessageSyncKey: for forUid 7 both use the key "message_sync_7"; apply()
        // writes in the background.
        if (p != null) p.edit().putLong("message_sync_" + forUid, syncedMsgId).apply();
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String name) {
        // Null becomes "" so getCurrentUserHash can test for emptiness instead of null.
        username = name == null ? "" : name;
    }

    public static String getCurrentUserHash() {
        // No hash when no user name is set; otherwise the md5 of the name.
        return TextUtils.isEmpty(username) ? null : StringUtils.md5(username);
    }

    public static void setToken(String value) {
        token = value == null ? "" : value;
    }

    public static void setSession(String value) {
        session = value == null ? "" : value;
    }

    public static boolean isSessionValid() {
        return !TextUtils.isEmpty(session);
    }

    public static boolean isReady() {
        // Ready only once ImCore.init has created the instance and a nonzero uid has been set.
        return ImCore.instance != null && uid != 0;
    }

    public static long getServerTimeAtSync() {
        return serverTimeAtSync;
    }

    public static long getLocalTimeAtSync() {
        return localTimeAtSync;
    }

    /** The server's clock: its time at the last sync plus what passed here since, or the local clock before any sync. */
    public static long getCurrentServerTime() {
        // Example: the sync saw server time 10000 while the local clock read 4000; at local 4500
        // this gives 10000 + 4500 - 4000 = 10500.
        return localTimeAtSync == 0 ? System.currentTimeMillis() : serverTimeAtSync + System.currentTimeMillis() - localTimeAtSync;
    }

    public static long getMessageSyncKey(long forUid) {
        return storedLong("message_sync_" + forUid);
    }

    public static long getEventSyncKey(long forUid) {
        return storedLong("event_sync_" + forUid);
    }

    public static long getReceiptSyncKey(long forUid) {
        return storedLong("receipt_sync_" + forUid);
    }

    public static int getSyncMode() {
        return storedInt("sync_mode", 0);
    }

    public static int getDoNotDisturbMode() {
        // The key includes the current uid, so a user with no stored value reads 0.
        return storedInt("no_disturb_" + uid, 0);
    }

    public static int getNotifyFlags() {
        return storedInt("notify_flags", 0);
    }

    public static int getNotifyId() {
        // Defaults to 1, not 0, when nothing is stored.
        return storedInt("notify_id", 1);
    }

    public static void setContactsFlag(int flag) {
        SharedPreferences p = prefs();
        // Keyed by the current uid; nothing is written before a context exists.
        if (p != null) p.edit().putInt("contacts_flag_" + uid, flag).apply();
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }
}
