/*
 * Keeps an in-memory LRU cache of GroupInfo2 objects keyed by group id in front of the group and
 * member tables, exposed as a lazily created singleton. Reads try the cache first and fall back to
 * GroupDao, caching what the database returns. Most update methods write the database first and
 * patch the cached GroupInfo2 only when the write reports success and the group is already cached,
 * so they never load a group just to update it. The static methods only forward to GroupTable and
 * leave the cache alone. Column keys and log text come from the strings table built in the static
 * initializer.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.conversation.GroupDao;
import cn.zensaro.biz.conversation.GroupMemberTable;
import cn.zensaro.biz.conversation.GroupTable;
import cn.zensaro.biz.group.AnnouncementInfo;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.biz.group.GroupMember;
import cn.zensaro.common.cache.Cache;
import cn.zensaro.common.cache.impl.LruCache;
import cn.zensaro.log.Logger;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GroupCache {
	private static final String tag = GroupCache.class.getSimpleName();
	private Cache<Long, GroupInfo2> cache = new LruCache<Long, GroupInfo2>();
	private static GroupCache instance;

	private GroupInfo2 getCached(long groupId) {
		return cache.get(groupId);
	}

	/**
	 * Rebuilds the conversation title only when the group has no name of its own and the title is
	 * empty, equals the target id, or the group has five or fewer members; for example, an unnamed
	 * group with 3 members is retitled even if it has a title. getGroupInfo is used here, so this
	 * can load the group into the cache.
	 */
	private void syncGroupName(long groupId) {
		GroupInfo2 groupInfo = getGroupInfo(groupId);
		Conversation conv = ConversationCache.getInstance().getOrCreateGroupConversation(groupId);
		if ((groupInfo != null) && (TextUtils.isEmpty(groupInfo.getGroupName())) && (conv != null)
				&& ((TextUtils.isEmpty(conv.getTitle())) || (conv.getTitle().equalsIgnoreCase(conv.getTargetId()))
						|| (groupInfo.getMembers().size() <= 5))) {
			Logger.log(GroupCache.tag, strings[10]);
			ConversationCache.getInstance().updateTitle(ConversationType.group, String.valueOf(groupId), "",
					groupInfo.buildTitle(conv.getTitle()));
		}
	}

	public static void updateGroupType(long groupId, int groupType) {
		GroupTable.updateType(groupId, groupType);
	}

	/**
	 * On a miss the database result is cached under its own getGroupID(); a null result is
	 * returned without being cached, so the next call queries the database again.
	 */
	public final synchronized GroupInfo2 getGroupInfo(long groupId) {
		GroupInfo2 groupInfo = getCached(groupId);
		if (groupInfo == null) {
			groupInfo = GroupDao.getGroupInfo(groupId);
			if ((groupInfo == null) || (groupInfo == null)) {
				return groupInfo;
			}
			cache.put(groupInfo.getGroupID(), groupInfo);
		}
		return groupInfo;
	}

	/**
	 * Writes the shield flag, the last message id and sendStatus straight to the group table; the
	 * cached GroupInfo2 is not changed.
	 */
	public static void updateGroupFlags(long groupId, int sendStatus, boolean shield, long lastMsgId) {
		ContentValues values = new ContentValues();
		values.put(strings[1], Boolean.valueOf(shield));
		values.put(strings[0], Long.valueOf(lastMsgId));
		GroupTable.updateValues(groupId, sendStatus, values);
	}

	/**
	 * Moves ownership to uid. If uid already owns the group nothing is written, and the cached
	 * owner changes only after transferOwner succeeds.
	 */
	public final void updateGroupId(long groupId, long uid) {
		long ownerId = GroupMemberTable.getOwnerUid(groupId);
		if (ownerId != uid) {
			boolean b = GroupMemberTable.transferOwner(groupId, ownerId, uid);
			if (b) {
				GroupInfo2 groupInfo = getCached(groupId);
				if (groupInfo != null) {
					groupInfo.changeOwner(ownerId, uid);
				}
			}
		}
	}

	/**
	 * A null nickname is ignored, but an empty string is written.
	 */
	public final void setGroupName(long groupId, long uid, String nickName) {
		if (nickName == null) {
			return;
		}
		if (GroupMemberTable.updateNickName(groupId, uid, nickName)) {
			GroupInfo2 groupInfo = getCached(groupId);
			if (groupInfo != null) {
				groupInfo.setMemberNickname(uid, nickName);
			}
		}
	}

	/**
	 * If the collection contains the current user, every member row of the group is cleared and
	 * the cached member set is nulled without checking the result. Otherwise only the listed
	 * members are removed, and the cache changes only if that removal succeeds.
	 */
	public final void setMembers(long groupId, Collection<Long> members) {
		if (members == null) {
			return;
		}
		GroupInfo2 groupInfo = getCached(groupId);
		if (members.contains(SdkInfo.currentUid())) {
			GroupMemberTable.clearTable(groupId);
			if (groupInfo != null) {
				groupInfo.setMembers(null);
			}
		} else {
			boolean success = GroupMemberTable.removeMembers(groupId, members);
			if ((success) && (groupInfo != null)) {
				groupInfo.removeMembers(members);
			}
			return;
		}
	}

	/**
	 * A null or empty list does nothing. Otherwise one column is set to type for the listed
	 * members only.
	 */
	public final void setMemberType(long groupId, List<Long> members, int type) {
		if ((members == null) || (members.size() <= 0)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(strings[9], Integer.valueOf(type));
		boolean success = GroupMemberTable.updateMembers(groupId, members, values);
		if (success) {
			GroupInfo2 groupInfo = getCached(groupId);
			if (groupInfo != null) {
				groupInfo.setMemberType(members, type);
			}
		}
	}

	public final void setMemberFlag(long groupId, List<Long> members, boolean shield) {
		if ((members == null) || (members.size() <= 0)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(strings[11], Boolean.valueOf(shield));
		boolean success = GroupMemberTable.updateMembers(groupId, members, values);
		if (success) {
			GroupInfo2 groupInfo = getCached(groupId);
			if (groupInfo != null) {
				groupInfo.setMemberFlag(members, shield);
			}
		}
	}

	/**
	 * A null map clears every member row and the cached member set. Otherwise, when isSilenced is
	 * true the group's rows are deleted first and nothing is saved unless that deletion succeeds.
	 * After a successful save the cached set is replaced, onMembersUpdated is called and the title
	 * is resynced, even if the group was not cached.
	 */
	public final void setMemberMap(long groupId, Map<Long, GroupMember> members) {
		GroupInfo2 groupInfo = getCached(groupId);
		if (members == null) {
			GroupMemberTable.clearTable(groupId);
			if (groupInfo != null) {
				groupInfo.setMembers(null);
			}
		} else if (!GroupMemberTable.isSilenced(groupId) || GroupMemberTable.deleteGroup(groupId)) {
			if (GroupMemberTable.saveMembers(groupId, members.values())) {
				if (groupInfo != null) {
					groupInfo.setMembers(members);
					groupInfo.onMembersUpdated();
				}
				syncGroupName(groupId);
			}
		}
	}

	/**
	 * Members are saved only when isSilenced is true for the group; otherwise the call does
	 * nothing.
	 */
	public final void addMembers(long groupId, Map<Long, GroupMember> members) {
		if (GroupMemberTable.isSilenced(groupId)) {
			boolean saved = GroupMemberTable.saveMembers(groupId, members.values());
			if (saved) {
				GroupInfo2 groupInfo = getCached(groupId);
				if (groupInfo != null) {
					groupInfo.addMembers(members);
				}
				syncGroupName(groupId);
			}
		}
	}

	/**
	 * Only keys present in values are copied onto the cached object, and absent keys leave its
	 * fields as they were. The result reflects the database write alone, so a successful update of
	 * an uncached group still returns true.
	 */
	public final boolean updateGroup(long groupId, ContentValues values) {
		boolean success = GroupDao.updateGroup(groupId, values);
		if (success) {
			GroupInfo2 groupInfo = getCached(groupId);
			if (groupInfo != null) {
				if (values.containsKey(strings[5])) {
					groupInfo.setPrimaryText(values.getAsString(strings[5]));
				}
				if (values.containsKey(strings[8])) {
					groupInfo.setSecondaryText(values.getAsString(strings[8]));
				}
				if (values.containsKey(strings[2])) {
					groupInfo.setPrimaryValue(values.getAsInteger(strings[2]).intValue());
				}
				if (values.containsKey(strings[7])) {
					groupInfo.setOptionalValue(values.getAsInteger(strings[7]));
				}
				if (values.containsKey(strings[6])) {
					groupInfo.setExtraText(values.getAsString(strings[6]));
				}
				if (values.containsKey(strings[3])) {
					groupInfo.setSecondaryValue(values.getAsInteger(strings[3]).intValue());
				}
				if (values.containsKey(strings[4])) {
					groupInfo.setExtraValue(values.getAsInteger(strings[4]).intValue());
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * The cached instance is merged in place with the same flags and is not replaced by the
	 * argument.
	 */
	public final boolean updateGroupInfo(GroupInfo2 groupInfo, boolean containsAd, boolean needSetSync) {
		if (groupInfo != null) {
			boolean success = GroupDao.insertOrUpdateGroup(groupInfo, containsAd, needSetSync);
			if (success) {
				GroupInfo2 cached = getCached(groupInfo.getGroupID());
				if (cached != null) {
					cached.mergeFrom(groupInfo, containsAd, needSetSync);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Empties only the in-memory cache; later getGroupInfo calls reload from the database.
	 */
	public final void clear() {
		cache.clear();
	}

	public static void refreshIfPresent(AnnouncementInfo announcement) {
		if (GroupTable.exists(announcement.getGroupID())) {
			GroupTable.save(announcement);
		}
	}

	public static void deleteGroup(long groupId) {
		GroupTable.delete(groupId);
	}

	/**
	 * An existing group is deleted first, and the announcements are saved only if that deletion
	 * succeeds.
	 */
	public static <T extends GroupAnnouncement> void saveAnnouncements(long groupId, Collection<T> announcements) {
		if ((!GroupTable.exists(groupId)) || (GroupTable.delete(groupId))) {
			GroupTable.saveAll(announcements);
		}
	}

	public static List<AnnouncementInfo> getGroupMembers(long groupId) {
		return GroupTable.loadInfos(new ArrayList(), groupId);
	}

	public static List<GroupAnnouncement> getAnnouncements(long groupId) {
		return GroupTable.loadAnnouncements(new ArrayList(), groupId);
	}

	/**
	 * Returns false only when both isSilenced and isNotSilenced return true; every other
	 * combination returns true.
	 */
	public static boolean shouldRefresh(long groupId) {
		return (!GroupMemberTable.isSilenced(groupId)) || (!GroupMemberTable.isNotSilenced(groupId));
	}

	public static boolean isMissingGroup(long groupId) {
		return !GroupTable.exists(groupId);
	}

	/**
	 * Synchronized on the class, so concurrent first calls create a single instance.
	 */
	public static synchronized GroupCache getInstance() {
		if (instance == null) {
			instance = new GroupCache();
		}
		return instance;
	}

	private GroupCache() {
	}

	/**
	 * Holds 12 entries, filled once by the static initializer and used as ContentValues keys and
	 * log text.
	 */
	private static final String[] strings;

	// Decodes the string table: each character is XORed with a key chosen by its position.
	static {
		String[] table = new String[12];
		String encoded = "";
		// stage selects which slot the next decoded string goes into. It starts at -1, so the
		// default branch fills slot 0 first and each later case fills the next slot, up to slot
		// 11.
		int stage = -1;
		int slot = 0;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int pending;
			// pending chooses between XORing the character at pos and checking whether pos has
			// reached the end of the string.
			if (length <= 1) {
				pos = 0;
				pending = 1;
			} else {
				pos = 0;
				pending = 0;
			}
			while (true) {
				if (pending != 0) {
					int index = pos;
					while (true) {
						char ch = chars[pos];
						int keyIndex = index % 5;
						// The key cycles by position modulo 5 as 33, 99, 13, 2, 101; for example,
						// position 7 gives 7 % 5 = 2 and key 13.
						chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 101 : 2 : 13 : 99 : 33));
						index++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = index;
					pending = 0;
					continue;
				}
				if (length <= pos) {
					String decoded = new String(chars).intern();
					// Each case stores the finished string, resets encoded and advances stage and
					// slot before decoding the next one.
					switch (stage) {
					case 0:
						table[slot] = decoded;
						encoded = "";
						stage = 1;
						slot = 2;
						continue decode;
					case 1:
						table[slot] = decoded;
						encoded = "";
						stage = 2;
						slot = 3;
						continue decode;
					case 2:
						table[slot] = decoded;
						encoded = "";
						stage = 3;
						slot = 4;
						continue decode;
					case 3:
						table[slot] = decoded;
						encoded = "";
						stage = 4;
						slot = 5;
						continue decode;
					case 4:
						table[slot] = decoded;
						encoded = "";
						stage = 5;
						slot = 6;
						continue decode;
					case 5:
						table[slot] = decoded;
						encoded = "";
						stage = 6;
						slot = 7;
						continue decode;
					case 6:
						table[slot] = decoded;
						encoded = "";
						stage = 7;
						slot = 8;
						continue decode;
					case 7:
						table[slot] = decoded;
						encoded = "";
						stage = 8;
						slot = 9;
						continue decode;
					case 8:
						table[slot] = decoded;
						encoded = "";
						stage = 9;
						slot = 10;
						continue decode;
					case 9:
						table[slot] = decoded;
						slot = 11;
						encoded = "";
						stage = 10;
						continue decode;
					case 10:
						table[slot] = decoded;
						// The array is published only after slot 11 is filled, and instance is
						// left null so getInstance creates the singleton on its first call.
						strings = table;
						instance = null;
						break decode;
					default:
						table[slot] = decoded;
						encoded = "";
						stage = 0;
						slot = 1;
						continue decode;
					}
				}
				pending = 1;
			}
		}
	}
}
