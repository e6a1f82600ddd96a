/*
 * Builds the SQL that creates one conversation's message table. Each row holds one message: server
 * id, sender, direction, content, status, create time, read and receipt counters, flag and raw
 * content.
 */
package cn.zensaro.biz.db.schema;

/** The CREATE TABLE statement of one conversation's message table. */
public final class ConversationCreateEvent {
    private ConversationCreateEvent() {
    }

    /**
     * tableName is concatenated unquoted, so it must already be a valid SQL identifier. IF NOT
     * EXISTS makes repeated calls harmless.
     */
    public static String build(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_message_id INTEGER,"
                + " from_id TEXT, from_name TEXT, from_appkey TEXT, direct TEXT, id_list TEXT, content_type TEXT, content TEXT,"
                + " status TEXT, create_time INTEGER, have_read INTEGER, unreceipt_count INTEGER, unreceipt_mtime INTEGER, flag INTEGER, raw_content TEXT)";
    }
}
