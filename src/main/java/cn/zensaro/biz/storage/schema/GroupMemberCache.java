package cn.zensaro.biz.storage.schema;

/** The CREATE TABLE statement of one group's member table. */
public final class GroupMemberCache {
    private GroupMemberCache() {
    }

    public static String createTable(String tableName) {
        // tableName is inserted as is. Because uid is UNIQUE, each member has at most one row.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER UNIQUE,"
                + " member_type INTEGER, keep_silence INTEGER, nickname TEXT, member_id INTEGER)";
    }
}
