/*
 * Opens one SQLiteOpenHelper per user id and opens a new file whenever the current uid changes.
 * Its wrappers around query, update, insert, delete and execSQL log an SQLException and return
 * null, false or -1 instead of throwing. The async variants run the same wrappers through a shared
 * executor and return Task objects. Transactions go through inTransaction: it begins on the
 * current user's database, commits only if the callback returns normally, and reports a rollback
 * as a null result. Other classes of this package reach the three tables through the constants
 * declared here.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.common.concurrent.ThreadPool;
import cn.zensaro.common.task.Task;
import cn.zensaro.core.event.EventCenter;
import cn.zensaro.log.Logger;
import cn.jpush.im.android.api.exceptions.JMessageException;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** The layer's one SQLite database (one file per logged-in user): queries, writes and transactions, at once or on its own thread. */
public final class Database extends SQLiteOpenHelper {
    private static final String TAG = "Database";
    static final String MEMBER_STORE = "member_store";
    static final String ANNOUNCEMENT = "group_announcement";
    static final String GROUP_STATE = "group_state";
    /**
     * Shared by every async call and by the Task form of runInTransaction, so their work queues on
     * this one executor.
     */
    private static final Executor DB_EXECUTOR = ThreadPool.create(1);
    /**
     * helper and helperUid are read and replaced only inside the synchronized db().
     */
    private static Database helper;
    /**
     * -1 matches no real uid, 0 included, so the first db() call always opens a helper.
     */
    private static long helperUid = -1;

    /** Runs inside a transaction and returns its result; an exception rolls it back. */
    public interface Transaction {
        Object execInTransaction(cn.zensaro.core.db.Transaction db) throws JMessageException;
    }

    /** The same, for transactions that run on the database thread. */
    public interface TransactionCallback {
        Object execInTransaction(cn.zensaro.core.db.Transaction db) throws JMessageException;
    }

    private Database(Context context, String name) {
        // Version 1 with no cursor factory; the schema comes only from onCreate.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets one id appear at most once per store key, so MemberStore can
        // overwrite with CONFLICT_REPLACE.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MEMBER_STORE + " (store_key TEXT NOT NULL, item_id INTEGER NOT NULL, item_time INTEGER, PRIMARY KEY (store_key, item_id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ANNOUNCEMENT + " (group_id INTEGER NOT NULL, announce_id INTEGER NOT NULL, text TEXT, publisher INTEGER, ctime INTEGER, is_top INTEGER, top_time INTEGER, PRIMARY KEY (group_id, announce_id))");
        // One row per group; GroupTable updates it and inserts only when no row matched.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + GROUP_STATE + " (group_id INTEGER PRIMARY KEY, group_type INTEGER, send_status INTEGER, shield INTEGER, last_msg_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static synchronized SQLiteDatabase db() {
        long uid = SdkInfo.getUid();
        // A uid change closes the old helper and opens that user's file: uid 42 opens
        // "zensaro_im_42.db", and before login uid 0 gives "zensaro_im_0.db".
        if (helper == null || helperUid != uid) {
            if (helper != null) helper.close();
            Context context = ImCore.appContext != null ? ImCore.appContext : SdkInfo.getContext();
            helper = new Database(context, "zensaro_im_" + uid + ".db");
            helperUid = uid;
        }
        // The first call for a file creates it, which runs onCreate.
        return helper.getWritableDatabase();
    }

    public static Cursor rawQuery(String sql, String[] args) {
        try {
            return db().rawQuery(sql, args);
        } catch (SQLException e) {
            Logger.warn(TAG, "query failed: " + e.getMessage());
            // Callers must check for null; a failed query is only logged.
            return null;
        }
    }

    public static Cursor query(String table, String[] columns, String selection, String[] args, String orderBy, String limit) {
        try {
            return db().query(table, columns, selection, args, null, null, orderBy, limit);
        } catch (SQLException e) {
            Logger.warn(TAG, "query failed: " + e.getMessage());
            return null;
        }
    }

