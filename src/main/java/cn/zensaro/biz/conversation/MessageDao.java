/*
 * Stores and reads chat messages in per-conversation SQLite tables, with the table name passed in
 * as str. Each read or write first checks that the table exists, either directly with
 * hasConversationTable or as a Task with checkMessageTable. When the table is missing it logs a
 * warning and returns false, null or the caller's list unchanged. toContentValues turns a
 * MessageEntity into a row, and parseEntity turns the current cursor row back into one, sometimes
 * queuing write-backs that repair the row. Inserts are de-duplicated by server message id through
 * getLocalId, and the batch-save and receipt paths run inside Database.runInTransaction.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.core.config.AppKeyProvider;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.db.schema.ConversationCreateEvent;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.biz.message.dispatch.MessageConverter;
import cn.zensaro.biz.request.proto.ProtoResult;
import cn.zensaro.core.db.Transaction;
import cn.zensaro.log.Logger;
import com.google.gson.reflect.TypeToken;
import cn.zensaro.util.JsonBeanParser;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageDao {
    /**
     * Strings filled once by the static block below and shared by every method here as
     * ContentValues and column keys, selection clauses, SQL fragments and log tags and messages.
     * The same index always means the same key, so the row layout written by toContentValues and
     * read by parseEntity depends on these indices staying matched.
     */
    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        String[] decoded = new String[48];
        String encoded = "";
        // state starts at -1, so the default branch fills slot 0 first. Each numbered state then
        // fills the next slot and moves slot up by one, until state 46 fills slot 47, the last of
        // the 48. It then publishes the array as STRINGS and leaves the outer loop.
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decodeNext = length <= 1;
            while (true) {
                if (decodeNext) {
                    int next = pos;
                    while (true) {
                        char c = chars[pos];
                        int keyIndex = next % 5;
                        chars[pos] = (char) (c ^ (keyIndex == 0 ? 'd' : keyIndex == 1 ? '\u0015' : keyIndex == 2 ? 'Y' : keyIndex != 3 ? 'I' : 'a'));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    decodeNext = false;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            break;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            break;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            break;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            break;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            break;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            state = 9;
                            slot = 10;
                            break;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            state = 10;
                            slot = 11;
                            break;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            state = 11;
                            slot = 12;
                            break;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            state = 12;
                            slot = 13;
                            break;
                        case 12:
                            decoded[slot] = value;
                            encoded = "";
                            state = 13;
                            slot = 14;
                            break;
                        case 13:
                            decoded[slot] = value;
                            encoded = "";
                            state = 14;
                            slot = 15;
                            break;
                        case 14:
                            decoded[slot] = value;
                            encoded = "";
                            state = 15;
                            slot = 16;
                            break;
                        case 15:
                            decoded[slot] = value;
                            encoded = "";
                            state = 16;
                            slot = 17;
                            break;
                        case 16:
                            decoded[slot] = value;
                            encoded = "";
                            state = 17;
                            slot = 18;
                            break;
                        case 17:
                            decoded[slot] = value;
                            encoded = "";
                            state = 18;
                            slot = 19;
                            break;
                        case 18:
                            decoded[slot] = value;
                            encoded = "";
                            state = 19;
                            slot = 20;
                            break;
                        case 19:
                            decoded[slot] = value;
                            encoded = "";
                            state = 20;
                            slot = 21;
                            break;
                        case 20:
                            decoded[slot] = value;
                            encoded = "";
                            state = 21;
                            slot = 22;
                            break;
                        case 21:
                            decoded[slot] = value;
                            encoded = "";
                            state = 22;
                            slot = 23;
                            break;
                        case 22:
                            decoded[slot] = value;
                            encoded = "";
                            state = 23;
                            slot = 24;
                            break;
                        case 23:
                            decoded[slot] = value;
                            encoded = "";
                            state = 24;
                            slot = 25;
                            break;
                        case 24:
                            decoded[slot] = value;
                            encoded = "";
                            state = 25;
                            slot = 26;
                            break;
                        case 25:
                            decoded[slot] = value;
                            encoded = "";
                            state = 26;
                            slot = 27;
                            break;
                        case 26:
                            decoded[slot] = value;
                            encoded = "";
                            state = 27;
                            slot = 28;
                            break;
                        case 27:
                            decoded[slot] = value;
                            encoded = "";
                            state = 28;
                            slot = 29;
                            break;
                        case 28:
                            decoded[slot] = value;
                            encoded = "";
                            state = 29;
                            slot = 30;
                            break;
                        case 29:
                            decoded[slot] = value;
                            encoded = "";
                            state = 30;
                            slot = 31;
                            break;
                        case 30:
                            decoded[slot] = value;
                            encoded = "";
                            state = 31;
                            slot = 32;
                            break;
                        case 31:
                            decoded[slot] = value;
                            encoded = "";
                            state = 32;
                            slot = 33;
                            break;
                        case 32:
                            decoded[slot] = value;
                            encoded = "";
                            state = 33;
                            slot = 34;
                            break;
                        case 33:
                            decoded[slot] = value;
                            encoded = "";
                            state = 34;
                            slot = 35;
                            break;
                        case 34:
                            decoded[slot] = value;
                            encoded = "";
                            state = 35;
                            slot = 36;
                            break;
                        case 35:
                            decoded[slot] = value;
                            encoded = "";
                            state = 36;
                            slot = 37;
                            break;
                        case 36:
                            decoded[slot] = value;
                            encoded = "";
                            state = 37;
                            slot = 38;
                            break;
                        case 37:
                            decoded[slot] = value;
                            encoded = "";
                            state = 38;
                            slot = 39;
                            break;
                        case 38:
                            decoded[slot] = value;
                            encoded = "";
                            state = 39;
                            slot = 40;
                            break;
                        case 39:
                            decoded[slot] = value;
                            encoded = "";
                            state = 40;
                            slot = 41;
                            break;
                        case 40:
                            decoded[slot] = value;
                            encoded = "";
                            state = 41;
                            slot = 42;
                            break;
                        case 41:
                            decoded[slot] = value;
                            encoded = "";
                            state = 42;
                            slot = 43;
                            break;
                        case 42:
                            decoded[slot] = value;
                            encoded = "";
                            state = 43;
                            slot = 44;
                            break;
                        case 43:
                            decoded[slot] = value;
                            encoded = "";
                            state = 44;
                            slot = 45;
                            break;
                        case 44:
                            decoded[slot] = value;
                            encoded = "";
                            state = 45;
                            slot = 46;
                            break;
                        case 45:
                            decoded[slot] = value;
                            encoded = "";
                            state = 46;
                            slot = 47;
                            break;
                        case 46:
                            decoded[slot] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                decodeNext = true;
            }
        }
    }

    /**
     * Saves a batch of messages to table str in one transaction and resolves to true once every
     * entity is stored. Nothing is written, and the result is false, when the table is missing or
     * j is not the uid of the current session. A message whose server id already has a row reuses
     * that row's local id instead of being inserted again, so replaying the same batch creates no
     * duplicates. Every entity leaves with its local id set.
     */
    public static Task<Boolean> saveMessageBatch(final long j, final Collection<MessageEntity> collection, final String str) {
        return Database.runInTransaction(new Database.TransactionCallback() {
            // Log tag, log messages and exception text used only by this callback; index 2 is the
            // tag for both log calls.
            private static final String[] STRINGS;

            static {
                // state -1 fills slot 0, state 0 fills slot 1, state 1 fills slot 2, and state 2
                // fills slot 3, the last of 4, before publishing the array.
                String[] decoded = new String[4];
                String encoded = "";
                int state = -1;
                int slot = 0;
                outer:
                while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos = 0;
                    boolean decodeNext = length <= 1;
                    while (true) {
                        if (decodeNext) {
                            int next = pos;
                            while (true) {
                                char c = chars[pos];
                                int keyIndex = next % 5;
                                chars[pos] = (char) (c ^ (keyIndex == 0 ? '<' : keyIndex == 1 ? 'b' : keyIndex == 2 ? 's' : keyIndex != 3 ? '+' : 'c'));
                                next++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = next;
                            decodeNext = false;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            switch (state) {
                                case 0:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 1;
                                    slot = 2;
                                    break;
                                case 1:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 2;
                                    slot = 3;
                                    break;
                                case 2:
                                    decoded[slot] = value;
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    decoded[slot] = value;
                                    encoded = "";
                                    slot = 1;
                                    state = 0;
                                    break;
                            }
                            break;
                        }
                        decodeNext = true;
                    }
                }
            }

            @Override
            public final Object execInTransaction(Transaction transaction) throws JMessageException {
                boolean saved = false;
                if (MessageDao.hasConversationTable(str)) {
                    // A batch addressed to another uid is refused as a whole, so messages cannot
                    // land in the tables of a user who is no longer signed in.
                    if (j != SdkInfo.getCurrentUid()) {
                        Logger.error(STRINGS[2], STRINGS[0]);
                    } else {
                        for (MessageEntity messageEntity : collection) {
                            ContentValues toContentValues = MessageDao.toContentValues(messageEntity);
                            // getServerMessageId is unboxed here, so every entity in the batch
                            // must carry a non-null server id; getLocalId answers 0 when no row
                            // has that id yet.
                            int localId = MessageDao.getLocalId(messageEntity.getServerMessageId().longValue(), str);
                            long rowId;
                            if (localId == 0) {
                                rowId = Database.insert(str, toContentValues, 4);
                                // A row id of zero or less counts as a failed insert and throws
                                // out of the callback, so the rest of the batch is not processed.
                                if (rowId <= 0) {
                                    throw new JMessageException(STRINGS[3]);
                                }
                            } else {
                                rowId = localId;
                            }
                            // Row ids are narrowed to int; the ids are set entity by entity as the
                            // loop goes, so those handled before a throw already carry theirs.
                            messageEntity.setId((int) rowId);
                        }
                        saved = true;
                    }
                } else {
                    Logger.warn(STRINGS[2], STRINGS[1]);
                }
                return Boolean.valueOf(saved);
            }
        });
    }

    /**
     * Updates one row of table str with the given values, but only after the asynchronous table
     * check finds the table. i is bound as the single argument of the selection in STRINGS[1]. The
     * Task resolves to whatever Database.updateAsync resolves to, or to false when the table is
     * absent.
     */
    private static Task<Boolean> updateMessageValues(final String str, final int i, final ContentValues contentValues) {
        return checkMessageTable(str).continueWithTask(new TaskContinuation() {
            private static final String[] STRINGS;

            static {
                // The default branch fills slot 0, state 0 fills slot 1, and state 1 fills slot 2
                // and publishes the 3-entry array.
                String[] decoded = new String[3];
                String encoded = "";
                int state = -1;
                int slot = 0;
                outer:
                while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos = 0;
                    boolean decodeNext = length <= 1;
                    while (true) {
                        if (decodeNext) {
                            int next = pos;
                            while (true) {
                                char c = chars[pos];
                                int keyIndex = next % 5;
                                chars[pos] = (char) (c ^ (keyIndex == 0 ? 'P' : keyIndex == 1 ? '#' : keyIndex == 2 ? 'q' : keyIndex != 3 ? 't' : '\n'));
                                next++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = next;
                            decodeNext = false;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            if (state != 0) {
                                if (state != 1) {
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 0;
                                    slot = 1;
                                    break;
                                }
                                decoded[slot] = value;
                                STRINGS = decoded;
                                break outer;
                            } else {
                                decoded[slot] = value;
                                encoded = "";
                                state = 1;
                                slot = 2;
                                break;
                            }
                        }
                        decodeNext = true;
                    }
                }
            }

            @Override
            public final Object then(Task task) throws Exception {
                // The previous task comes from checkMessageTable, whose result is always a
                // Boolean, so this cast and unboxing do not fail.
                if (((Boolean) task.getResult()).booleanValue()) {
                    return Database.updateAsync(str, contentValues, StringUtils.joinStrings(new String[]{STRINGS[1]}), new String[]{String.valueOf(i)});
                }
                Logger.warn(STRINGS[2], STRINGS[0]);
                return Task.forResult(Boolean.valueOf(false));
            }
        });
    }

    /**
     * Rewrites only the stored content JSON of local row i, asynchronously; the content type
     * column is left as it was, unlike updateContentById.
     */
    public static Task<Boolean> updateMessageContent(String str, int i, MessageContent messageContent) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[10], messageContent.toJson());
        return updateMessageValues(str, i, contentValues);
    }

    /**
     * Stores the status by its enum text; parseEntity reads it back with MessageStatus.valueOf, so
     * the stored text must stay a constant name.
     */
    public static Task<Boolean> updateMessageStatus(String str, int i, MessageStatus messageStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[24], messageStatus.toString());
        return updateMessageValues(str, i, contentValues);
    }

    /**
     * In one transaction, applies server receipt records to table str and returns one receipt meta
     * per message whose count went down. A record only takes effect when its unreceipt count is
     * below the count already stored. For example, a stored 3 and a reported 1 updates the row and
     * adds a meta, while a reported 3 or 4 changes nothing.
     */
    public static Task<List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>> updateReceipts(final String str, final Collection<ProtoResult.UnreceiptRecord> collection) {
        return Database.runInTransaction(new Database.TransactionCallback() {
            private static final String[] STRINGS;

            static {
                // The default branch fills slot 0 and states 0 to 5 fill slots 1 to 6; state 5
                // then publishes the 7-entry array.
                String[] decoded = new String[7];
                String encoded = "";
                int state = -1;
                int slot = 0;
                outer:
                while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos = 0;
                    boolean decodeNext = length <= 1;
                    while (true) {
                        if (decodeNext) {
                            int next = pos;
                            while (true) {
                                char c = chars[pos];
                                int keyIndex = next % 5;
                                chars[pos] = (char) (c ^ (keyIndex == 0 ? '\u0018' : keyIndex == 1 ? 'W' : keyIndex == 2 ? 'F' : keyIndex != 3 ? '$' : '}'));
                                next++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = next;
                            decodeNext = false;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            switch (state) {
                                case 0:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 1;
                                    slot = 2;
                                    break;
                                case 1:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 2;
                                    slot = 3;
                                    break;
                                case 2:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 3;
                                    slot = 4;
                                    break;
                                case 3:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 4;
                                    slot = 5;
                                    break;
                                case 4:
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 5;
                                    slot = 6;
                                    break;
                                case 5:
                                    decoded[slot] = value;
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    decoded[slot] = value;
                                    encoded = "";
                                    slot = 1;
                                    state = 0;
                                    break;
                            }
                            break;
                        }
                        decodeNext = true;
                    }
                }
            }

            @Override
            public final Object execInTransaction(Transaction transaction) throws JMessageException {
                // Every server id is seeded with 0 so that ids with no row in the table keep 0
                // after loading. Since no count is below 0, records for unknown messages are
                // skipped.
                Map hashMap = new HashMap();
                for (ProtoResult.UnreceiptRecord unreceiptRecord : collection) {
                    hashMap.put(Long.valueOf(unreceiptRecord.getMessageId()), Integer.valueOf(0));
                }
                // Replaces each seeded 0 with the unreceipt count stored for that server id,
                // reading inside the same transaction as the writes below.
                MessageDao.loadUnreceiptCounts(hashMap, str);
                List arrayList = new ArrayList();
                // One ContentValues is reused for every record; both keys are overwritten on each
                // update, so no value from an earlier record leaks into a later one.
                ContentValues contentValues = new ContentValues();
                for (ProtoResult.UnreceiptRecord unreceiptRecord2 : collection) {
                    Logger.debug(STRINGS[6], new StringBuilder(STRINGS[3]).append(unreceiptRecord2.getMessageId()).append(STRINGS[4]).append(unreceiptRecord2.getUnreceiptMtime()).append(STRINGS[2]).append(unreceiptRecord2.getUnreceiptCount()).append(STRINGS[1]).append(hashMap.get(Long.valueOf(unreceiptRecord2.getMessageId()))).toString());
                    // The map is not refreshed after a write. If the same message id appears
                    // twice, both records are compared with the original stored count, and the
                    // later qualifying one is written last.
                    if (unreceiptRecord2.getUnreceiptCount() < ((Integer) hashMap.get(Long.valueOf(unreceiptRecord2.getMessageId()))).intValue()) {
                        contentValues.put(STRINGS[0], Integer.valueOf(unreceiptRecord2.getUnreceiptCount()));
                        contentValues.put(STRINGS[5], Long.valueOf(unreceiptRecord2.getUnreceiptMtime()));
                        MessageDao.updateMessageByServerId(str, unreceiptRecord2.getMessageId(), contentValues);
                        arrayList.add(new MessageReceiptStatusChangeEvent.MessageReceiptMeta(unreceiptRecord2.getMessageId(), unreceiptRecord2.getUnreceiptCount(), unreceiptRecord2.getUnreceiptMtime()));
                    }
                }
                return arrayList;
            }
        });
    }

    /**
     * Looks up a message by its local row id (the column keyed by STRINGS[8]) and fills in target
     * info and type. Returns null when the table is missing or no row matches.
     */
    public static MessageEntity getMessageByMsgId(int i, Object obj, ConversationType conversationType, String str) {
        if (hasConversationTable(str)) {
            return parseFirstMessage(Database.query(str, null, StringUtils.joinStrings(new String[]{STRINGS[8]}), new String[]{String.valueOf(i)}, STRINGS[0], null), str, obj, conversationType);
        }
        Logger.warn(STRINGS[2], STRINGS[41]);
        return null;
    }

    /**
     * Same as getMessageByMsgId but matches on the server message id column keyed by STRINGS[19],
     * the key getLocalId and the receipt updates also use.
     */
    public static MessageEntity getMessageByServerId(long j, Object obj, ConversationType conversationType, String str) {
        if (hasConversationTable(str)) {
            return parseFirstMessage(Database.query(str, null, StringUtils.joinStrings(new String[]{STRINGS[19]}), new String[]{String.valueOf(j)}, STRINGS[0], null), str, obj, conversationType);
        }
        Logger.warn(STRINGS[2], STRINGS[41]);
        return null;
    }

    /**
     * Parses only the first row of the cursor. Returns null for a null or empty cursor and closes
     * any non-null cursor before returning. A failure while parsing closes the cursor and is
     * rethrown.
     */
    private static MessageEntity parseFirstMessage(Cursor cursor, String str, Object obj, ConversationType conversationType) {
        MessageEntity messageEntity = null;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return null;
            }
        } else {
            try {
                if (cursor.moveToFirst()) {
                    messageEntity = parseMessageRow(str, cursor, obj, conversationType);
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        cursor.close();
        return messageEntity;
    }

    /**
     * Runs a query over the whole table, with no selection, and parses the first row it returns;
     * null when the table is missing or empty.
     */
    public static MessageEntity getLatestMessage(Object obj, ConversationType conversationType, String str) {
        if (hasConversationTable(str)) {
            return parseFirstMessageOrNull(Database.query(str, null, null, null, STRINGS[40], ""), str, obj, conversationType);
        }
        Logger.warn(STRINGS[2], STRINGS[39]);
        return null;
    }

    /**
     * Builds a MessageEntity from the cursor's current row without moving the cursor. The content
     * type decides the path. A known type has its stored JSON parsed with MessageContent.fromJson.
     * An unknown type is rebuilt by MessageConverter.buildMessage from the raw content column,
     * which toContentValues fills from rawContent. If buildMessage gives null, nothing else is
     * read and null is returned. Reading can also start asynchronous writes that are not awaited:
     * a blank app key is back-filled, and a type that was unknown on disk but resolves now is
     * saved.
     */
    private static MessageEntity parseEntity(String str, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ContentType contentType;
        MessageEntity messageEntity;
        String string = cursor.getString(cursor.getColumnIndex(STRINGS[26]));
        long j = cursor.getLong(cursor.getColumnIndex(STRINGS[21]));
        long j2 = cursor.getLong(cursor.getColumnIndex(STRINGS[19]));
        int i = cursor.getInt(cursor.getColumnIndex(STRINGS[8]));
        try {
            // Enum.valueOf throws IllegalArgumentException for text that names no constant. Such
            // rows are treated as unknown so that one bad row does not stop a whole list from
            // loading.
            contentType = ContentType.valueOf(string);
        } catch (IllegalArgumentException e) {
            contentType = ContentType.unknown;
        }
        if (contentType == ContentType.unknown) {
            Logger.info(STRINGS[2], STRINGS[20]);
            // The rebuild uses the stored direction, create time and server id; the other
            // arguments are fixed values.
            messageEntity = MessageConverter.buildMessage(cursor.getString(cursor.getColumnIndex(STRINGS[17])), MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[25]))), j, j2, 0, 0L, null, false);
        } else {
            messageEntity = new MessageEntity();
            messageEntity.setContent(MessageContent.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[10])), contentType));
            messageEntity.setContentType(contentType);
            messageEntity.setContentTypeString(string);
            messageEntity.setCreateTime(j);
            messageEntity.setServerMessageId(Long.valueOf(j2));
        }
        if (messageEntity != null) {
            // Common fields are copied for both build paths; the entity is marked as loaded from
            // the database before the local id is set.
            messageEntity.markLoadedFromDb();
            messageEntity.setId(i);
            messageEntity.setFromName(cursor.getString(cursor.getColumnIndex(STRINGS[14])));
            messageEntity.setFromID(cursor.getString(cursor.getColumnIndex(STRINGS[12])));
            // Direction and status must hold exact enum names, or valueOf throws and the exception
            // escapes to the caller.
            messageEntity.setDirect(MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[25]))));
            messageEntity.setStatus(MessageStatus.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[24]))));
            messageEntity.setFlag(Integer.valueOf(cursor.getInt(cursor.getColumnIndex(STRINGS[22]))));
            // have-read comes back as the int 1 or 0 that toContentValues stores.
            messageEntity.setHaveRead(cursor.getInt(cursor.getColumnIndex(STRINGS[16])));
            messageEntity.setUnreceiptCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[23])));
            messageEntity.setUnreceiptMtime(cursor.getLong(cursor.getColumnIndex(STRINGS[11])));
            // The id list is stored as JSON by toContentValues and read back here as a List<Long>.
            messageEntity.setIdList(JsonBeanParser.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[18])), new TypeToken<List<Long>>() {
            }));
            string = cursor.getString(cursor.getColumnIndex(STRINGS[13]));
            // Rows with no stored app key are treated as coming from the current app key.
            if (TextUtils.isEmpty(string)) {
                messageEntity.setFromAppKey(AppKeyProvider.getAppKey());
                int id = messageEntity.getId();
                // When the SDK is not initialized nothing is written back; the entity still
                // carries the current app key for this read.
                if (!BizHelper.checkSdkInit(STRINGS[15])) {
                    Task.forResult(Boolean.valueOf(false));
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(STRINGS[13], AppKeyProvider.getAppKey());
                    // Back-fills the app key column of this row asynchronously through
                    // MessageUpdateCallback. The write is not awaited, so the method returns
                    // before it lands.
                    checkMessageTable(str).continueWithTask(new MessageUpdateCallback(str, contentValues, id));
                }
            } else {
                messageEntity.setFromAppKey(string);
            }
            // The row was stored as unknown but buildMessage produced a known type. That type and
            // the rebuilt content are saved, so later reads take the direct JSON path.
            if (contentType == ContentType.unknown && messageEntity.getContentType() != ContentType.unknown) {
                int id2 = messageEntity.getId();
                ContentType contentType3 = messageEntity.getContentType();
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put(STRINGS[26], contentType3.toString());
                // Two separate asynchronous updates, neither awaited nor wrapped in a transaction,
                // so either may be applied without the other.
                updateMessageValues(str, id2, contentValues2);
                updateMessageContent(str, messageEntity.getId(), messageEntity.getContent());
            }
        }
        return messageEntity;
    }

    /**
     * Adds the caller's target info and conversation type to the parsed entity; a null from
     * parseEntity is passed through unchanged.
     */
    private static MessageEntity parseMessageRow(String str, Cursor cursor, Object obj, ConversationType conversationType) {
        MessageEntity parseEntity = parseEntity(str, cursor);
        if (parseEntity == null) {
            return null;
        }
        parseEntity.setTargetInfo(obj);
        parseEntity.setTargetType(conversationType);
        return parseEntity;
    }

    /**
     * Deletes every row but keeps the table; the result is Database.delete's, or false when the
     * table is missing.
     */
    public static Boolean clearConversation(String str) {
        if (hasConversationTable(str)) {
            return Boolean.valueOf(Database.delete(str, null, null));
        }
        Logger.warn(STRINGS[2], STRINGS[31]);
        return Boolean.valueOf(false);
    }

    /**
     * Saves one message and returns its local row id, or 0 when no table exists for it. The table
     * is created first when it is missing but ConversationDao still has the conversation. A server
     * id of 0 always inserts a new row. Any other server id reuses an existing row: for example,
     * server id 55 already stored as local row 7 returns 7 and inserts nothing.
     */
    public static Long saveMessage(MessageEntity messageEntity, String str) {
        ContentValues contentValues = toContentValues(messageEntity);
        if (!hasConversationTable(str) && ConversationDao.queryConversation(messageEntity.getTargetType(), messageEntity.getTargetID(), messageEntity.getTargetAppKey()) != null) {
            // Creates the table from the SQL that ConversationCreateEvent builds for this name, so
            // a message arriving for a known conversation is not dropped.
            Database.execSQL(ConversationCreateEvent.build(str));
        }
        long localId = 0;
        if (hasConversationTable(str)) {
            // getServerMessageId is unboxed twice, so it must not be null.
            localId = 0 != messageEntity.getServerMessageId().longValue() ? getLocalId(messageEntity.getServerMessageId().longValue(), str) : 0;
            if (0 == localId) {
                localId = Database.insert(str, contentValues, 4);
            }
            // The entity's id is set even when the row already existed, so callers always get the
            // stored row id back.
            messageEntity.setId((int) localId);
        } else {
            Logger.warn(STRINGS[2], STRINGS[46]);
        }
        return Long.valueOf(localId);
    }

    /**
     * Collects, in cursor order, the values of the column that toContentValues fills with the
     * create time, from rows chosen by a raw SQL string. The string joins STRINGS[35], the table
     * name, STRINGS[33] and i. Returns an empty list when the table is missing or no rows match.
     */
    public static List<Long> listMessageIds(int i, String str) {
        List<Long> arrayList = new ArrayList();
        if (hasConversationTable(str)) {
            // The table name and i are pasted into the SQL text rather than bound, so str must be
            // a usable table name.
            Cursor cursor = Database.rawQuery(new StringBuilder(STRINGS[35]).append(str).append(STRINGS[33]).append(i).toString(), null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                try {
                    while (cursor.moveToNext()) {
                        arrayList.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex(STRINGS[21]))));
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
                cursor.close();
            }
        }
        Logger.debug(STRINGS[2], new StringBuilder(STRINGS[32]).append(i).append(STRINGS[34]).append(str).append(STRINGS[36]).append(arrayList).toString());
        return arrayList;
    }

    /**
     * Appends a parsed entity for each remaining row to the caller's list and returns that same
     * list. It then closes the cursor, also when parsing throws. The raw cast adds MessageEntity
     * objects whatever T is, and a row that parses to null is added as null.
     */
    private static <T extends Message> List<T> fillMessages(Cursor cursor, List<T> list, String str, Object obj, ConversationType conversationType) {
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return list;
            }
        } else {
            try {
                while (cursor.moveToNext()) {
                    ((List) list).add(parseMessageRow(str, cursor, obj, conversationType));
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Pages through table str with the fragment STRINGS[47]; i and i2 go into the SQL through
     * queryMessages, with i2 written before i.
     */
    public static <T extends Message> List<T> getMessagesPage(ArrayList<T> arrayList, int i, int i2, Object obj, ConversationType conversationType, String str) throws SQLiteException {
        return queryMessages(arrayList, STRINGS[47], i, i2, obj, conversationType, str);
    }

    /**
     * Returns every row of table str, parsed and appended to the caller's list.
     */
    public static <T extends Message> List<T> getMessages(ArrayList<T> arrayList, Object obj, ConversationType conversationType, String str) {
        if (hasConversationTable(str)) {
            return fillMessages(Database.query(str, null, null, null, STRINGS[0], null), arrayList, str, obj, conversationType);
        }
        Logger.warn(STRINGS[2], STRINGS[1]);
        return arrayList;
    }

    /**
     * Builds a raw query from STRINGS[4], the table name str2, STRINGS[7], the fragment str,
     * STRINGS[6], i2, STRINGS[3] and i in that order. The resulting rows fill the caller's list.
     * All of these are pasted into the SQL text, none are bound.
     */
    private static <T extends Message> List<T> queryMessages(ArrayList<T> arrayList, String str, int i, int i2, Object obj, ConversationType conversationType, String str2) {
        if (hasConversationTable(str2)) {
            return fillMessages(Database.rawQuery(new StringBuilder(STRINGS[4]).append(str2).append(STRINGS[7]).append(str).append(STRINGS[6]).append(i2).append(STRINGS[3]).append(i).toString(), null), arrayList, str2, obj, conversationType);
        }
        Logger.warn(STRINGS[2], STRINGS[5]);
        return arrayList;
    }

    /**
     * Fills the given map in place. It maps server message id (Long) to unreceipt count (Integer)
     * and overwrites only the keys found in the table. Keys with no row keep their prior value. An
     * empty map returns at once without a query or the second log line.
     */
    static void loadUnreceiptCounts(Map map, String str) {
        Logger.debug(STRINGS[2], new StringBuilder(STRINGS[42]).append(str).append(STRINGS[44]).append(map).toString());
        if (!map.isEmpty()) {
            if (hasConversationTable(str)) {
                // The selection is built by StringUtils.joinIds from the server id key and every
                // map key, so one query covers all ids.
                Cursor cursor = Database.query(str, new String[]{STRINGS[19], STRINGS[23]}, StringUtils.joinIds(STRINGS[19], map.keySet()), null, null, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    try {
                        while (cursor.moveToNext()) {
                            map.put(Long.valueOf(cursor.getLong(cursor.getColumnIndex(STRINGS[19]))), Integer.valueOf(cursor.getInt(cursor.getColumnIndex(STRINGS[23]))));
                        }
                    } catch (Throwable th) {
                        cursor.close();
                        throw th;
                    }
                    cursor.close();
                }
            }
            Logger.debug(STRINGS[2], new StringBuilder(STRINGS[43]).append(map).toString());
        }
    }

    /**
     * Synchronously overwrites the create time of local row i; true only when updateMessageById
     * reports success.
     */
    public static boolean updateCreateTime(String str, int i, long j) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[21], Long.valueOf(j));
        return updateMessageById(str, i, contentValues).booleanValue();
    }

    /**
     * Synchronously sets the server message id of local row i, the id that later de-duplicates
     * inserts and matches receipts.
     */
    public static boolean updateServerMessageId(String str, int i, Long l) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[19], l);
        return updateMessageById(str, i, contentValues).booleanValue();
    }

    /**
     * Applies a receipt update only when j2 is strictly newer than the stored unreceipt time. For
     * example, with a stored 1000, j2 = 1000 returns false and j2 = 1001 writes. A missing table
     * or row reads as 0, so any positive j2 tries an update by server id.
     */
    public static boolean updateUnreceiptCount(String str, long j, int i, long j2) {
        if (j2 <= getUnreceiptMtime(j, str)) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[23], Integer.valueOf(i));
        contentValues.put(STRINGS[11], Long.valueOf(j2));
        return updateMessageByServerId(str, j, contentValues).booleanValue();
    }

    /**
     * Returns the local row id for server id j, or 0 when no row matches. It does not check that
     * the table exists, so callers do that first.
     */
    private static int getLocalId(long j, String str) {
        Cursor cursor = Database.query(str, new String[]{STRINGS[8]}, StringUtils.joinStrings(new String[]{STRINGS[19]}), new String[]{String.valueOf(j)}, null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        // At least one row exists, so moving to the next row lands on the first match.
        cursor.moveToNext();
        int i = cursor.getInt(cursor.getColumnIndex(STRINGS[8]));
        cursor.close();
        return i;
    }

    /**
     * Builds the full row for an entity: sender, direction, id list as JSON, content JSON, type,
     * status, create time, app key, server id, raw content, flag, have-read as 1 or 0, and the
     * unreceipt count and time. getFlag is unboxed, so it must be non-null.
     */
    private static ContentValues toContentValues(MessageEntity messageEntity) {
        String json;
        String str;
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[14], messageEntity.getFromName());
        contentValues.put(STRINGS[12], messageEntity.getFromID());
        contentValues.put(STRINGS[25], messageEntity.getDirect().toString());
        contentValues.put(STRINGS[18], JsonBeanParser.toJson(messageEntity.getIdList()));
        // Both branches write the same key; custom content gets its JSON through the CustomContent
        // type.
        if (ContentType.custom == messageEntity.getContentType()) {
            json = ((CustomContent) messageEntity.getContent()).toJson();
            str = STRINGS[10];
        } else {
            json = messageEntity.getContent().toJson();
            str = STRINGS[10];
        }
        contentValues.put(str, json);
        contentValues.put(STRINGS[26], messageEntity.getContentType().toString());
        contentValues.put(STRINGS[24], messageEntity.getStatus().toString());
        contentValues.put(STRINGS[21], Long.valueOf(messageEntity.getCreateTime()));
        contentValues.put(STRINGS[13], messageEntity.getFromAppKey());
        contentValues.put(STRINGS[19], messageEntity.getServerMessageId());
        contentValues.put(STRINGS[17], messageEntity.rawContent);
        contentValues.put(STRINGS[22], Integer.valueOf(messageEntity.getFlag().intValue()));
        contentValues.put(STRINGS[16], Integer.valueOf(messageEntity.haveRead() ? 1 : 0));
        contentValues.put(STRINGS[23], Integer.valueOf(messageEntity.getUnreceiptCnt()));
        contentValues.put(STRINGS[11], Long.valueOf(messageEntity.getUnreceiptMtime()));
        return contentValues;
    }

    /**
     * Same as parseFirstMessage: first row only, null for a null or empty cursor, and the cursor
     * is always closed.
     */
    private static MessageEntity parseFirstMessageOrNull(Cursor cursor, String str, Object obj, ConversationType conversationType) {
        MessageEntity messageEntity = null;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor == null) {
                return null;
            }
        } else {
            try {
                if (cursor.moveToFirst()) {
                    messageEntity = parseMessageRow(str, cursor, obj, conversationType);
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        cursor.close();
        return messageEntity;
    }

    /**
     * Deletes the row whose local id equals i and returns the delete result; false when the table
     * is missing.
     */
    public static Boolean hasMessage(int i, String str) {
        if (hasConversationTable(str)) {
            return Database.delete(str, StringUtils.joinStrings(new String[]{STRINGS[8]}), new String[]{String.valueOf(i)});
        }
        Logger.warn(STRINGS[2], STRINGS[27]);
        return Boolean.valueOf(false);
    }

    /**
     * Synchronous update of the row matched by local id i; false when the table is missing.
     */
    private static Boolean updateMessageById(String str, int i, ContentValues contentValues) {
        if (hasConversationTable(str)) {
            return Database.update(str, contentValues, StringUtils.joinStrings(new String[]{STRINGS[8]}), new String[]{String.valueOf(i)});
        }
        Logger.warn(STRINGS[2], STRINGS[9]);
        return Boolean.valueOf(false);
    }

    /**
     * Synchronous update of the row matched by server message id j; false when the table is
     * missing.
     */
    private static Boolean updateMessageByServerId(String str, long j, ContentValues contentValues) {
        if (hasConversationTable(str)) {
            return Database.update(str, contentValues, StringUtils.joinStrings(new String[]{STRINGS[19]}), new String[]{String.valueOf(j)});
        }
        Logger.warn(STRINGS[2], STRINGS[9]);
        return Boolean.valueOf(false);
    }

    /**
     * Same paging as getMessagesPage, using STRINGS[45] as the fragment instead of STRINGS[47].
     */
    public static <T extends Message> List<T> getMessagesPageReversed(ArrayList<T> arrayList, int i, int i2, Object obj, ConversationType conversationType, String str) throws SQLiteException {
        return queryMessages(arrayList, STRINGS[45], i, i2, obj, conversationType, str);
    }

    /**
     * Runs the statement formed by STRINGS[38] followed by the table name, only when the table
     * exists; otherwise it only logs.
     */
    public static void deleteConversation(String str) {
        if (hasConversationTable(str)) {
            Database.execSQL(new StringBuilder(STRINGS[38]).append(str).toString());
        } else {
            Logger.warn(STRINGS[2], STRINGS[37]);
        }
    }

    /**
     * Reports whether the cursor has at least one row and closes every non-null cursor it is
     * given, so callers must not read from it afterwards.
     */
    private static boolean isCursorNonEmpty(Cursor cursor) {
        boolean z = false;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            z = true;
            cursor.close();
        }
        return z;
    }

    /**
     * Writes content JSON and content type together in one synchronous update, so the two columns
     * cannot disagree for this row.
     */
    public static boolean updateContentById(String str, int i, MessageContent messageContent) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[10], messageContent.toJson());
        contentValues.put(STRINGS[26], String.valueOf(messageContent.getContentType()));
        return updateMessageById(str, i, contentValues).booleanValue();
    }

    /**
     * Synchronous counterpart of updateMessageStatus, matching local row i.
     */
    public static boolean updateStatusById(String str, int i, MessageStatus messageStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(STRINGS[24], messageStatus.toString());
        return updateMessageById(str, i, contentValues).booleanValue();
    }

    /**
     * Returns the stored unreceipt time for server id j, or 0 when the table or row is missing;
     * updateUnreceiptCount compares against it.
     */
    private static long getUnreceiptMtime(long j, String str) {
        long j2 = 0;
        if (hasConversationTable(str)) {
            Cursor cursor = Database.query(str, new String[]{STRINGS[11]}, StringUtils.joinStrings(new String[]{STRINGS[19]}), new String[]{String.valueOf(j)}, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    if (cursor.moveToNext()) {
                        j2 = cursor.getLong(cursor.getColumnIndex(STRINGS[11]));
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        }
        Logger.debug(STRINGS[2], new StringBuilder(STRINGS[29]).append(j).append(STRINGS[30]).append(j2).toString());
        return j2;
    }

    /**
     * Asynchronous table check. A null or empty name resolves to false at once without a query;
     * otherwise the query is run and its cursor is judged, and closed, by isCursorNonEmpty.
     */
    private static Task<Boolean> checkMessageTable(String str) {
        if (TextUtils.isEmpty(str)) {
            return Task.forResult(Boolean.valueOf(false));
        }
        return Database.rawQueryAsync(new StringBuilder(STRINGS[28]).append(str).append("").toString(), null).continueWith(new TaskContinuation() {
            @Override
            public final Object then(Task task) throws Exception {
                return Boolean.valueOf(MessageDao.isCursorNonEmpty((Cursor) task.getResult()));
            }
        });
    }

    /**
     * Synchronous table check with the same query as checkMessageTable; a null or empty name is
     * false without touching the database.
     */
    private static Boolean hasConversationTable(String str) {
        if (TextUtils.isEmpty(str)) {
            return Boolean.valueOf(false);
        }
        Cursor cursor = Database.rawQuery(new StringBuilder(STRINGS[28]).append(str).append("").toString(), null);
        return Boolean.valueOf(isCursorNonEmpty(cursor));
    }
}
