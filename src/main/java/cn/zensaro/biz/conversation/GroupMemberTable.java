/*
 * Keeps a cache of a group's members in an SQLite table for each group, named by a fixed prefix
 * plus the group id. Most public methods first check that the table exists with a query, then read
 * or write rows through Database and return null, 0 or false when it is missing. Cursor rows
 * become GroupMember objects through readMember, which reads back the same column keys that
 * toContentValues writes. Multi-row writes in saveMembers and transferOwner run inside
 * Database.runInTransaction, where a null result becomes false. Column names, log tags and SQL
 * text come from string arrays built once in static initializers.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.zensaro.biz.storage.schema.GroupMemberCache;
import cn.zensaro.biz.group.GroupMember;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.core.db.Transaction;
import cn.zensaro.log.Logger;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class GroupMemberTable {
    /**
     * Column keys, log tags and SQL text used across the class, looked up by fixed index; index 3
     * serves as the log tag for every warning and error here.
     */
    private static final String[] strings;

    // Decodes the XOR-masked string table.
    static {
        String[] decoded = new String[31];
        String encoded = "";
        int step = -1;
        int slot = 0;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int xorPending;
            if (length <= 1) {
                pos = 0;
                xorPending = 1;
            } else {
                pos = 0;
                xorPending = 0;
            }
            while (true) {
                if (xorPending != 0) {
                    int index = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = index % 5;
                        // Each char is XORed with one of five key values, chosen by its running
                        // position modulo 5, so the same char gives different results at different
                        // offsets.
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 77 : 81 : 24 : 86 : 124));
                        index++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = index;
                    xorPending = 0;
                    continue;
                }
                if (length <= pos) {
                    // Interning lets equal decoded strings share one instance, and each one is
                    // stored before the next encoded string is taken.
                    String value = new String(chars).intern();
                    // The step value picks the next slot. The default case handles the first pass
                    // (step -1) into slot 0, cases 0 to 28 fill slots 1 to 29, and case 29 fills
                    // slot 30, publishes the 31-entry array and leaves the outer loop.
                    switch (step) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            step = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            step = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            step = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            step = 4;
                            slot = 5;
                            break;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            step = 5;
                            slot = 6;
                            break;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            step = 6;
                            slot = 7;
                            break;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            step = 7;
                            slot = 8;
                            break;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            step = 8;
                            slot = 9;
                            break;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            step = 9;
                            slot = 10;
                            break;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            step = 10;
                            slot = 11;
                            break;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            step = 11;
                            slot = 12;
                            break;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            step = 12;
                            slot = 13;
                            break;
                        case 12:
                            decoded[slot] = value;
                            slot = 14;
                            encoded = "";
                            step = 13;
                            break;
                        case 13:
                            decoded[slot] = value;
                            slot = 15;
                            step = 14;
                            encoded = "";
                            break;
                        case 14:
                            decoded[slot] = value;
                            slot = 16;
                            step = 15;
                            encoded = "";
                            break;
                        case 15:
                            decoded[slot] = value;
                            slot = 17;
                            step = 16;
                            encoded = "";
                            break;
                        case 16:
                            decoded[slot] = value;
                            slot = 18;
                            step = 17;
                            encoded = "";
                            break;
                        case 17:
                            decoded[slot] = value;
                            slot = 19;
                            step = 18;
                            encoded = "";
                            break;
                        case 18:
                            decoded[slot] = value;
                            slot = 20;
                            step = 19;
                            encoded = "";
                            break;
                        case 19:
                            decoded[slot] = value;
                            slot = 21;
                            step = 20;
                            encoded = "";
                            break;
                        case 20:
                            decoded[slot] = value;
                            slot = 22;
                            step = 21;
                            encoded = "";
                            break;
                        case 21:
                            decoded[slot] = value;
                            slot = 23;
                            step = 22;
                            encoded = "";
                            break;
                        case 22:
                            decoded[slot] = value;
                            step = 23;
                            encoded = "";
                            slot = 24;
                            break;
                        case 23:
                            decoded[slot] = value;
                            slot = 25;
                            encoded = "";
                            step = 24;
                            break;
                        case 24:
                            decoded[slot] = value;
                            slot = 26;
                            step = 25;
                            encoded = "";
                            break;
                        case 25:
                            decoded[slot] = value;
                            slot = 27;
                            step = 26;
                            encoded = "";
                            break;
                        case 26:
                            decoded[slot] = value;
                            slot = 28;
                            step = 27;
                            encoded = "";
                            break;
                        case 27:
                            decoded[slot] = value;
                            slot = 29;
                            step = 28;
                            encoded = "";
                            break;
                        case 28:
                            decoded[slot] = value;
                            slot = 30;
                            step = 29;
                            encoded = "";
                            break;
                        case 29:
                            decoded[slot] = value;
                            strings = decoded;
                            break decode;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            step = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                xorPending = 1;
            }
        }
    }

    /**
     * Each group gets its own table. For group 42 the name is the prefix at index 6 followed by
     * "42", so a negative id yields a '-' inside the name.
     */
    public static String getTableName(long groupId) {
        return strings[6] + groupId;
    }

    private static boolean tableExists(String table) {
        if (TextUtils.isEmpty(table)) {
            return false;
        }

        // Any returned row counts as proof that the table exists. The cursor is closed on both
        // outcomes so no query leaks one.
        Cursor cursor = Database.rawQuery(strings[7] + table + "", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else if (cursor != null)
            cursor.close();
        return false;
    }

    /**
     * The statement from index 29 runs only when the table exists, so calling this for an unknown
     * group does nothing and raises nothing.
     */
    public static void clearTable(long groupId) {
        String name = GroupMemberTable.getTableName(groupId);
        if (GroupMemberTable.tableExists(name)) {
            StringBuilder builder = new StringBuilder(strings[29]);
            builder.append(name);

            Database.execSQL(builder.toString());
        }
    }

    /**
     * Returns null when the SDK check fails, when the table is missing or when no row matches. The
     * uid is bound as the only argument, so the SQL tail at index 10 has to hold exactly one
     * placeholder.
     */
    public static GroupMember getMember(long groupId, long uid) {
        if (!BizHelper.checkSdkInit(strings[12])) {
            return null;
        }

        String tableName = getTableName(groupId);
        if (!tableExists(tableName)) {
            Logger.warn(strings[3], strings[13]);
            return null;
        }

        String sql = new StringBuilder().append(strings[11]).append(tableName).append(strings[10]).toString();
        Cursor cursor = Database.rawQuery(sql, new String[] {String.valueOf(uid)});
        return readFirstMember(groupId, cursor);
    }

    /**
     * Only the first row is read; the loop with break acts as a single if. The cursor is closed on
     * success and on a thrown error, which is rethrown. A null cursor gives null.
     */
    private static GroupMember readFirstMember(long groupId, Cursor cursor) {
        GroupMember groupMember = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    groupMember = readMember(groupId, cursor);
                    break;
                }
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        } else if (cursor == null) {
            return groupMember;
        }
        cursor.close();
        return groupMember;
    }

    /**
     * The five keys must match the ones readMember reads. The boolean silence flag is stored by
     * SQLite as 1 or 0, and readMember treats only 1 as true.
     */
    public static ContentValues toContentValues(GroupMember groupMember) {
        ContentValues values = new ContentValues();
        values.put(strings[8], groupMember.getUid());
        values.put(strings[16], groupMember.getType());
        values.put(strings[15], groupMember.isKeepSilence());
        values.put(strings[14], groupMember.getNickName());
        values.put(strings[17], groupMember.getId());

        return values;
    }

    /**
     * Looks up a single row by uid, using index 24 as the only projected column. Both outcomes
     * close the cursor before returning.
     */
    private static boolean hasMember(long uid, String table) {
        Cursor cursor = Database.query(table, new String[]{strings[24]},
                StringUtils.joinStrings(new String[]{strings[8]}), new String[]{String.valueOf(uid)}, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else if (cursor != null) {
            cursor.close();
        }

        return false;
    }

    /**
     * Inserts or updates the given members in one transaction and returns false when the callback
     * result is null.
     */
    public static boolean saveMembers(final long groupId, final Collection<GroupMember> members) {
        Boolean success = Database.runInTransaction(new Database.Transaction() {
            private static final String[] saveStrings;

            static {
                String[] decoded = new String[2];
                String encoded = "";
                int step = -1;
                int slot = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos;
                    int xorPending;
                    if (length <= 1) {
                        pos = 0;
                        xorPending = 1;
                    } else {
                        pos = 0;
                        xorPending = 0;
                    }
                    while (true) {
                        if (xorPending != 0) {
                            int index = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = index % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 93 : 108 : 70 : 15 : 116));
                                index++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = index;
                            xorPending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            if (step != 0) {
                                decoded[slot] = value;
                                encoded = "";
                                step = 0;
                                slot = 1;
                                break;
                            }
                            decoded[slot] = value;
                            // Two entries are built here, a message for a failed write and the uid
                            // column name for the update filter.
                            saveStrings = decoded;
                            break decode;
                        }
                        xorPending = 1;
                    }
                }
            }

            @Override
            public Object execInTransaction(Transaction db) throws JMessageException {
                return saveAll();
            }

            // A null collection returns null, which the caller turns into false.
            private Boolean saveAll() throws JMessageException {
                if (members == null) {
                    return null;
                }

                String tableName  = getTableName(groupId);
                // The table is created only when it is missing and there is something to store. An
                // empty collection for a new group therefore returns true and leaves no table.
                if (!tableExists(tableName) && !members.isEmpty()) {
                    String sql = GroupMemberCache.createTable(tableName);
                    Database.execSQL(sql);
                }

                for (GroupMember groupMember : members) {
                    ContentValues values = toContentValues(groupMember);
                    // Rows are matched by uid. A duplicate uid in the input is inserted on its
                    // first appearance and updated on its second, because hasMember then finds the
                    // row.
                    if (!hasMember(groupMember.getUid(), tableName)) {
                        long rowId = Database.insert(tableName, values, SQLiteDatabase.CONFLICT_IGNORE);
                        // A row id of 0 or less, such as the -1 that SQLiteDatabase insert returns
                        // when the row is ignored or fails, throws. The transaction callback then
                        // fails instead of returning true.
                        if (rowId > 0) {
                            continue;
                        } else {
                            throw new JMessageException(saveStrings[0]);
                        }
                    }

                    // Existing members are overwritten with all five values. A failed update
                    // throws the same exception as a failed insert.
                    if (!Database.update(tableName, values, StringUtils.joinStrings(new String[]{saveStrings[1]}),
                            new String[]{String.valueOf(groupMember.getUid())})) {
                        throw new JMessageException(saveStrings[0]);
                    }
                }

                return true;
            }
        });

        return success != null ? success : false;
    }

    /**
     * Returns null rather than an empty set when the SDK check fails or the table is missing, so
     * callers can tell "no cache" from "no members".
     */
    public static Set<Long> getUids(long groupId) {
        if (!BizHelper.checkSdkInit(strings[0])) {
            return null;
        }

        String tableName = getTableName(groupId);
        if (!tableExists(tableName)) {
            Logger.warn(strings[3], strings[1]);
            return null;
        }

        StringBuilder builder = new StringBuilder(strings[2]);
        builder.append(tableName);

        Cursor cursor = Database.rawQuery(builder.toString(), null);
        // The query is sent with no bound arguments, so the text at index 2 plus the table name
        // must be complete SQL on its own.
        return readUidSet(cursor);
    }

    /**
     * A LinkedHashSet keeps the cursor's row order and merges repeated uids. A null or empty
     * cursor gives an empty set.
     */
    private static Set<Long> readUidSet(Cursor cursor) {
        Set<Long> set = new LinkedHashSet<>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    set.add(cursor.getLong(cursor.getColumnIndex(strings[8])));
                }
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        } else if (cursor == null) {
            return set;
        }

        cursor.close();
        return set;
    }

    /**
     * Reads every column of every row, passing null projection and selection, and maps the rows
     * keyed by uid.
     */
    public static Map<Long, GroupMember> getMembers(long groupId) {
        if (!BizHelper.checkSdkInit(strings[23])) {
            return null;
        }

        String tableName = getTableName(groupId);
        if (!tableExists(tableName)) {
            Logger.warn(strings[3], strings[22]);
            return null;
        }

        Cursor cursor = Database.query(tableName, null, null, null, null, null);
        return readMembers(groupId, cursor);
    }

    /**
     * If two rows share a uid, the later row replaces the earlier one in the map but keeps the
     * earlier position in insertion order.
     */
    private static Map<Long, GroupMember> readMembers(long groupId, Cursor cursor) {
        Map<Long, GroupMember> map = new LinkedHashMap<>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    GroupMember groupMember = readMember(groupId, cursor);
                    map.put(groupMember.getUid(), groupMember);
                }
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        } else if (cursor == null) {
            return map;
        }

        cursor.close();
        return map;
    }

    /**
     * The group id is not read from the row. It comes from the argument, since each table already
     * belongs to one group.
     */
    private static GroupMember readMember(long groupId, Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        GroupMember groupMember;
        long uid = cursor.getLong(cursor.getColumnIndex(strings[8]));
        long id = cursor.getLong(cursor.getColumnIndex(strings[17]));
        groupMember = new GroupMember(uid, id);

        int type = cursor.getInt(cursor.getColumnIndex(strings[16]));
        // Only a stored value of exactly 1 means silenced. 0 or any other number reads as false.
        boolean silence = cursor.getInt(cursor.getColumnIndex(strings[15])) == 1;
        String nickName = cursor.getString(cursor.getColumnIndex(strings[14]));

        groupMember.setType(type);
        groupMember.setKeepSilence(silence);
        groupMember.setNickName(nickName);
        groupMember.setGroupId(groupId);
        return groupMember;
    }

    /**
     * Looks at only the first row's value in the column at index 4, so a result of 3 gives true
     * and 0 gives false. A missing table or an empty result also gives false.
     */
    public static boolean isSilenced(long groupId) {
        String name = getTableName(groupId);
        if (!tableExists(name)) {
            return false;
        }

        Cursor cursor = Database.rawQuery(strings[5] + name, null);
        if (cursor != null && cursor.getCount() > 0) {
            boolean b = false;
            try {
                while (cursor.moveToNext()) {
                    int i = cursor.getInt(cursor.getColumnIndex(strings[4]));
                    b = i > 0;
                    break;
                }
            } finally {
                cursor.close();
            }

            return b;
        }

        if (cursor != null) {
            cursor.close();
        }

        return false;
    }

    /**
     * Null or empty uids are rejected and logged before the SDK check. All listed uids receive the
     * same values in one update.
     */
    public static boolean updateMembers(long groupId, Collection<Long> uids, ContentValues values) {
        if (uids == null || uids.isEmpty()) {
            Logger.error(strings[3], strings[20]);
            return false;
        }

        if (!BizHelper.checkSdkInit(strings[21])) {
            return false;
        }

        String tableName = getTableName(groupId);
        if (!tableExists(tableName)) {
            Logger.warn(strings[3], strings[19]);
            return false;
        }

        // The filter is built as text from the uid column and the ids, so no bind arguments are
        // passed with it.
        String where = StringUtils.joinIds(strings[8], uids);
        return Database.update(tableName, values, where, null);
    }

    /**
     * Changes ownership inside a transaction and returns false when the result is null or any step
     * fails.
     */
    public static boolean transferOwner(final long groupId, final long oldOwnerId, final long newOwnerId) {
        Boolean success = Database.runInTransaction(new Database.Transaction() {
            private static final String[] transferStrings;

            static {
                String[] decoded = new String[4];
                String encoded = "";
                int step = -1;
                int slot = 0;
                decode: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos;
                    int xorPending;
                    if (length <= 1) {
                        pos = 0;
                        xorPending = 1;
                    } else {
                        pos = 0;
                        xorPending = 0;
                    }
                    while (true) {
                        if (xorPending != 0) {
                            int index = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = index % 5;
                                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 93 : 4 : 52 : 102 : 63));
                                index++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = index;
                            xorPending = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            if (step != 0) {
                                if (step != 1) {
                                    if (step != 2) {
                                        decoded[slot] = value;
                                        encoded = "";
                                        step = 0;
                                        slot = 1;
                                        break;
                                    }
                                    decoded[slot] = value;
                                    // Four entries are built here. Entries 0 and 1 are the log tag
                                    // and message for a missing table, 2 is the uid filter, and 3
                                    // is the type column.
                                    transferStrings = decoded;
                                    break decode;
                                }
                                decoded[slot] = value;
                                encoded = "";
                                step = 2;
                                slot = 3;
                                break;
                            }
                            decoded[slot] = value;
                            encoded = "";
                            step = 1;
                            slot = 2;
                            break;
                        }
                        xorPending = 1;
                    }
                }
            }

            @Override
            public Object execInTransaction(Transaction db) throws JMessageException {
                boolean isSuccess = false;

                String tableName = getTableName(groupId);
                if (tableExists(tableName)) {
                    ContentValues values = new ContentValues();
                    values.put(transferStrings[3], GroupMemberInfo.Type.group_owner.getValue());
                    // The new owner is promoted first. For example, transferOwner(g, 0, 7) sets
                    // uid 7 to the owner type value and changes no other row.
                    isSuccess = Database.update(tableName, values, transferStrings[2], new String[] {
                            String.valueOf(newOwnerId)
                    });

                    // The old owner is only demoted when one is given.
                    if (isSuccess && oldOwnerId > 0) {
                        values.clear();
                        values.put(transferStrings[3], GroupMemberInfo.Type.group_member.getValue());
                        isSuccess = Database.update(tableName, values, transferStrings[2], new String[] {
                                String.valueOf(oldOwnerId)
                        });
                    }
                } else {
                    // With no table nothing changes and the method returns false.
                    Logger.debug(transferStrings[0], transferStrings[1]);
                }

                return isSuccess;
            }
        });

        return success != null ? success : false;
    }

    /**
     * Returns 0 when the SDK check fails, when the table is missing or when no row has the owner
     * type, so 0 covers all of these cases.
     */
    public static long getOwnerUid(long groupId) {
        if (!BizHelper.checkSdkInit(strings[27])) {
            return 0;
        }

        String tableName = getTableName(groupId);
        if (!tableExists(tableName)) {
            Logger.warn(strings[3], strings[26]);
            return 0;
        }

        // Shares the head at index 2 with getUids and adds a type filter from index 28, whose one
        // placeholder is bound to the owner type value.
        String sql = new StringBuilder().append(strings[2]).append(tableName).append(strings[28]).toString();
        Cursor cursor = Database.rawQuery(sql, new String[] {
                String.valueOf(GroupMemberInfo.Type.group_owner.getValue())
        });

        return readFirstUid(cursor);
    }

    /**
     * Same first-row pattern as readFirstMember, but it yields the uid column value, or 0 when the
     * cursor is null or empty.
     */
    private static long readFirstUid(Cursor cursor) {
        long uid = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    uid = cursor.getLong(cursor.getColumnIndex(strings[8]));
                    break;
                }
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
        } else if (cursor == null) {
            return uid;
        }

        cursor.close();
        return uid;
    }

    /**
     * Unlike updateMembers, this does not check uids for null or empty before building the filter.
     * A missing table is logged at debug level and returns false.
     */
    public static boolean removeMembers(long groupId, Collection<Long> uids) {
        String tableName = getTableName(groupId);
        if (tableExists(tableName)) {
            String where = StringUtils.joinIds(strings[8], uids);
            return Database.delete(tableName, where, null);
        }

        Logger.debug(strings[3], strings[9]);
        return false;
    }

    /**
     * Passes no where clause, so every row of the table is targeted. Removing the table itself is
     * left to clearTable.
     */
    public static boolean deleteGroup(long groupId) {
        String tableName = getTableName(groupId);
        if (tableExists(tableName)) {
            return Database.delete(tableName, null, null);
        }

        Logger.debug(strings[3], strings[30]);
        return false;
    }

    /**
     * True only when the first row's column at index 4 is exactly 0. With no table or no rows it
     * returns false, the same as isSilenced, so the two can both be false.
     */
    public static boolean isNotSilenced(long groupId) {
        String name = getTableName(groupId);
        if (!tableExists(name)) {
            return false;
        }

        // Uses the same query head as isSilenced, with an extra tail at index 18 and no bound
        // arguments.
        Cursor cursor = Database.rawQuery(strings[5] + name + strings[18], null);
        if (cursor != null && cursor.getCount() > 0) {
            boolean b = false;
            try {
                while (cursor.moveToNext()) {
                    int i = cursor.getInt(cursor.getColumnIndex(strings[4]));
                    b = i == 0;
                    break;
                }
            } finally {
                cursor.close();
            }

            return b;
        }

        if (cursor != null) {
            cursor.close();
        }

        return false;
    }

    /**
     * Skips the SDK check that the readers make and changes only the nickname column of the row
     * matching the uid. A missing table is logged and returns false.
     */
    public static boolean updateNickName(long groupId, long uid, String nickName) {
        String tableName = getTableName(groupId);
        if (!tableExists(tableName)) {
            Logger.warn(strings[3], strings[25]);
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(strings[14], nickName);

        return Database.update(tableName, values, StringUtils.joinStrings(new String[]{strings[8]}),
                new String[] { String.valueOf(uid) });
    }
}
