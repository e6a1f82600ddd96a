/*
 * Static helpers read and write a group table and keep the in-memory conversation list in step
 * with it. Each public method first calls BizHelper.checkSdkInit and, if that fails, returns a
 * neutral value (0, null, false or an already-completed false Task). Otherwise it runs SQL through
 * Database, taking query text and column names by index from the decoded strings table. Reads map
 * cursor rows into an int, a GroupInfo2 or a list of ids and close the cursor on both success and
 * error. Successful writes are followed by syncConversationInfo, which pushes changed title,
 * avatar and no-disturb state to ConversationCache or ImCore.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.util.Codec;
import cn.jpush.im.android.api.enums.ConversationType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GroupDao {
    /**
     * Table of 38 entries filled once by the static initializer. Every query, column name, log tag
     * and log message here is read from it by index, so a changed index silently points a method
     * at a different column or query.
     */
    private static final String[] strings;

    /**
     * Reads one int column for one group from the first matching row. It returns 0 when the check
     * fails or the cursor is null or empty, so a caller cannot tell a stored 0 from a missing
     * group.
     */
    public static int getIntColumn(long groupId, String column) {
        if (!BizHelper.checkSdkInit(strings[33])) {
            return 0;
        }
        // The column name is concatenated between two fixed fragments rather than bound, so it
        // must be a real column name; only the group id goes through the argument array, as a
        // decimal string.
        Cursor cursor = Database.rawQuery(new StringBuilder(strings[31]).append(column).append(strings[32]).toString(), new String[]{String.valueOf(groupId)});
        int value = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    value = cursor.getInt(cursor.getColumnIndex(column));
                }
                cursor.close();
            } catch (Throwable error) {
                // Closing before rethrowing releases the cursor on any read failure while still
                // letting the original error reach the caller.
                cursor.close();
                throw error;
            }
        } else if (cursor != null) {
            cursor.close();
            return 0;
        }
        return value;
    }

    /**
     * Builds a GroupInfo2 from the first matching row by copying eleven columns into setters. It
     * returns null when the check fails, the cursor is null or the query matches nothing; extra
     * matching rows are ignored.
     */
    public static GroupInfo2 getGroupInfo(long groupId) {
        GroupInfo2 groupInfo = null;
        if (!BizHelper.checkSdkInit(strings[22])) {
            return null;
        }
        Cursor cursor = Database.rawQuery(strings[21], new String[]{String.valueOf(groupId)});
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    if (cursor != null) {
                        groupInfo = new GroupInfo2();
                        // Each column index used here matches the index toContentValues writes for
                        // the same field (10 for the name, 18 for the avatar, and so on), so a
                        // value written by an upsert reads back into the same setter. Row id and
                        // owner are read but never written by this class.
                        groupInfo.setRowId(cursor.getInt(cursor.getColumnIndex(strings[13])));
                        groupInfo.setGroupID(cursor.getLong(cursor.getColumnIndex(strings[3])));
                        groupInfo.setGroupOwner(cursor.getString(cursor.getColumnIndex(strings[16])));
                        groupInfo.setGroupName(cursor.getString(cursor.getColumnIndex(strings[10])));
                        groupInfo.setGroupDescription(cursor.getString(cursor.getColumnIndex(strings[14])));
                        groupInfo.setGroupLevel(cursor.getInt(cursor.getColumnIndex(strings[17])));
                        groupInfo.setGroupFlag(cursor.getInt(cursor.getColumnIndex(strings[15])));
                        groupInfo.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[11])));
                        groupInfo.setMaxMemberCount(cursor.getInt(cursor.getColumnIndex(strings[7])));
                        groupInfo.setGroupBlocked(cursor.getInt(cursor.getColumnIndex(strings[12])));
                        groupInfo.setAvatar(cursor.getString(cursor.getColumnIndex(strings[18])));
                    }
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        } else if (cursor != null) {
            cursor.close();
            return groupInfo;
        }
        return groupInfo;
    }

    /**
     * The result is null, never an empty list, when the check fails, the cursor is null or the
     * table has no rows; callers must handle null.
     */
    public static List<Long> getAllGroupIds() {
        return !BizHelper.checkSdkInit(strings[5]) ? null : readGroupIds(Database.rawQuery(strings[6], null));
    }

    /**
     * Collects the id column from every row in cursor order, and the finally block closes the
     * cursor even if a read throws partway through.
     */
    private static List<Long> readGroupIds(Cursor cursor) {
        List<Long> groupIds = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                groupIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    groupIds.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex(strings[3]))));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return groupIds;
    }

    /**
     * Updates the row whose id matches, using only the keys present in contentValues. A null map
     * is logged as a warning and rejected. The cache is synced only when Database.update reports
     * success, so a failed write leaves the cache as it was.
     */
    public static boolean updateGroup(long groupId, ContentValues contentValues) {
        if (!BizHelper.checkSdkInit(strings[37])) {
            return false;
        }
        if (contentValues == null) {
            Logger.warn(strings[2], strings[36]);
            return false;
        }
        boolean updated = Database.update(strings[1], contentValues, strings[35], new String[]{String.valueOf(groupId)});
        if (updated) {
            syncConversationInfo(groupId, contentValues);
        }
        return updated;
    }

    /**
     * Inserts or updates one group. Existence is decided by a count query; if the init check
     * fails, exists stays false and the insert branch runs. On update, the two flags decide
     * whether the no-disturb and blocked columns are overwritten. On insert, both columns are
     * always written. A null groupInfo only logs a warning and returns false.
     */
    public static boolean insertOrUpdateGroup(GroupInfo2 groupInfo, boolean includeNoDisturb, boolean includeBlocked) {
        boolean exists = false;
        String tag;
        String message;
        if (groupInfo == null) {
            tag = strings[2];
            message = strings[24];
        } else {
            long groupID = groupInfo.getGroupID();
            // when the database check fails the group is treated as new and inserted
            if (BizHelper.checkSdkInit(strings[23])) {
                exists = groupExists(Database.rawQuery(strings[25], new String[]{String.valueOf(groupID)}));
            }
            if (exists) {
                if (groupInfo != null) {
                    // For example, includeNoDisturb=false keeps the stored no-disturb value, and
                    // because that key is then absent, syncConversationInfo does not call
                    // notifyNoDisturbChanged.
                    return updateGroup(groupInfo.getGroupID(), toContentValues(groupInfo, includeNoDisturb, includeBlocked));
                }
                tag = strings[2];
                message = strings[26];
            } else {
                ContentValues contentValues = toContentValues(groupInfo, true, true);
                long rowId = Database.insert(strings[1], contentValues, 4);
                // Insert reports success as a positive row id; the cache is synced with the same
                // values that were written, including both optional columns.
                if (rowId > 0) {
                    syncConversationInfo(groupInfo.getGroupID(), contentValues);
                }
                return rowId > 0;
            }
        }
        Logger.warn(tag, message);
        return false;
    }

    /**
     * Applies one set of values to many groups in a single update, with the where clause built by
     * StringUtils.joinIds from the id column and the collection, so no selection arguments are
     * passed. A null or empty collection is logged at info level and returns false before the init
     * check runs.
     */
    public static boolean updateGroups(Collection<Long> collection, ContentValues contentValues) {
        if (collection == null || collection.isEmpty()) {
            String tag = strings[2];
            String message = strings[0];
            Logger.info(tag, message);
            return false;
        } else if (!BizHelper.checkSdkInit(strings[4])) {
            return false;
        } else {
            boolean updated = Database.update(strings[1], contentValues, StringUtils.joinIds(strings[3], collection), null);
            if (updated) {
                // The update returns one boolean for the whole batch, so on success every id in
                // the collection is synced, including ids that matched no row.
                for (Long groupId : collection) {
                    syncConversationInfo(groupId.longValue(), contentValues);
                }
            }
            return updated;
        }
    }

    /**
     * Returns the stored max member count for one group, or 0 when the check fails or no row
     * matches.
     */
    public static int getMaxMemberCount(long groupId) {
        if (!BizHelper.checkSdkInit(strings[8])) {
            return 0;
        }
        return readMaxMemberCount(Database.rawQuery(strings[9], new String[]{String.valueOf(groupId)}));
    }

    /**
     * Maps a GroupInfo2 to column values. Seven fields are always put: id, name, description,
     * level, flag, max member count and avatar. Each flag adds one more, so (info, false, true)
     * yields eight entries. Owner and row id are never put, so an upsert leaves the owner column
     * untouched on update.
     */
    private static ContentValues toContentValues(GroupInfo2 groupInfo, boolean includeNoDisturb, boolean includeBlocked) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[3], Long.valueOf(groupInfo.getGroupID()));
        contentValues.put(strings[10], groupInfo.getGroupName());
        contentValues.put(strings[14], groupInfo.getGroupDescription());
        contentValues.put(strings[17], Integer.valueOf(groupInfo.getGroupLevel()));
        contentValues.put(strings[15], Integer.valueOf(groupInfo.getGroupFlag()));
        contentValues.put(strings[7], Integer.valueOf(groupInfo.getMaxMemberCount()));
        contentValues.put(strings[18], groupInfo.getAvatar());
        if (includeNoDisturb) {
            contentValues.put(strings[11], Integer.valueOf(groupInfo.getNoDisturb()));
        }
        if (includeBlocked) {
            contentValues.put(strings[12], Integer.valueOf(groupInfo.isGroupBlocked()));
        }
        return contentValues;
    }

    /**
     * Asynchronously sets the no-disturb column to 0 for the rows the where clause at index 20
     * selects. The cache is cleared only when the update reports true, and that boolean is passed
     * on as the Task's result.
     */
    public static Task<Boolean> resetAllNoDisturb() {
        if (!BizHelper.checkSdkInit(strings[19])) {
            return Task.completed(Boolean.valueOf(false));
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[11], Integer.valueOf(0));
        return Database.updateAsync(strings[1], contentValues, strings[20], null).chain(new TaskContinuation() {
            @Override
            public final Object then(Task task) throws Exception {
                // The result of the update Task is cast straight to Boolean, so this continuation
                // relies on Database.updateAsync producing a Boolean result.
                boolean booleanValue = ((Boolean) task.getResult()).booleanValue();
                if (booleanValue) {
                    ConversationCache.getInstance().resetGroupNoDisturb();
                }
                return Boolean.valueOf(booleanValue);
            }
        });
    }

    /**
     * Propagates a successful write to the in-memory conversation, keyed by the group id as a
     * string. Only keys present in contentValues are acted on, so a partial update touches only
     * the matching cache fields.
     */
    private static void syncConversationInfo(long groupId, ContentValues contentValues) {
        // The title is pushed only for a non-empty name, so writing an empty or null name to the
        // table leaves the previously cached title in place.
        if (contentValues.containsKey(strings[10]) && !TextUtils.isEmpty(contentValues.getAsString(strings[10]))) {
            Logger.debug(strings[2], strings[34]);
            ConversationCache.getInstance().updateTitle(ConversationType.group, String.valueOf(groupId), "", contentValues.getAsString(strings[10]));
        }
        if (contentValues.containsKey(strings[18])) {
            // The stored avatar value is reduced to its last path segment and turned into a local
            // file path by Codec.getFilePath against the app context before it reaches the cache.
            ConversationCache.getInstance().updateAvatar(ConversationType.group, String.valueOf(groupId), "", Codec.getFilePath(ImCore.appContext, StringUtils.getLastPathSegment(contentValues.getAsString(strings[18]))));
        }
        // Any presence of the no-disturb key triggers the notification, whatever its value,
        // including a write that leaves the value unchanged.
        if (contentValues.containsKey(strings[11])) {
            ImCore.notifyNoDisturbChanged();
        }
    }

    /**
     * Reads the max member count column from the first row and closes the cursor on every path. A
     * null or empty cursor yields 0.
     */
    private static int readMaxMemberCount(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(strings[7]));
                }
                cursor.close();
            } catch (Throwable error) {
                cursor.close();
                throw error;
            }
        } else if (cursor != null) {
            cursor.close();
            return 0;
        }
        return count;
    }

    /**
     * Mirrors resetAllNoDisturb for the blocked column, using the where clause at index 28 and
     * clearing the cache's blocked flags only on success.
     */
    public static Task<Boolean> resetAllBlocked() {
        if (!BizHelper.checkSdkInit(strings[27])) {
            return Task.completed(Boolean.valueOf(false));
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[12], Integer.valueOf(0));
        return Database.updateAsync(strings[1], contentValues, strings[28], null).chain(new TaskContinuation() {
            @Override
            public final Object then(Task task) throws Exception {
                boolean booleanValue = ((Boolean) task.getResult()).booleanValue();
                if (booleanValue) {
                    ConversationCache.getInstance().resetGroupBlocked();
                }
                return Boolean.valueOf(booleanValue);
            }
        });
    }

    /**
     * Reads the count column from every row and keeps the last value, then logs it. A null or
     * empty cursor leaves count at 0, so the caller treats the group as new and inserts.
     */
    private static boolean groupExists(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(strings[30]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        Logger.info(strings[2], new StringBuilder(strings[29]).append(count).toString());
        return count > 0;
    }

    static {
        // Fills the 38 slots in order by decoding one literal per pass. step starts at -1, so the
        // default branch stores the first value in slot 0. Cases 0 to 35 each store into slot
        // step+1 and advance both counters, and case 36 stores slot 37 and leaves the loop.
        String[] decoded = new String[38];
        String encoded = "";
        int step = -1;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            // xor every character with a five-value rolling key; the first character is always processed
            int index = 0;
            do {
                int key;
                // The key cycles through five values by position: index 7 gives 7 % 5 = 2, so that
                // character is xored with 93, and index 10 starts the cycle again at 116.
                switch (index % 5) {
                    case 0:
                        key = 116;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 85;
                        break;
                    default:
                        key = 125;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < length);
            // intern returns the pooled instance, so equal decoded values share one String object.
            String value = new String(chars).intern();
            switch (step) {
                case 0:
                    decoded[slot] = value;
                    step = 1;
                    slot = 2;
                    encoded = "";
                    break;
                case 1:
                    decoded[slot] = value;
                    step = 2;
                    slot = 3;
                    encoded = "";
                    break;
                case 2:
                    decoded[slot] = value;
                    step = 3;
                    slot = 4;
                    encoded = "";
                    break;
                case 3:
                    decoded[slot] = value;
                    step = 4;
                    slot = 5;
                    encoded = "";
                    break;
                case 4:
                    decoded[slot] = value;
                    step = 5;
                    slot = 6;
                    encoded = "";
                    break;
                case 5:
                    decoded[slot] = value;
                    step = 6;
                    slot = 7;
                    encoded = "";
                    break;
                case 6:
                    decoded[slot] = value;
                    step = 7;
                    slot = 8;
                    encoded = "";
                    break;
                case 7:
                    decoded[slot] = value;
                    step = 8;
                    slot = 9;
                    encoded = "";
                    break;
                case 8:
                    decoded[slot] = value;
                    step = 9;
                    slot = 10;
                    encoded = "";
                    break;
                case 9:
                    decoded[slot] = value;
                    step = 10;
                    slot = 11;
                    encoded = "";
                    break;
                case 10:
                    decoded[slot] = value;
                    step = 11;
                    slot = 12;
                    encoded = "";
                    break;
                case 11:
                    decoded[slot] = value;
                    step = 12;
                    slot = 13;
                    encoded = "";
                    break;
                case 12:
                    decoded[slot] = value;
                    step = 13;
                    slot = 14;
                    encoded = "";
                    break;
                case 13:
                    decoded[slot] = value;
                    step = 14;
                    encoded = "";
                    slot = 15;
                    break;
                case 14:
                    decoded[slot] = value;
                    step = 15;
                    encoded = "";
                    slot = 16;
                    break;
                case 15:
                    decoded[slot] = value;
                    step = 16;
                    encoded = "";
                    slot = 17;
                    break;
                case 16:
                    decoded[slot] = value;
                    step = 17;
                    encoded = "";
                    slot = 18;
                    break;
                case 17:
                    decoded[slot] = value;
                    step = 18;
                    encoded = "";
                    slot = 19;
                    break;
                case 18:
                    decoded[slot] = value;
                    step = 19;
                    encoded = "";
                    slot = 20;
                    break;
                case 19:
                    decoded[slot] = value;
                    step = 20;
                    encoded = "";
                    slot = 21;
                    break;
                case 20:
                    decoded[slot] = value;
                    step = 21;
                    encoded = "";
                    slot = 22;
                    break;
                case 21:
                    decoded[slot] = value;
                    step = 22;
                    encoded = "";
                    slot = 23;
                    break;
                case 22:
                    decoded[slot] = value;
                    step = 23;
                    encoded = "";
                    slot = 24;
                    break;
                case 23:
                    decoded[slot] = value;
                    step = 24;
                    encoded = "";
                    slot = 25;
                    break;
                case 24:
                    decoded[slot] = value;
                    step = 25;
                    encoded = "";
                    slot = 26;
                    break;
                case 25:
                    decoded[slot] = value;
                    step = 26;
                    encoded = "";
                    slot = 27;
                    break;
                case 26:
                    decoded[slot] = value;
                    step = 27;
                    encoded = "";
                    slot = 28;
                    break;
                case 27:
                    decoded[slot] = value;
                    step = 28;
                    encoded = "";
                    slot = 29;
                    break;
                case 28:
                    decoded[slot] = value;
                    step = 29;
                    encoded = "";
                    slot = 30;
                    break;
                case 29:
                    decoded[slot] = value;
                    step = 30;
                    encoded = "";
                    slot = 31;
                    break;
                case 30:
                    decoded[slot] = value;
                    step = 31;
                    encoded = "";
                    slot = 32;
                    break;
                case 31:
                    decoded[slot] = value;
                    step = 32;
                    encoded = "";
                    slot = 33;
                    break;
                case 32:
                    decoded[slot] = value;
                    step = 33;
                    encoded = "";
                    slot = 34;
                    break;
                case 33:
                    decoded[slot] = value;
                    step = 34;
                    encoded = "";
                    slot = 35;
                    break;
                case 34:
                    decoded[slot] = value;
                    step = 35;
                    encoded = "";
                    slot = 36;
                    break;
                case 35:
                    decoded[slot] = value;
                    step = 36;
                    encoded = "";
                    slot = 37;
                    break;
                case 36:
                    decoded[slot] = value;
                    // The final field is assigned exactly once, only after every slot has been
                    // set, so no method can see a partially filled table.
                    strings = decoded;
                    break decode;
                default:
                    decoded[slot] = value;
                    step = 0;
                    slot = 1;
                    encoded = "";
                    break;
            }
        }
    }
}
