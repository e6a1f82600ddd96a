/*
 * Tracks which uids belong to each group in a HashMap of sets, loaded lazily from MemberStore
 * through a string key derived from the group id, behind a lazily created singleton. Queries
 * filter or test against the in-memory set. Writes trim the set with BizHelper.trimUidSet and
 * persist through MemberStore, returning its Task. Only getInstance is synchronized.
 */
package cn.zensaro.biz.cache;

import cn.zensaro.common.task.Task;
import cn.zensaro.biz.conversation.ConversationDao;
import cn.zensaro.biz.conversation.MemberStore;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.zensaro.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GroupMemberCache {
	private Map<Long, Set<Long>> memberCache = new HashMap<Long, Set<Long>>();
	private static GroupMemberCache instance;

	/**
	 * Whatever loadUids returns is stored, null included. A null entry is reloaded on the next
	 * call, and hasMember treats it as no member.
	 */
	private Set<Long> loadMembers(long groupId) {
		Set<Long> uids = memberCache.get(groupId);
		if (uids == null) {
			uids = MemberStore.loadUids(toKey(groupId));
			memberCache.put(groupId, uids);
		}
		return uids;
	}

	/**
	 * Group id 0 maps to a fixed key of its own; any other id maps to a prefix followed by
	 * ConversationDao's hash of the id.
	 */
	private static String toKey(long groupId) {
		return groupId != 0L ? strings[0] + ConversationDao.buildHashId(String.valueOf(groupId), "") : strings[1];
	}

	public final void clear() {
		memberCache.clear();
	}

	/**
	 * Known members are removed from source in place, and the same collection is returned, so it
	 * must support removeAll. For example, source {1, 2, 3} with members {2} becomes {1, 3}.
	 */
	public final Collection<Long> excludeExisting(long groupId, Collection<Long> source) {
		if (source.isEmpty()) {
			Logger.log(strings[5], strings[3]);
			return source;
		}
		Set<Long> nicknameList = loadMembers(groupId);
		Logger.log(strings[5], strings[2] + groupId + strings[4] + nicknameList);
		source.removeAll(nicknameList);
		return source;
	}

	public final boolean hasMember(long groupId, long uid) {
		Set<Long> uids = loadMembers(groupId);
		return (uids != null) && (uids.contains(uid));
	}

	public final void cacheMember(long groupId, long uid) {
		loadMembers(groupId).add(uid);
	}

	/**
	 * The set is trimmed before the add. If uid is already present, null is returned instead of a
	 * Task, so callers must check for null.
	 */
	public final Task<Long> addMember(long groupId, long uid, long timestamp) {
		String startId = toKey(groupId);
		Set<Long> uids = loadMembers(groupId);
		BizHelper.trimUidSet(uids, startId);
		if (uids.add(uid)) {
			return MemberStore.saveUid(uid, timestamp, startId);
		}
		return null;
	}

	/**
	 * Empty or null input yields a completed Task with a null result. Otherwise the in-memory set
	 * is only trimmed here, and the entries are handed to MemberStore without being added to it.
	 */
	public final Task<Void> updateMembers(long groupId, Collection<EventNotification> entries) {
		if ((entries == null) || (entries.isEmpty())) {
			return Task.fromResult(null);
		}
		String startId = toKey(groupId);
		Set<Long> uids = loadMembers(groupId);
		BizHelper.trimUidSet(uids, startId);
		return MemberStore.saveEntries(entries, startId, groupId);
	}

	public static synchronized GroupMemberCache getInstance() {
		if (instance == null) {
			instance = new GroupMemberCache();
		}
		return instance;
	}

	private GroupMemberCache() {
	}

	private static final String[] strings;

	// Decodes the string table: each character is XORed with a key chosen by its position.
	static {
		// The stages run -1, 0, 1, 2, 3, 4 and fill slots 0 to 5 in order. Stage 4 publishes the
		// table, and each earlier stage breaks out of the inner loop to decode the next string.
		String[] table = new String[6];
		String encoded = "";
		int stage = -1;
		int slot = 0;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int pending;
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
						// The key cycles by position modulo 5 as 23, 28, 67, 62, 13; for example,
						// position 3 gives key 62.
						chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 13 : 62 : 67 : 28 : 23));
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
					if (stage != 0) {
						if (stage != 1) {
							if (stage != 2) {
								if (stage != 3) {
									if (stage != 4) {
										table[slot] = decoded;
										encoded = "";
										stage = 0;
										slot = 1;
										break;
									}
									table[slot] = decoded;
									strings = table;
									break decode;
								}
								table[slot] = decoded;
								slot = 5;
								encoded = "";
								stage = 4;
								break;
							}
							table[slot] = decoded;
							encoded = "";
							stage = 3;
							slot = 4;
							break;
						}
						table[slot] = decoded;
						encoded = "";
						stage = 2;
						slot = 3;
						break;
					}
					table[slot] = decoded;
					encoded = "";
					stage = 1;
					slot = 2;
					break;
				}
				pending = 1;
			}
		}
	}
}
