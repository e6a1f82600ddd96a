/*
 * Stores group announcements keyed by group and announcement id, and keeps one state row per group
 * (type, send status and other columns). Announcement writes use CONFLICT_REPLACE, so saving an
 * announcement again overwrites the stored copy. State writes go through upsertState, which
 * updates first and inserts only when nothing matched. Reads rebuild each row as an
 * AnnouncementInfo and append it to the caller's list.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.group.AnnouncementInfo;
import cn.zensaro.core.db.Transaction;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.Collection;
import java.util.List;

/** A group's stored announcements, and its type and send state. */
public final class GroupTable {
    private static final String BY_GROUP = "group_id = ?";

    private GroupTable() {
    }

    private static String[] arg(long groupId) {
        return new String[]{String.valueOf(groupId)};
    }

    private static void upsertState(long groupId, ContentValues values) {
        // Updating first keeps the stored columns that values leaves out. Only when no row
        // matched, or the update failed, is a row inserted, with group_id added so the primary key
        // is set.
        if (!Database.update(Database.GROUP_STATE, values, BY_GROUP, arg(groupId))) {
            values.put("group_id", groupId);
            Database.insert(Database.GROUP_STATE, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void updateType(long groupId, int type) {
        ContentValues values = new ContentValues();
        values.put("group_type", type);
        upsertState(groupId, values);
    }

    public static void updateValues(long groupId, int status, ContentValues values) {
        // Copied so the caller's values are not changed when send_status and group_id are added.
        ContentValues all = new ContentValues(values);
        all.put("send_status", status);
        upsertState(groupId, all);
    }

    public static boolean exists(long groupId) {
        // Counts announcements, not the state row: a group with only a state row reports false.
        Cursor cursor = Database.rawQuery("SELECT COUNT(*) FROM " + Database.ANNOUNCEMENT + " WHERE " + BY_GROUP, arg(groupId));
        if (cursor == null) return false;
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public static boolean delete(long groupId) {
        // Removes only the group's announcements; its state row stays.
        return Database.delete(Database.ANNOUNCEMENT, BY_GROUP, arg(groupId));
    }

    private static ContentValues toValues(GroupAnnouncement a) {
        ContentValues values = new ContentValues();
        values.put("group_id", a.getGroupID());
        values.put("announce_id", a.getAnnounceID());
        values.put("text", a.getText());
        // The publisher id comes straight from an AnnouncementInfo, otherwise from the publisher
        // user object.
        values.put("publisher", a instanceof AnnouncementInfo ? ((AnnouncementInfo) a).getPublisherId() : a.getPublisher().getUserID());
        values.put("ctime", a.getCtime());
        // Stored as 1 or 0; load compares with 1.
        values.put("is_top", a.isTop() ? 1 : 0);
        values.put("top_time", a.getTopTime());
        return values;
    }

    public static void save(AnnouncementInfo a) {
        Database.insert(Database.ANNOUNCEMENT, toValues(a), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void saveAll(final Collection<? extends GroupAnnouncement> list) {
        // All rows go in one transaction on the calling thread; insert catches SQLException
        // itself, so one failed row is logged and the rest still commit.
        Database.runInTransaction(new Database.Transaction() {
            @Override
            public Object execInTransaction(Transaction db) throws JMessageException {
                for (GroupAnnouncement a : list) {
                    Database.insert(Database.ANNOUNCEMENT, toValues(a), SQLiteDatabase.CONFLICT_REPLACE);
                }
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends GroupAnnouncement> List<T> load(List<T> out, long groupId) {
        // Pinned first, later pins before earlier ones, then newest created; the null limit
        // returns every row.
        Cursor cursor = Database.query(Database.ANNOUNCEMENT, null, BY_GROUP, arg(groupId), "is_top DESC, top_time DESC, ctime DESC", null);
        // A failed query leaves out unchanged.
        if (cursor == null) return out;
        try {
            while (cursor.moveToNext()) {
                AnnouncementInfo a = new AnnouncementInfo(cursor.getLong(cursor.getColumnIndex("group_id")), cursor.getInt(cursor.getColumnIndex("announce_id")),
                        cursor.getString(cursor.getColumnIndex("text")), cursor.getLong(cursor.getColumnIndex("publisher")), cursor.getLong(cursor.getColumnIndex("ctime")));
                a.setTop(cursor.getInt(cursor.getColumnIndex("is_top")) == 1);
                a.setTopTime(cursor.getLong(cursor.getColumnIndex("top_time")));
                // Every row is built as an AnnouncementInfo, which is a GroupAnnouncement, so the
                // unchecked cast holds for both callers' element types.
                out.add((T) a);
            }
        } finally {
            cursor.close();
        }
        return out;
    }

    public static List<AnnouncementInfo> loadInfos(List<AnnouncementInfo> out, long groupId) {
        return load(out, groupId);
    }

    public static List<GroupAnnouncement> loadAnnouncements(List<GroupAnnouncement> out, long groupId) {
        return load(out, groupId);
    }
}
