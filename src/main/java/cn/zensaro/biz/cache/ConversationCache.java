/*
 * Keeps conversations in a concurrent map keyed by type, target and app key, filling misses from
 * ConversationDao and caching what it returns. The getOrCreate and createConversationWithExtra
 * paths look in memory and the table through getConversation first. Only when both miss do they
 * ask the DAO to create a row, and the new object is cached. Title and avatar updates change the
 * cached object if there is one and always write the table, while the group flag resets touch only
 * the group infos of cached conversations.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.biz.conversation.ConversationDao;
import cn.zensaro.biz.conversation.UserDao;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.core.config.AppKeyProvider;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The conversations in use, by type, target and app key; a miss is read from the conversation table. */
public final class ConversationCache {
    private static final ConversationCache INSTANCE = new ConversationCache();
    /**
     * ConcurrentHashMap refuses null keys and values, which is why every put here is guarded
     * against a null conversation.
     */
    private final Map<String, BaseConversation> conversations = new ConcurrentHashMap<>();

    private ConversationCache() {
    }

    public static ConversationCache getInstance() {
        return INSTANCE;
    }

    /**
     * For a single conversation, an empty app key becomes the default one, so "" and the default
     * key find the same entry; groups drop the app key. Example: a group with target "15" and any
     * appKey gets a key ending in ":15:".
     */
    private static String keyOf(ConversationType type, String targetId, String appKey) {
        if (type == ConversationType.single && TextUtils.isEmpty(appKey)) appKey = AppKeyProvider.getAppKey();
        return type + ":" + targetId + ":" + (type == ConversationType.single ? appKey : "");
    }

    public void addConversation(BaseConversation c) {
        if (c != null) conversations.put(keyOf(c.getType(), c.getTargetId(), c.getTargetAppKey()), c);
    }

    public void clearCache() {
        conversations.clear();
    }

    public BaseConversation getConversation(ConversationType type, String targetId, String appKey) {
        // A null type or target returns null without touching the table.
        if (type == null || targetId == null) return null;
        String key = keyOf(type, targetId, appKey);
        BaseConversation c = conversations.get(key);
        if (c == null) {
            // A table miss is not cached, so the next call for the same key queries the table
            // again.
            c = ConversationDao.queryConversation(type, targetId, appKey);
            if (c != null) conversations.put(key, c);
        }
        return c;
    }

    public BaseConversation getGroupConversation(long groupId) {
        return getConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    public BaseConversation getSingleConversation(long uid) {
        // Index 0 of the returned pair is used as the target id and index 1 as the app key; no row
        // or no name means no conversation.
        String[] user = UserDao.getUserKey(uid);
        return user == null || user[0] == null ? null : getConversation(ConversationType.single, user[0], user[1]);
    }

    public BaseConversation getOrCreateConversation(ConversationType type, String targetId, String appKey) {
        BaseConversation c = getConversation(type, targetId, appKey);
        if (c == null) {
            // Reached only when neither the map nor the table has the conversation.
            c = ConversationDao.getOrCreateConversation(type, targetId, appKey);
            addConversation(c);
        }
        return c;
    }

    public BaseConversation getOrCreateGroupConversation(long groupId) {
        return getOrCreateConversation(ConversationType.group, String.valueOf(groupId), "");
    }

    public BaseConversation getOrCreateSingleConversation(String username, String appKey) {
        return getOrCreateConversation(ConversationType.single, username, appKey);
    }

    /** Creates the conversation with this title and last-message time, or returns the one there is. */
    public BaseConversation createConversationWithExtra(ConversationType type, String targetId, String appKey, String title, long lastMsgDate) {
        // Title and last-message time apply only when the conversation is created here; an
        // existing one is returned unchanged.
        BaseConversation c = getConversation(type, targetId, appKey);
        if (c == null) {
            c = ConversationDao.createConversation(type, targetId, appKey, title, lastMsgDate, true);
            addConversation(c);
        }
        return c;
    }

    /**
     * Only conversations held in memory are visited, so the resets below miss groups that were
     * never loaded.
     */
    private List<GroupInfo2> cachedGroups() {
        List<GroupInfo2> groups = new ArrayList<>();
        for (BaseConversation c : conversations.values()) {
            if (c.getType() == ConversationType.group && c.getTargetInfo() instanceof GroupInfo2) groups.add((GroupInfo2) c.getTargetInfo());
        }
        return groups;
    }

    public void resetGroupBlocked() {
        for (GroupInfo2 g : cachedGroups()) g.setGroupBlocked(0);
    }

    public void resetGroupNoDisturb() {
        for (GroupInfo2 g : cachedGroups()) g.setNoDisturb(0);
    }

    public void updateAvatar(ConversationType type, String targetId, String appKey, String avatarPath) {
        // The memory copy changes only if it is cached; the table update runs either way.
        BaseConversation c = conversations.get(keyOf(type, targetId, appKey));
        if (c != null) c.setAvatarPath(avatarPath);
        ConversationDao.updateAvatar(type, targetId, appKey, avatarPath);
    }

    public void updateTitle(ConversationType type, String targetId, String appKey, String title) {
        BaseConversation c = conversations.get(keyOf(type, targetId, appKey));
        if (c != null) c.setTitle(title);
        ConversationDao.updateTitle(type, targetId, appKey, title);
    }

    public void updateLastMessage(ConversationType type, String targetId, String appKey, Message msg) {
        // Only the table is written; a cached conversation object is not changed here.
        ConversationDao.updateWithMessage(type, targetId, appKey, msg);
    }

    /** The user behind a single conversation changed: its cached target info is read again when next asked for. */
    public void updateTargetInfo(String username, String appKey, ContentValues values) {
        // Nothing happens when the conversation is not in memory.
        BaseConversation c = conversations.get(keyOf(ConversationType.single, username, appKey));
        if (c != null) c.resetTargetInfo();
    }
}
