package cn.zensaro.core.db;

import android.database.sqlite.SQLiteDatabase;

/** The open database handed to code that runs inside a transaction. */
public final class Transaction {
    /**
     * Public and final: code inside the transaction uses this handle directly.
     */
    public final SQLiteDatabase db;

    public Transaction(SQLiteDatabase db) {
        this.db = db;
    }
}
