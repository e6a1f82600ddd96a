/*
 * Keeps sets of ids under a string key, one row per (key, id) pair together with a time. Writes
 * replace an existing pair, so storing an id again only refreshes its time. save trims a key to
 * its KEEP newest ids. Reads return only the ids, as a set.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.zensaro.common.task.Task;
import cn.zensaro.core.db.Transaction;
import cn.jpush.im.android.api.exceptions.JMessageException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/** Persistent sets of ids (member uids, handled event ids) under a key, each id with its time. */
public final class MemberStore {
    /**
     * How many ids per key save keeps.
     */
    private static final int KEEP = 200;

    private MemberStore() {
    }

    public static Set<Long> loadUids(String key) {
        Set<Long> ids = new HashSet<>();
        // A failed query gives an empty set, the same as a key with no ids.
        Cursor cursor = Database.rawQuery("SELECT item_id FROM " + Database.MEMBER_STORE + " WHERE store_key = ?", new String[]{key});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) ids.add(cursor.getLong(0));
            } finally {
                cursor.close();
            }
        }
        return ids;
    }

    private static ContentValues row(String key, long id, long time) {
        ContentValues values = new ContentValues();
        values.put("store_key", key);
        values.put("item_id", id);
        values.put("item_time", time);
        return values;
    }

    public static Task<Long> saveUid(final long uid, final long time, final String key) {
        return Task.call(new Callable<Long>() {
            @Override
            public Long call() {
                // REPLACE on (store_key, item_id): an id already stored gets the new time.
                return Database.insert(Database.MEMBER_STORE, row(key, uid, time), SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    public static Task<Void> saveEntries(final Collection<EventNotification> entries, final String key, long groupId) {
        return Database.runInTransaction(new Database.TransactionCallback() {
            @Override
            public Object execInTransaction(Transaction db) throws JMessageException {
                for (EventNotification entry : entries) {
                    // The event id is stored as the item and its ctime as the time, so save ranks
                    // events by creation time.
                    Database.insert(Database.MEMBER_STORE, row(key, entry.getEventId(), entry.getCtime()), SQLiteDatabase.CONFLICT_REPLACE);
                }
                return null;
            }
        });
    }

    /** Keeps only the newest ids stored under key. */
    public static void save(String key) {
        // Example: with 250 ids under a key, the 200 with the largest item_time stay and the other
        // 50 are deleted; other keys are untouched.
        Database.delete(Database.MEMBER_STORE, "store_key = ? AND item_id NOT IN (SELECT item_id FROM " + Database.MEMBER_STORE
                + " WHERE store_key = ? ORDER BY item_time DESC LIMIT " + KEEP + ")", new String[]{key, key});
    }
}