    public static boolean update(String table, ContentValues values, String where, String[] args) {
        try {
            // True only when at least one row changed, so "no matching row" and "failed" both give
            // false; GroupTable relies on this to fall back to an insert.
            return db().update(table, values, where, args) > 0;
        } catch (SQLException e) {
            Logger.warn(TAG, "update failed: " + e.getMessage());
            return false;
        }
    }

    public static long insert(String table, ContentValues values, int conflictAlgorithm) {
        try {
            return db().insertWithOnConflict(table, null, values, conflictAlgorithm);
        } catch (SQLException e) {
            Logger.warn(TAG, "insert failed: " + e.getMessage());
            // Callers see -1 when the insert threw.
            return -1;
        }
    }

    public static boolean delete(String table, String where, String[] args) {
        try {
            return db().delete(table, where, args) > 0;
        } catch (SQLException e) {
            Logger.warn(TAG, "delete failed: " + e.getMessage());
            return false;
        }
    }

    public static void execSQL(String sql) {
        try {
            db().execSQL(sql);
        } catch (SQLException e) {
            Logger.warn(TAG, "execSQL failed: " + e.getMessage());
        }
    }

    public static Task<Cursor> rawQueryAsync(final String sql, final String[] args) {
        // Runs the synchronous wrapper on DB_EXECUTOR; a failed query makes the callable return
        // null rather than throw.
        return Task.call(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                return rawQuery(sql, args);
            }
        }, DB_EXECUTOR);
    }

    public static Task<Boolean> updateAsync(final String table, final ContentValues values, final String where, final String[] args) {
        return Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update(table, values, where, args);
            }
        }, DB_EXECUTOR);
    }

    public static Task<Long> insertAsync(final String table, final ContentValues values) {
        return Task.call(new Callable<Long>() {
            @Override
            public Long call() {
                return insert(table, values, SQLiteDatabase.CONFLICT_NONE);
            }
        }, DB_EXECUTOR);
    }

    public static void postEvent(Object event) {
        // Forwards to the shared EventCenter; nothing here touches the database.
        EventCenter.getInstance().post(event);
    }

    private static Object inTransaction(Transaction tx) {
        SQLiteDatabase db = db();
        // The transaction belongs to the calling thread, so wrapper calls inside tx on this thread
        // reach the same database through db() and join it.
        db.beginTransaction();
        try {
            // Only a normal return marks success. A JMessageException or SQLException is logged
            // and yields null; any other exception propagates after endTransaction rolls back.
            Object result = tx.execInTransaction(new cn.zensaro.core.db.Transaction(db));
            db.setTransactionSuccessful();
            return result;
        } catch (JMessageException | SQLException e) {
            Logger.warn(TAG, "transaction rolled back: " + e.getMessage());
            return null;
        } finally {
            // Commits if marked successful, otherwise rolls back.
            db.endTransaction();
        }
    }

    /** Runs tx in one transaction on the calling thread; null when it was rolled back. */
    @SuppressWarnings("unchecked")
    public static <T> T runInTransaction(Transaction tx) {
        // The cast is unchecked: if T doesn't match what tx returns, the caller fails at its own
        // assignment. A null result can mean a rollback or that tx returned null.
        return (T) inTransaction(tx);
    }

    /** Runs tx in one transaction on the database thread. */
    @SuppressWarnings("unchecked")
    public static <T> Task<T> runInTransaction(final TransactionCallback tx) {
        // Chosen when a TransactionCallback is passed: begin, body and end all run on DB_EXECUTOR,
        // and the Task's result is null on rollback.
        return Task.call(new Callable<T>() {
            @Override
            public T call() {
                // Adapts the callback to Transaction so both overloads share inTransaction.
                return (T) inTransaction(new Transaction() {
                    @Override
                    public Object execInTransaction(cn.zensaro.core.db.Transaction db) throws JMessageException {
                        return tx.execInTransaction(db);
                    }
                });
            }
        }, DB_EXECUTOR);
    }
}
