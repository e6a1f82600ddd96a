/*
 * Stores and reads conversation records. It maps a BaseConversation to a ContentValues row, runs
 * updates, queries and deletes through Database, and rebuilds conversations from cursors, filling
 * in titles and avatars from the user and group caches. A row is matched on type and target id,
 * plus the target app key for every type except group and chatroom; getWhereColumns and
 * buildWhereArgs make the same split so the columns and values line up. createConversation looks
 * in ConversationCache under LOCK and, when nothing is cached, builds a new object and saves it,
 * either through an asynchronous chain that ends in UpdateFallbackCallback or on the calling
 * thread.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.event.model.ConversationCreateEvent;
import cn.zensaro.biz.event.model.ConversationUpdateEvent;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.GroupConversation;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.common.task.Task;
import cn.zensaro.log.Logger;
import cn.zensaro.util.Codec;
import cn.zensaro.core.config.AppKeyProvider;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationDao
{
    /**
     * Table of column names, SQL pieces and Logger text, read by index across the class; the
     * static block fills it once when the class loads, before any method can run.
     */
    private static final String[] STRINGS;
    /**
     * Serializes the cache lookup and creation steps of createConversation across threads.
     */
    private static final Object LOCK;

    /**
     * STRINGS and LOCK are assigned only after the loop ends, and by then every slot from 0 to 58
     * of the 59-entry array has been stored.
     */
    static
    {
        // Decodes the obfuscated string table.
        String[] decoded = new String[59];
        String encoded = "";
        int state = -1;
        int index = 0;
        outer:
        while (true)
        {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decode = length <= 1;
            while (true)
            {
                if (decode)
                {
                    int keyPos = pos;
                    while (true)
                    {
                        char ch = chars[pos];
                        // Each char is XORed with one of five key values, chosen by its position
                        // modulo 5.
                        int keyIndex = keyPos % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 27 : 124 : 45 : 62 : 77));
                        keyPos++;
                        if (length != 0)
                            break;
                        pos = length;
                    }
                    pos = keyPos;
                    decode = false;
                    continue;
                }
                if (length <= pos)
                {
                    // Interned, so every read of the same entry through STRINGS returns one shared
                    // instance.
                    decoded[index] = new String(chars).intern();
                    // State reaches 57 only after the entry at index 58, the last slot, has been
                    // stored, so this ends the outer loop.
                    if (state == 57)
                        break outer;
                    encoded = "";
                    state++;
                    index = state + 1;
                    break;
                }
                decode = true;
            }
        }
        STRINGS = decoded;
        LOCK = new Object();
    }

    /**
     * Builds the SQL from STRINGS[35] and appends STRINGS[36] plus the where clause only when
     * where is non-empty. It runs the SQL through Database.rawQuery with whereArgs and returns the
     * integer that readCount takes from the result, which is 0 for a null or empty cursor.
     */
    public static int deleteWhere(String where, String[] whereArgs)
    {
        String sql = STRINGS[35];
        if (!TextUtils.isEmpty(where))
            sql = STRINGS[35] + STRINGS[36] + where;
        return readCount(Database.rawQuery(sql, whereArgs));
    }

    /**
     * Copies each stored field of the conversation into one ContentValues row. The avatar path is
     * added only when the file exists on disk, so a missing file leaves that column out of the row
     * rather than writing it as null.
     */
    private static ContentValues toValues(BaseConversation conversation)
    {
        ContentValues values = new ContentValues();
        values.put(STRINGS[14], conversation.getId());
        values.put(STRINGS[12], conversation.getType().toString());
        values.put(STRINGS[11], conversation.getTargetId());
        values.put(STRINGS[16], Integer.valueOf(conversation.getUnReadMsgCnt()));
        values.put(STRINGS[18], conversation.getKey());
        values.put(STRINGS[6], conversation.getTitle());
        values.put(STRINGS[17], conversation.getTargetAppKey());
        values.put(STRINGS[10], Long.valueOf(conversation.getUpdateTime()));
        values.put(STRINGS[8], conversation.getExtra());
        File avatarFile = conversation.getAvatarFile();
        if ((avatarFile != null) && (avatarFile.exists()))
            values.put(STRINGS[23], avatarFile.getAbsolutePath());
        // The latest message must be a MessageEntity for this cast to succeed.
        MessageEntity latestMessage = (MessageEntity) conversation.getLatestMessage();
        if (latestMessage != null)
        {
            values.put(STRINGS[15], latestMessage.getContentType().toString());
            // Only text messages store their text; every other content type stores an empty
            // string, so the text column is always filled.
            if (latestMessage.getContentType().compareTo(ContentType.text) == 0)
            {
                TextContent textContent = (TextContent) latestMessage.getContent();
                values.put(STRINGS[19], textContent.getText());
            }
            else
            {
                values.put(STRINGS[19], "");
            }
            values.put(STRINGS[22], Long.valueOf(latestMessage.getCreateTime()));
        }
        else
        {
            // With no latest message, the row still records text type, empty text and the
            // conversation's own last-message date, so all three columns get a value.
            values.put(STRINGS[15], ContentType.text.toString());
            values.put(STRINGS[19], "");
            values.put(STRINGS[22], Long.valueOf(conversation.getLastMsgDate()));
        }
        return values;
    }

    /**
     * Applies values asynchronously to the rows that match type, target id and, for non-group
     * types, the app key. It returns an already completed false task, without touching the
     * database, when the SDK is not initialized or targetId is null.
     */
    public static Task<Boolean> updateConversation(ConversationType type, String targetId, String targetAppKey, ContentValues values)
    {
        boolean ready = BizHelper.checkSdkInit(STRINGS[53]);
        Boolean result = false;
        if (!ready)
            return Task.completed(result);
        // Only targetId is checked here; type must be non-null, because buildWhereArgs calls
        // type.toString().
        if (targetId == null)
        {
            Logger.warn(STRINGS[2], STRINGS[52] + type + STRINGS[5] + targetId);
            return Task.completed(result);
        }
        return Database.updateAsync(STRINGS[1], values, getWhereColumns(type), buildWhereArgs(type, targetId, targetAppKey));
    }

    /**
     * Writes the latest-message columns from message: text messages store their text, prompts
     * their prompt text, and every other type an empty string. With a null message, the type is
     * reset to text and the text emptied, while the date column is left as stored.
     */
    public static Task<Boolean> updateWithMessage(ConversationType type, String targetId, String targetAppKey, Message message)
    {
        ContentValues values = new ContentValues();
        String text = "";
        if (message != null)
        {
            values.put(STRINGS[15], message.getContentType().toString());
            // The content must be TextContent for text messages and PromptContent for prompts, or
            // these casts throw.
            if (ContentType.text == message.getContentType())
                text = ((TextContent) message.getContent()).getText();
            else if (ContentType.prompt == message.getContentType())
                text = ((PromptContent) message.getContent()).getPromptText();
            values.put(STRINGS[19], text);
            values.put(STRINGS[22], Long.valueOf(message.getCreateTime()));
        }
        else
        {
            values.put(STRINGS[15], ContentType.text.toString());
            values.put(STRINGS[19], "");
        }
        return updateConversation(type, targetId, targetAppKey, values);
    }

    /**
     * Passes the server time as the last-message date, no explicit title, and true, which selects
     * the asynchronous save path of createConversation.
     */
    public static BaseConversation getOrCreateConversation(ConversationType type, String targetId, String targetAppKey)
    {
        return createConversation(type, targetId, targetAppKey, null, BizHelper.getServerTime(), true);
    }

    /**
     * Returns the cached conversation when one exists; otherwise it builds one, fills in its title
     * and avatar, and saves it either asynchronously (async true) or on the calling thread. It
     * returns null when the uid check fails, type is null, targetId is empty, or a group or
     * chatroom targetId is not numeric. For example, type group with targetId "abc" logs the parse
     * error and returns null.
     */
    public static BaseConversation createConversation(ConversationType type, String targetId, String targetAppKey, String title, long lastMsgDate, boolean async)
    {
        if (!BizHelper.checkUidOrCallback(STRINGS[50], null))
            return null;
        if ((type != null) && (!TextUtils.isEmpty(targetId)))
        {
            if ((type == ConversationType.group) || (type == ConversationType.chatroom))
            {
                try
                {
                    // The parsed value is discarded; the call only checks that the id is numeric,
                    // which fillDisplayName relies on when it parses group ids.
                    Long.parseLong(targetId);
                }
                catch (NumberFormatException e)
                {
                    Logger.error(STRINGS[2], STRINGS[42], e);
                    return null;
                }
            }
            // A single chat with no app key falls back to the app's own key, so the cache lookup,
            // the where values and the hash all use the same key.
            if ((ConversationType.single == type) && (TextUtils.isEmpty(targetAppKey)))
                targetAppKey = AppKeyProvider.getAppKey();
            synchronized (LOCK)
            {
                // The lookup uses the normalized app key, so a single-chat call with an empty key
                // finds the same entry as a call that passes the app's key.
                BaseConversation conversation = ConversationCache.getInstance().getConversation(type, targetId, targetAppKey);
                if (conversation == null)
                {
                    // A chatroom target becomes a GroupConversation with no app key, keys or
                    // events. Single and group targets get a BaseConversation with both keys set
                    // and a create event and an update event posted.
                    if ((type != ConversationType.single) && (type != ConversationType.group))
                    {
                        if (type == ConversationType.chatroom)
                        {
                            conversation = new GroupConversation();
                            conversation.setType(type);
                            conversation.setTargetId(targetId);
                            conversation.setLastMsgDate(lastMsgDate);
                        }
                    }
                    else
                    {
                        conversation = new BaseConversation();
                        conversation.setType(type);
                        conversation.setTargetId(targetId);
                        conversation.setLastMsgDate(lastMsgDate);
                        conversation.setTargetAppKey(targetAppKey);
                        // Both keys come from the same hash of target id plus app key and differ
                        // only in their prefixes, STRINGS[40] and STRINGS[7].
                        String keyHash = buildHashId(conversation.getTargetId(), conversation.getTargetAppKey());
                        String secondaryHash = buildHashId(conversation.getTargetId(), conversation.getTargetAppKey());
                        conversation.setKey(STRINGS[40] + keyHash);
                        conversation.setSecondaryKey(STRINGS[7] + secondaryHash);
                        Logger.debug(STRINGS[2], STRINGS[49] + conversation.getSecondaryKey());
                        // These events are posted as soon as the object is built, before any
                        // database write below has started.
                        Database.postEvent(ConversationCreateEvent.create(conversation.getKey()));
                        Database.postEvent(ConversationUpdateEvent.create(conversation.getSecondaryKey()));
                    }
                    fillDisplayName(conversation, title);
                    if (async)
                    {
                        // The row is snapshotted here, after fillDisplayName has run, so the later
                        // asynchronous write stores the filled title and avatar path.
                        ContentValues values = toValues(conversation);
                        ConversationType conversationType = conversation.getType();
                        String conversationTargetId = conversation.getTargetId();
                        String conversationAppKey = conversation.getTargetAppKey();
                        Task existsTask;
                        if (!BizHelper.checkSdkInit(STRINGS[47]))
                        {
                            // A completed false result makes UpdateFallbackCallback insert the
                            // row.
                            existsTask = Task.completed(Boolean.valueOf(false));
                        }
                        else if ((conversationType != null) && (conversationTargetId != null))
                        {
                            String where = getWhereColumns(conversationType);
                            String[] whereArgs = buildWhereArgs(conversationType, conversationTargetId, conversationAppKey);
                            String sql = STRINGS[35];
                            if (!TextUtils.isEmpty(where))
                                sql = STRINGS[35] + STRINGS[36] + where;
                            // The query result passes through ConversationRefreshCallback and then
                            // UnreadCountCallback, which turns its Integer into true only when it
                            // is above zero; that Boolean decides between update and insert.
                            existsTask = Database.rawQueryAsync(sql, whereArgs).thenOnSuccess(new ConversationRefreshCallback()).thenOnSuccess(new UnreadCountCallback());
                        }
                        else
                        {
                            Logger.warn(STRINGS[2], STRINGS[45] + conversationType + STRINGS[46] + conversationTargetId + STRINGS[41] + conversationAppKey);
                            existsTask = Task.completed(Boolean.valueOf(false));
                        }
                        // Updates the stored row if it exists, otherwise inserts it.
                        existsTask.thenAlways(new UpdateFallbackCallback(values, conversation));
                    }
                    else
                    {
                        // Same row snapshot as the asynchronous path, but existence is decided on
                        // the calling thread: a count above zero from deleteWhere updates the row,
                        // and zero inserts it.
                        ContentValues values = toValues(conversation);
                        ConversationType conversationType = conversation.getType();
                        String conversationTargetId = conversation.getTargetId();
                        String conversationAppKey = conversation.getTargetAppKey();
                        boolean exists;
                        if (BizHelper.checkSdkInit(STRINGS[43]))
                        {
                            if ((conversationType != null) && (conversationTargetId != null))
                            {
                                exists = deleteWhere(getWhereColumns(conversationType), buildWhereArgs(conversationType, conversationTargetId, conversationAppKey)) > 0;
                            }
                            else
                            {
                                Logger.warn(STRINGS[2], STRINGS[48] + conversationType + STRINGS[46] + conversationTargetId + STRINGS[41] + conversationAppKey);
                                exists = false;
                            }
                        }
                        else
                        {
                            exists = false;
                        }
                        if (exists)
                            Database.update(STRINGS[1], values, STRINGS[39], new String[] { conversation.getId() });
                        else
                            Database.insert(STRINGS[1], values, 4);
                    }
                }
                // A cached conversation is returned without any database write. On the
                // asynchronous path, a new one is returned before its row is written.
                return conversation;
            }
        }
        Logger.error(STRINGS[2], STRINGS[44] + type + STRINGS[46] + targetId);
        return null;
    }

    /**
     * Lists the column names used to match a row: type, target id and app key for every type
     * except group and chatroom, which match on type and target id alone. buildWhereArgs follows
     * the same split, so the number of columns always equals the number of values.
     */
    private static String getWhereColumns(ConversationType type)
    {
        String columns;
        if ((ConversationType.group != type) && (ConversationType.chatroom != type))
            columns = StringUtils.joinStrings(new String[] { STRINGS[12], STRINGS[11], STRINGS[17] });
        else
            columns = StringUtils.joinStrings(new String[] { STRINGS[12], STRINGS[11] });
        return columns;
    }

    /**
     * Joins target id and app key and returns the absolute value of the String hash of the result
     * as decimal text. For example, "a" and "b" give "ab", whose hash is 97*31+98 = 3105, so the
     * result is "3105". A null app key is joined as the text "null", and a hash of
     * Integer.MIN_VALUE stays negative under Math.abs.
     */
    public static String buildHashId(String targetId, String targetAppKey)
    {
        Logger.debug(STRINGS[2], STRINGS[56] + targetId + STRINGS[57] + targetAppKey);
        Logger.debug(STRINGS[2], STRINGS[58] + String.valueOf(Math.abs((targetId + targetAppKey).hashCode())));
        return String.valueOf(Math.abs((targetId + targetAppKey).hashCode()));
    }

    /**
     * Returns the key column of each row; readKeys gives an empty list for a null or empty cursor.
     */
    public static List<String> listKeys()
    {
        return readKeys(Database.query(STRINGS[1], new String[0], null, null, null, null));
    }

    /**
     * Appends one conversation per cursor row to the caller's list and returns that same list. The
     * cursor is closed on every path, including when fromCursor throws, and each row is built as a
     * BaseConversation that is cast to T.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Conversation> List<T> fillConversations(Cursor cursor, List<T> conversations)
    {
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            try
            {
                while (cursor.moveToNext())
                    conversations.add((T) fromCursor(cursor));
            }
            finally
            {
                cursor.close();
            }
        }
        else if (cursor != null)
        {
            cursor.close();
        }
        return conversations;
    }

    /**
     * Runs the query with no selection and appends every resulting conversation to the given list.
     */
    public static <T extends Conversation> List<T> queryConversations(List<T> conversations)
    {
        return fillConversations(Database.query(STRINGS[1], null, null, null, STRINGS[51], null), conversations);
    }

    /**
     * Sets title and avatar by type. For a single chat, an explicit title wins, then the cached
     * user's note name, then the nickname, else the target id; with no cached user, the title or
     * the target id is used. For a group, the explicit title comes first, then the group name,
     * then the target id when the group is not cached, else groupInfo.buildDisplayName. A chatroom
     * gets its title or the target id and no avatar.
     */
    private static void fillDisplayName(BaseConversation conversation, String title)
    {
        ConversationType type = conversation.getType();
        String targetId = conversation.getTargetId();
        String targetAppKey = conversation.getTargetAppKey();
        File avatarFile = null;
        if (ConversationType.single == type)
        {
            UserInfo userInfo = UserInfoManager.getInstance().getUserByAccount(targetId, targetAppKey);
            if (userInfo != null)
            {
                avatarFile = userInfo.getAvatarFile();
                if (!TextUtils.isEmpty(title))
                {
                    Logger.debug(STRINGS[2], STRINGS[25] + title);
                    conversation.setTitle(title);
                }
                else if (!TextUtils.isEmpty(userInfo.getNotename()))
                {
                    Logger.debug(STRINGS[2], STRINGS[32] + userInfo.getNotename());
                    title = userInfo.getNotename();
                    conversation.setTitle(title);
                }
                else if (TextUtils.isEmpty(userInfo.getNickname()))
                {
                    Logger.debug(STRINGS[2], STRINGS[31]);
                    conversation.setTitle(targetId);
                }
                else
                {
                    Logger.debug(STRINGS[2], STRINGS[28] + userInfo.getNickname());
                    title = userInfo.getNickname();
                    conversation.setTitle(title);
                }
            }
            else if (!TextUtils.isEmpty(title))
            {
                Logger.debug(STRINGS[2], STRINGS[25] + title);
                conversation.setTitle(title);
            }
            else
            {
                Logger.debug(STRINGS[2], STRINGS[27]);
                conversation.setTitle(targetId);
            }
        }
        else if (ConversationType.group != type)
        {
            if (ConversationType.chatroom == type)
            {
                if (TextUtils.isEmpty(title))
                {
                    conversation.setTitle(targetId);
                }
                else
                {
                    Logger.debug(STRINGS[2], STRINGS[25] + title);
                    conversation.setTitle(title);
                }
            }
        }
        else
        {
            // Requires a numeric target id; createConversation checks this before it calls here.
            long groupId = Long.parseLong(conversation.getTargetId());
            GroupInfo2 groupInfo = GroupCache.getInstance().getGroupInfo(groupId);
            if (groupInfo != null)
                avatarFile = groupInfo.getAvatarFile();
            if (!TextUtils.isEmpty(title))
            {
                Logger.debug(STRINGS[2], STRINGS[25] + title);
                conversation.setTitle(title);
            }
            else if ((groupInfo != null) && (!TextUtils.isEmpty(groupInfo.getGroupName())))
            {
                Logger.debug(STRINGS[2], STRINGS[24] + groupInfo.getGroupName());
                title = String.valueOf(groupInfo.getGroupName());
                conversation.setTitle(title);
            }
            else if (groupInfo == null)
            {
                Logger.debug(STRINGS[2], STRINGS[26]);
                conversation.setTitle(targetId);
            }
            else
            {
                Logger.debug(STRINGS[2], STRINGS[30]);
                // Reached only when the group is cached but has an empty name, so title is empty
                // here too.
                title = groupInfo.buildDisplayName(title);
                conversation.setTitle(title);
            }
        }
        // The avatar path is set only when the cached user's or group's avatar file exists on
        // disk.
        if ((avatarFile != null) && (avatarFile.exists()))
        {
            Logger.debug(STRINGS[2], STRINGS[29] + avatarFile.getAbsolutePath());
            conversation.setAvatarPath(avatarFile.getAbsolutePath());
        }
    }

    /**
     * Synchronously updates only the extra column, through updateValues, so it returns false when
     * the SDK is not initialized or targetId is null.
     */
    public static boolean updateExtra(ConversationType type, String targetId, String targetAppKey, String extra)
    {
        ContentValues values = new ContentValues();
        values.put(STRINGS[8], extra);
        return updateValues(type, targetId, targetAppKey, values);
    }

    /**
     * Returns the unread-count column of the last matching row, or 0 when nothing matches.
     */
    public static int countUnread(ConversationType type, String targetId, String targetAppKey)
    {
        return readUnreadCount(Database.query(STRINGS[1], new String[0], getWhereColumns(type), buildWhereArgs(type, targetId, targetAppKey), null, null));
    }

    /**
     * Asynchronously updates only the avatar path column; a null path is stored as null.
     */
    public static Task<Boolean> updateAvatar(ConversationType type, String targetId, String targetAppKey, String avatarPath)
    {
        ContentValues values = new ContentValues();
        values.put(STRINGS[23], avatarPath);
        return updateConversation(type, targetId, targetAppKey, values);
    }

    /**
     * Rebuilds one conversation from the current cursor row. Single and group rows ignore the
     * stored title and work it out again through fillDisplayName, while chatroom rows become
     * GroupConversation and pass the stored title in as the explicit one. The type and
     * content-type columns must hold names that valueOf accepts, or it throws.
     */
    private static BaseConversation fromCursor(Cursor cursor)
    {
        BaseConversation conversation = null;
        if (cursor == null)
            return null;
        String targetId = cursor.getString(cursor.getColumnIndex(STRINGS[11]));
        ConversationType type = ConversationType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[12])));
        String title;
        if ((type != ConversationType.single) && (type != ConversationType.group))
        {
            if (type == ConversationType.chatroom)
            {
                conversation = new GroupConversation();
                title = cursor.getString(cursor.getColumnIndex(STRINGS[6]));
            }
            else
            {
                title = null;
            }
        }
        else
        {
            conversation = new BaseConversation();
            title = null;
        }
        conversation.setId(cursor.getString(cursor.getColumnIndex(STRINGS[14])));
        conversation.setTargetId(targetId);
        conversation.setType(type);
        conversation.setLatestContentType(ContentType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[15]))));
        conversation.setLatestText(cursor.getString(cursor.getColumnIndex(STRINGS[19])));
        conversation.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(STRINGS[22])));
        conversation.setUnReadMsgCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[16])));
        conversation.setKey(cursor.getString(cursor.getColumnIndex(STRINGS[18])));
        conversation.setExtra(cursor.getString(cursor.getColumnIndex(STRINGS[8])));
        String targetAppKey = cursor.getString(cursor.getColumnIndex(STRINGS[17]));
        // A single-chat row with no stored app key gets the app's own key in memory. When the SDK
        // is ready, an asynchronous update that writes the key is started but not awaited.
        if ((TextUtils.isEmpty(targetAppKey)) && (type == ConversationType.single))
        {
            AppKeyProvider.getAppKey();
            conversation.setTargetAppKey(AppKeyProvider.getAppKey());
            if (BizHelper.checkSdkInit(STRINGS[13]))
            {
                if (targetId != null)
                {
                    ContentValues values = new ContentValues();
                    values.put(STRINGS[17], AppKeyProvider.getAppKey());
                    Database.updateAsync(STRINGS[1], values, StringUtils.joinStrings(new String[] { STRINGS[12], STRINGS[11] }), new String[0]);
                }
                else
                {
                    Logger.warn(STRINGS[2], STRINGS[21]);
                    Task.completed(Boolean.valueOf(false));
                }
            }
            else
            {
                Task.completed(Boolean.valueOf(false));
            }
        }
        else
        {
            conversation.setTargetAppKey(targetAppKey);
        }
        // The secondary key below is recomputed from target id and app key rather than read from
        // the row.
        fillDisplayName(conversation, title);
        String hashId = buildHashId(conversation.getTargetId(), conversation.getTargetAppKey());
        conversation.setSecondaryKey(STRINGS[7] + hashId);
        conversation.setUpdateTime(cursor.getLong(cursor.getColumnIndex(STRINGS[10])));
        Logger.debug(STRINGS[2], STRINGS[20] + conversation.getSecondaryKey());
        Logger.debug(STRINGS[2], STRINGS[9] + conversation);
        return conversation;
    }

    /**
     * Synchronous counterpart of updateConversation: the same checks and where clause, but it
     * returns the boolean from Database.update directly.
     */
    public static boolean updateValues(ConversationType type, String targetId, String targetAppKey, ContentValues values)
    {
        if (!BizHelper.checkSdkInit(STRINGS[0]))
            return false;
        if (targetId == null)
        {
            Logger.warn(STRINGS[2], STRINGS[4] + type + STRINGS[5] + targetId);
            return false;
        }
        Logger.debug(STRINGS[2], STRINGS[3] + values);
        return Database.update(STRINGS[1], values, getWhereColumns(type), buildWhereArgs(type, targetId, targetAppKey));
    }

    /**
     * Walks every row but keeps only the last row's value. It closes the cursor on all paths and
     * returns 0 for a null or empty cursor.
     */
    private static int readUnreadCount(Cursor cursor)
    {
        int count = 0;
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            try
            {
                while (cursor.moveToNext())
                    count = cursor.getInt(cursor.getColumnIndex(STRINGS[16]));
            }
            finally
            {
                cursor.close();
            }
        }
        else if (cursor != null)
        {
            cursor.close();
        }
        return count;
    }

    /**
     * Asynchronously sets the unread count of the matching row to 0.
     */
    public static Task<Boolean> clearUnreadCount(ConversationType type, String targetId, String targetAppKey)
    {
        ContentValues values = new ContentValues();
        values.put(STRINGS[16], Integer.valueOf(0));
        return updateConversation(type, targetId, targetAppKey, values);
    }

    /**
     * Asynchronously updates only the title column of the matching row.
     */
    public static Task<Boolean> updateTitle(ConversationType type, String targetId, String targetAppKey, String title)
    {
        ContentValues values = new ContentValues();
        values.put(STRINGS[6], title);
        return updateConversation(type, targetId, targetAppKey, values);
    }

    /**
     * Converts only the first row. It returns null for a null or empty cursor and closes the
     * cursor in every case.
     */
    private static BaseConversation firstFromCursor(Cursor cursor)
    {
        BaseConversation conversation = null;
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            try
            {
                if (cursor.moveToFirst())
                    conversation = fromCursor(cursor);
            }
            finally
            {
                cursor.close();
            }
        }
        else if (cursor != null)
        {
            cursor.close();
        }
        return conversation;
    }

    /**
     * Looks up the conversation for one target. It returns null when type or targetId is null,
     * when the SDK is not initialized, or when no row matches.
     */
    public static BaseConversation queryConversation(ConversationType type, String targetId, String targetAppKey)
    {
        if ((type != null) && (targetId != null))
        {
            String where = getWhereColumns(type);
            String[] whereArgs = buildWhereArgs(type, targetId, targetAppKey);
            if (!BizHelper.checkSdkInit(STRINGS[54]))
                return null;
            return firstFromCursor(Database.query(STRINGS[1], null, where, whereArgs, STRINGS[51], null));
        }
        Logger.warn(STRINGS[2], STRINGS[55] + type + STRINGS[46] + targetId + STRINGS[41] + targetAppKey);
        return null;
    }

    /**
     * Deletes the matching conversation row. Only when that delete reports success does it call
     * MessageDao.deleteConversation with messageTable and Codec.record with the current user id,
     * type, target and app key. A null type or targetId returns false without touching the
     * database.
     */
    public static boolean markAsRead(ConversationType type, String targetId, String targetAppKey, String messageTable)
    {
        if ((type == null) || (targetId == null))
        {
            Logger.warn(STRINGS[2], STRINGS[38] + type + STRINGS[5] + targetId + STRINGS[37] + targetAppKey);
            return false;
        }
        boolean deleted = Database.delete(STRINGS[1], getWhereColumns(type), buildWhereArgs(type, targetId, targetAppKey));
        if (deleted)
        {
            MessageDao.deleteConversation(messageTable);
            Codec.record(ImCore.context, String.valueOf(SdkInfo.getCurrentUserId()), type.toString(), targetId, targetAppKey);
            return true;
        }
        return false;
    }

    /**
     * Collects the key column of each row in cursor order, closing the cursor on every path.
     */
    private static List<String> readKeys(Cursor cursor)
    {
        List<String> keys = new ArrayList<>();
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            try
            {
                while (cursor.moveToNext())
                    keys.add(cursor.getString(cursor.getColumnIndex(STRINGS[18])));
            }
            finally
            {
                cursor.close();
            }
        }
        else if (cursor != null)
        {
            cursor.close();
        }
        return keys;
    }

    /**
     * Builds the values in the same order as getWhereColumns: a group or chatroom target gives two
     * values, type and target id, while any other type gives three, with the app key last. type
     * must not be null.
     */
    private static String[] buildWhereArgs(ConversationType type, String targetId, String targetAppKey)
    {
        String[] whereArgs;
        if ((ConversationType.group != type) && (ConversationType.chatroom != type))
            whereArgs = new String[] { type.toString(), targetId, targetAppKey };
        else
            whereArgs = new String[] { type.toString(), targetId };
        return whereArgs;
    }

    /**
     * Returns the integer in column STRINGS[34] of the last row, or 0 for a null or empty cursor,
     * and closes the cursor in every case.
     */
    static int readCount(Cursor cursor)
    {
        int count = 0;
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            try
            {
                while (cursor.moveToNext())
                    count = cursor.getInt(cursor.getColumnIndex(STRINGS[34]));
            }
            finally
            {
                cursor.close();
            }
        }
        else if (cursor != null)
        {
            cursor.close();
        }
        Logger.debug(STRINGS[2], STRINGS[33] + count);
        return count;
    }
}
