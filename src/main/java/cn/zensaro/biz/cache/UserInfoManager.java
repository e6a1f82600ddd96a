/*
 * Keeps a process-wide cache of PublisherInfo records in front of the user table reached through
 * UserDao and Database. Reads check the cache first, fall back to UserDao, and cache whatever it
 * returns. Every update method writes the database first and then patches the cached object if one
 * exists, so a user who is not cached is simply reloaded from the table on the next read. Column
 * and table keys come from the strings array that the static initializer fills during class
 * loading, before any method can run. The static methods pass straight through to UserDao and
 * touch neither the instance nor the cache.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.util.JsonBeanParser;
import cn.zensaro.log.Logger;
import cn.zensaro.biz.conversation.Database;
import cn.zensaro.biz.conversation.UserDao;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserInfoManager {
	/**
	 * Eighteen keys stored in slot order 0 to 17 by the static initializer. The update methods use
	 * them as ContentValues column names, and strings[5] is the table name given to
	 * Database.update.
	 */
	private static final String[] strings;
	/**
	 * Created lazily by getInstance; the static initializer's last step leaves it null.
	 */
	private static UserInfoManager instance;
	/**
	 * Keyed by boxed user ID, so lookups by long must go through Long.valueOf as the helpers below
	 * do.
	 */
	private cn.zensaro.common.cache.Cache<Long, PublisherInfo> cache = new cn.zensaro.common.cache.impl.LruCache<>();

	// Decodes the string table when the class is loaded.
	static {
		// One slot per state of the switch below: default plus cases 0 to 16 makes 18.
		String[] decoded = new String[18];
		String encoded = "";
		// State -1 takes the default branch first and fills slot 0. Each later case stores into
		// the current slot and moves state and slot forward by one, so case 16 fills slot 17.
		int state = -1;
		int slot = 0;
		decode:
		while (true) {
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
					int counter = pos;
					while (true) {
						char original = chars[pos];
						int keyIndex = counter % 5;
						// The key value depends only on the position modulo 5, so positions 0, 5
						// and 10 share one value, as do positions 1, 6 and 11.
						chars[pos] = (char) (original ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 15 : 28 : 75 : 104 : 41));
						counter++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					// Resuming at counter moves pos past the character just handled, so each
					// character is XORed exactly once.
					pos = counter;
					pending = 0;
					continue;
				}
				// Once pos reaches the end, every character has been handled and the text is
				// interned and stored in the current slot.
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
							slot = 14;
							encoded = "";
							state = 13;
							break;
						case 13:
							decoded[slot] = value;
							state = 14;
							encoded = "";
							slot = 15;
							break;
						case 14:
							decoded[slot] = value;
							slot = 16;
							encoded = "";
							state = 15;
							break;
						case 15:
							decoded[slot] = value;
							slot = 17;
							state = 16;
							encoded = "";
							break;
						case 16:
							decoded[slot] = value;
							// The array is published to strings only here, after all 18 slots have
							// been set.
							strings = decoded;
							instance = null;
							break decode;
						default:
							decoded[slot] = value;
							encoded = "";
							state = 0;
							slot = 1;
							break;
					}
					// Leaves the inner loop so that the outer loop re-reads encoded for the next
					// slot.
					break;
				}
				pending = 1;
			}
		}
	}
	
	/**
	 * Private, so getInstance is the only way to obtain a manager.
	 */
	private UserInfoManager(){}

	/**
	 * Synchronized so that concurrent first calls cannot create two managers with separate caches.
	 */
	public static synchronized UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}

	/**
	 * A null record is ignored and reported as false. Otherwise the record replaces any entry
	 * under its getUserID.
	 */
	private boolean cacheUser(PublisherInfo publisherInfo) {
		if (publisherInfo != null) {
			this.cache.put(Long.valueOf(publisherInfo.getUserID()), publisherInfo);
			return true;
		}
		return false;
	}

	private PublisherInfo getCachedUser(long l) {
		return (PublisherInfo) this.cache.get(Long.valueOf(l));
	}

	/**
	 * Entries with a null key or value are skipped, so IDs that UserDao could not load are never
	 * cached as null. The method always returns true.
	 */
	private boolean cacheUsers(Map<Long, PublisherInfo> map) {
		for (Map.Entry<Long, PublisherInfo> localEntry : map.entrySet()) {
			if ((localEntry.getKey() == null) || (localEntry.getValue() == null)) {
				continue;
			}
			this.cache.put(localEntry.getKey(), localEntry.getValue());
		}
		return true;
	}

	/**
	 * Cache-then-database lookup. A miss that UserDao also cannot resolve returns null and caches
	 * nothing, so the next call queries the table again.
	 */
	public final PublisherInfo getUser(long l) {
		PublisherInfo localPublisherInfo = getCachedUser(l);
		if (localPublisherInfo == null) {
			localPublisherInfo = cn.zensaro.biz.conversation.UserDao.getUser(l);
			if (localPublisherInfo != null) {
				cacheUser(localPublisherInfo);
			}
		}
		return localPublisherInfo;
	}

	public static String getUserNameById(long paramLong) {
		// Returns only element 0 of the array that getUserTags returns whole.
		return cn.zensaro.biz.conversation.UserDao.getUserKey(paramLong)[0];
	}

	/**
	 * Goes straight to UserDao.queryLongByName. getUserByAccount instead resolves the ID through
	 * UserIdLookup.
	 */
	public static long getUserIdByAccount(String userName, String appKey) {
		return cn.zensaro.biz.conversation.UserDao.queryLongByName(userName, appKey);
	}

	/**
	 * Resolves the ID first, then follows the same cache-then-UserDao path as getUser.
	 */
	public final PublisherInfo getUserByAccount(String userName, String appKey) {
		long l = cn.zensaro.biz.helper.UserIdLookup.getUserId(userName, appKey);
		PublisherInfo publisherInfo = getCachedUser(l);
		if (publisherInfo == null) {
			publisherInfo = cn.zensaro.biz.conversation.UserDao.getUser(l);
			if (publisherInfo != null) {
				cacheUser(publisherInfo);
			}
		}
		return publisherInfo;
	}

	/**
	 * Runs the lookup against the database handle the caller passes in.
	 */
	public static long queryUserId(SQLiteDatabase paramSQLiteDatabase, String paramString) {
		return cn.zensaro.biz.conversation.UserDao.queryLong(paramSQLiteDatabase, paramString);
	}

	/**
	 * Empties only the in-memory cache; the table is untouched, and later reads repopulate the
	 * cache from UserDao.
	 */
	public final void clearCache() {
		this.cache.clear();
	}

	/**
	 * Returns users in the order of their first appearance in ids; a null collection returns null
	 * and an empty one an empty list. Example: for ids [5, 7, 5] with only 5 cached, the ordered
	 * map becomes {5: user5, 7: null} and only 7 is sent to UserDao.loadUsers. The result is
	 * [user5, user7] if 7 is found, or [user5] if it is not.
	 */
	public final List<PublisherInfo> getUsers(Collection<Long> ids) {
		if (ids != null) {
			// The LinkedHashMap keeps input order and collapses duplicate IDs; the second map
			// holds only cache misses for the batch load.
			Map localLinkedHashMapForIds = new LinkedHashMap();
			Map localHashMapForQuery = new HashMap();
			List localArrayList = new ArrayList();
			for (Long id : ids) {
				PublisherInfo localPublisherInfo = getCachedUser(id.longValue());
				localLinkedHashMapForIds.put(id.longValue(), localPublisherInfo);
				if (localPublisherInfo != null) {
					continue;
				}
				localHashMapForQuery.put(id.longValue(), null);
			}
			if (localHashMapForQuery.size() > 0) {
				// One batch call covers every miss. The entries it fills are then cached and
				// merged over the null placeholders in the ordered map.
				cn.zensaro.biz.conversation.UserDao.loadUsers(localHashMapForQuery);
				cacheUsers(localHashMapForQuery);
				localLinkedHashMapForIds.putAll(localHashMapForQuery);
			}
			localArrayList.addAll(localLinkedHashMapForIds.values());
			// Drops every null, which means every ID found neither in the cache nor by UserDao.
			localArrayList.removeAll(Collections.singleton(null));
			return localArrayList;
		}
		return null;
	}

	public static String getUserAvatarPath(long paramLong) {
		return cn.zensaro.biz.conversation.UserDao.queryUserAvatarPath(paramLong);
	}

	/**
	 * Every map entry becomes a column write. The extras entry is stored as JSON, and any other
	 * value is stored through String.valueOf.
	 */
	public final void updateUserInfo(long paramLong, Map<String, Object> paramMap) {
		ContentValues localContentValues = new ContentValues();
		for (Map.Entry<String, Object> localEntry : paramMap.entrySet()) {
			String str;
			String localObject;
			if (UserInfo.Field.extras.toString().equals(localEntry.getKey())) {
				str = (String) localEntry.getKey();
				localObject = JsonBeanParser.toJson(localEntry.getValue());
			} else {
				str = (String) localEntry.getKey();
				localObject = String.valueOf(localEntry.getValue());
			}
			localContentValues.put(str, localObject);
		}
		UserDao.updateById(localContentValues, paramLong);
		// Only the seven recognised fields are copied into a cached record. The casts mean callers
		// must supply Strings for the text fields, an Integer for gender and a Map for extras;
		// other types fail here after the database write has already happened.
		PublisherInfo localPublisherInfo = getCachedUser(paramLong);
		if (localPublisherInfo != null) {
			if (paramMap.containsKey(UserInfo.Field.address.toString())) localPublisherInfo.setAddress((String) paramMap.get(UserInfo.Field.address.toString()));
			if (paramMap.containsKey(UserInfo.Field.birthday.toString())) localPublisherInfo.setBirthday((String) paramMap.get(UserInfo.Field.birthday.toString()));
			if (paramMap.containsKey(UserInfo.Field.gender.toString())) localPublisherInfo.setGender(UserInfo.Gender.get((Integer) paramMap.get(UserInfo.Field.gender.toString())));
			if (paramMap.containsKey(UserInfo.Field.region.toString())) localPublisherInfo.setRegion((String) paramMap.get(UserInfo.Field.region.toString()));
			if (paramMap.containsKey(UserInfo.Field.nickname.toString())) localPublisherInfo.setNickname((String) paramMap.get(UserInfo.Field.nickname.toString()));
			if (paramMap.containsKey(UserInfo.Field.signature.toString())) localPublisherInfo.setSignature((String) paramMap.get(UserInfo.Field.signature.toString()));
			if (paramMap.containsKey(UserInfo.Field.extras.toString())) localPublisherInfo.setUserExtras((Map) paramMap.get(UserInfo.Field.extras.toString()));
		}
	}

	/**
	 * Passes the whole key array through; getUserNameById reads only element 0 of it.
	 */
	public static String[] getUserTags(long id) {
		return cn.zensaro.biz.conversation.UserDao.getUserKey(id);
	}

	/**
	 * getUserFlagB, getUserFlagD and getUserFlagC read straight from UserDao on every call and
	 * never consult the cache.
	 */
	public static int getUserFlagB(long id) {
		return cn.zensaro.biz.conversation.UserDao.getBlacklist(id);
	}

	public static int getUserFlagD(long id) {
		return cn.zensaro.biz.conversation.UserDao.isFriend(id);
	}

	public static int getUserFlagC(long id) {
		return cn.zensaro.biz.conversation.UserDao.getNoDisturb(id);
	}

	/**
	 * Stores the raw int under strings[14] and mirrors it with setUserFlag. Like the other
	 * single-field updates, it returns true whatever the DAO does.
	 */
	public final boolean updateUserFlag(long paramLong, int paramInt) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[14], Integer.valueOf(paramInt));
		UserDao.updateById(localContentValues, paramLong);
		PublisherInfo localPublisherInfo = getCachedUser(paramLong);
		if (localPublisherInfo != null) {
			localPublisherInfo.setUserFlag(paramInt);
		}
		return true;
	}

	/**
	 * The database receives the enum ordinal as text, so changing the order of the Gender
	 * constants changes what existing rows mean. The cached record gets the enum itself.
	 */
	public final boolean updateGender(long id, UserInfo.Gender gender) {
		String str = String.valueOf(gender.ordinal());
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[11], str);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setGender(gender);
		}
		return true;
	}

	public final boolean updateNickname(long id, String nickname) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[15], nickname);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setNickname(nickname);
		}
		return true;
	}

	/**
	 * Writes 1 for true and 0 for false under strings[13], the same column that updateBlockFlags
	 * and resetAllBlockFlags write.
	 */
	public final boolean updateBlockFlag(long id, boolean blockFlag) {
		ContentValues localContentValues = new ContentValues();
		int blockint = blockFlag ? 1 : 0;
		localContentValues.put(UserInfoManager.strings[13], Integer.valueOf(blockint));
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			int mblockint = blockFlag ? 1 : 0;
			localPublisherInfo.setBlockFlag(mblockint);
		}
		return true;
	}

	/**
	 * Saves the whole record, then merges it into any cached copy with all three merge flags
	 * false. A null record returns false without touching anything.
	 */
	public final boolean updateUser(PublisherInfo publisherInfo) {
		if (publisherInfo != null) {
			UserDao.saveUser(publisherInfo);
			PublisherInfo publisherInfoCached = getCachedUser(publisherInfo.getUserID());
			if (publisherInfoCached != null) {
				publisherInfoCached.mergeFrom(publisherInfo, false, false, false);
			}
			return true;
		}
		return false;
	}

	/**
	 * A single updateByIds call covers every ID. The loop then mirrors the 1 or 0 into each ID's
	 * cached record, so ids must not be null.
	 */
	public final boolean updateBlockFlags(Collection<Long> ids, boolean blockFlag) {
		ContentValues localContentValues = new ContentValues();
		int i;
		if (blockFlag)
			i = 1;
		else {
			i = 0;
		}
		localContentValues.put(UserInfoManager.strings[13], Integer.valueOf(i));
		UserDao.updateByIds(ids, localContentValues);
		for (Long id : ids) {
			PublisherInfo localPublisherInfo = getCachedUser(id.longValue());
			if (localPublisherInfo != null) {
				int j;
				if (blockFlag)
					j = 1;
				else {
					j = 0;
				}
				localPublisherInfo.setBlockFlag(j);
			}
		}
		return true;
	}

	/**
	 * All four flags reach UserDao, but only the last three are passed to mergeFrom. Records that
	 * are not cached are skipped, and only a null list returns false.
	 */
	public final boolean updateUsers(List<PublisherInfo> localList, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3,
			boolean paramBoolean4) {
		if (localList != null) {
			UserDao.saveOrUpdateUsers(localList, paramBoolean1, paramBoolean2, paramBoolean3, paramBoolean4);
			Iterator<PublisherInfo> localIterator = localList.iterator();
			while (localIterator.hasNext()) {
				PublisherInfo localPublisherInfo = localIterator.next();
				PublisherInfo cachedPublisherInfo = getCachedUser(localPublisherInfo.getUserID());
				if (cachedPublisherInfo == null) {
					continue;
				}
				cachedPublisherInfo.mergeFrom(localPublisherInfo, paramBoolean2, paramBoolean3, paramBoolean4);
			}
			return true;
		}
		return false;
	}

	public static List<UserInfo> getAllUsers() {
		return UserDao.getAllUsers();
	}

	/**
	 * Applies every entry inside one Database transaction. A null map returns false; otherwise the
	 * method returns true whatever the transaction does.
	 */
	public final boolean updateContactInfos(final Map<Long, JsonModels.ContactInfoEntity> paramMap) {
		if (paramMap == null) {
			return false;
		}
		final ContentValues localContentValues = new ContentValues();
		// strings[6] is set to 1 once and kept for every row. It is the same column as in
		// updateLockFlag, which is why cached records get setLockFlag(true).
		localContentValues.put(strings[6], Integer.valueOf(1));
		Database.runInTransaction(new Database.Transaction() {
			// Five keys decoded by the nested initializer below, in slot order 0 to 4.
			private static final String[] off;

			// Decodes the string table when the class is loaded.
			static {
				// State -1 fills slot 0, and cases 0 to 3 fill slots 1 to 4, the last case
				// publishing the array to off.
				String[] decoded = new String[5];
				String encoded = "";
				int state = -1;
				int slot = 0;
				decode:
				while (true) {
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
							int counter = pos;
							while (true) {
								char original = chars[pos];
								int keyIndex = counter % 5;
								// The same position-modulo-5 XOR scheme as the outer class uses,
								// but with a different set of key values.
								chars[pos] = (char) (original ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 14 : 25 : 67 : 111 : 8));
								counter++;
								if (length != 0) {
									break;
								}
								pos = length;
							}
							pos = counter;
							pending = 0;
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
									slot = 4;
									encoded = "";
									state = 3;
									break;
								case 3:
									decoded[slot] = value;
									off = decoded;
									break decode;
								default:
									decoded[slot] = value;
									encoded = "";
									state = 0;
									slot = 1;
									break;
							}
							break;
						}
						pending = 1;
					}
				}
			}

			// Reads paramMap and localContentValues from the enclosing method, so the
			// ContentValues object is shared across all entries and rebuilt one entry at a time.
			private Object applyContactInfos() {
				Iterator<Map.Entry<Long, JsonModels.ContactInfoEntity>> localIterator = paramMap.entrySet().iterator();
				while (localIterator.hasNext()) {
					Map.Entry<Long, JsonModels.ContactInfoEntity> localEntry = localIterator.next();
					long l = ((Long) localEntry.getKey()).longValue();
					JsonModels.ContactInfoEntity contactInfoEntity = (JsonModels.ContactInfoEntity) localEntry.getValue();
					// Both note columns are removed first so a value from the previous entry is
					// not written to this user. A null entity or null field leaves that column out
					// of the update.
					localContentValues.remove(off[2]);
					localContentValues.remove(off[4]);
					if ((contactInfoEntity != null) && (contactInfoEntity.memo_name != null)) {
						localContentValues.put(off[2], contactInfoEntity.memo_name);
					}
					if ((contactInfoEntity != null) && (contactInfoEntity.memo_others != null)) {
						localContentValues.put(off[4], contactInfoEntity.memo_others);
					}
					// The row is written before the cached copy changes, matching the other update
					// methods.
					UserDao.updateById(localContentValues, l);
					PublisherInfo localPublisherInfo = UserInfoManager.this.getCachedUser(l);
					if (localPublisherInfo != null) {
						localPublisherInfo.setLockFlag(true);
						if ((contactInfoEntity != null) && (contactInfoEntity.memo_name != null)) {
							localPublisherInfo.setNotename(contactInfoEntity.memo_name);
						}
						if ((contactInfoEntity != null) && (contactInfoEntity.memo_others != null)) {
							localPublisherInfo.setNoteText(contactInfoEntity.memo_others);
						}
					}
					// Logs one line per user with the ID and the exact values written.
					Logger.log(off[3], off[0]+ l + off[1] + localContentValues);
				}
				return null;
			}

			@Override
			public final Object execInTransaction(cn.zensaro.core.db.Transaction databaseWrapper) throws JMessageException {
				return applyContactInfos();
			}
		});
		return true;
	}

	/**
	 * Writes strings[2], the column that clearNoteInfos and clearAllNotes reset to empty text.
	 */
	public final boolean updateNoteName(long id, String paramString) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[2], paramString);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setNotename(paramString);
		}
		return true;
	}

	/**
	 * Writes 1 or 0 under strings[3], the column also written by updateSyncFlags and
	 * resetAllSyncFlags.
	 */
	public final boolean updateSyncFlag(long id, boolean paramBoolean) {
		ContentValues localContentValues = new ContentValues();
		int i = paramBoolean ? 1 : 0;
		localContentValues.put(UserInfoManager.strings[3], Integer.valueOf(i));
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			int j = paramBoolean ? 1 : 0;
			localPublisherInfo.setSyncFlag(j);
		}
		return true;
	}

	/**
	 * Calls saveOrUpdateUser with only the first flag true, and merges into the cache only when
	 * the DAO reports success. It returns that result, or false for a null record.
	 */
	public final boolean deleteUser(PublisherInfo localPublisherInfo) {
		boolean bool = false;
		if (localPublisherInfo != null) {
			bool = UserDao.saveOrUpdateUser(localPublisherInfo, true, false, false, false);
			if (bool) {
				PublisherInfo cachedPublisherInfo = getCachedUser(localPublisherInfo.getUserID());
				if (cachedPublisherInfo != null) {
					cachedPublisherInfo.mergeFrom(localPublisherInfo, false, false, false);
				}
			}
		}
		return bool;
	}

	/**
	 * Resets strings[6] to 0 and both note columns to empty text for the listed IDs in a single
	 * call. Cached records get the matching false and empty values.
	 */
	public final boolean clearNoteInfos(Collection<Long> paramCollection) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[6], Integer.valueOf(0));
		localContentValues.put(strings[2], "");
		localContentValues.put(strings[7], "");
		UserDao.updateByIds(paramCollection, localContentValues);
		for (Long id : paramCollection) {
			PublisherInfo localPublisherInfo = getCachedUser(id.longValue());
			if (localPublisherInfo != null) {
				localPublisherInfo.setLockFlag(false);
				localPublisherInfo.setNotename("");
				localPublisherInfo.setNoteText("");
			}
		}
		return true;
	}

	/**
	 * One batch write, then each cached record gets the same 1 or 0. IDs that are not cached are
	 * skipped.
	 */
	public final boolean updateSyncFlags(Collection<Long> paramCollection, boolean paramBoolean) {
		ContentValues localContentValues = new ContentValues();
		int i = paramBoolean ? 1 : 0;
		localContentValues.put(UserInfoManager.strings[3], Integer.valueOf(i));
		UserDao.updateByIds(paramCollection, localContentValues);
		for (Long id : paramCollection) {
			PublisherInfo localPublisherInfo = getCachedUser(id.longValue());
			if (localPublisherInfo == null) {
				continue;
			}
			int j = paramBoolean ? 1 : 0;
			localPublisherInfo.setSyncFlag(j);
		}
		return true;
	}

	/**
	 * Updates the table through Database directly rather than UserDao.
	 */
	public final boolean resetAllBlockFlags() {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(UserInfoManager.strings[13], Integer.valueOf(0));
		// The row filter is strings[12] with no selection arguments.
		Database.update(strings[5], localContentValues, strings[12], null);
		// Every cached record is cleared, not just those the filter matched, so the cache reflects
		// the filter only if the filter covers all cached users.
		Iterator<PublisherInfo> localIterator = this.cache.values().iterator();
		while (localIterator.hasNext()) {
			PublisherInfo localPublisherInfo = localIterator.next();
			if (localPublisherInfo == null) {
				continue;
			}
			localPublisherInfo.setBlockFlag(0);
		}
		return true;
	}

	/**
	 * Writes strings[7], the column that clearNoteInfos and clearAllNotes reset to empty text.
	 */
	public final boolean updateNoteText(long id, String paramString) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[7], paramString);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setNoteText(paramString);
		}
		return true;
	}

	/**
	 * The column gets 1 or 0, while the cached record keeps the boolean.
	 */
	public final boolean updateLockFlag(long id, boolean paramBoolean) {
		ContentValues localContentValues = new ContentValues();
		int i = paramBoolean ? 1 : 0;
		localContentValues.put(UserInfoManager.strings[6], Integer.valueOf(i));
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setLockFlag(paramBoolean);
		}
		return true;
	}

	/**
	 * Same shape as resetAllBlockFlags, but filters with strings[16] and resets the sync column.
	 */
	public final boolean resetAllSyncFlags() {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(UserInfoManager.strings[3], Integer.valueOf(0));
		// No selection arguments are passed with the strings[16] filter.
		Database.update(strings[5], localContentValues, UserInfoManager.strings[16], null);
		Iterator<PublisherInfo> localIterator = this.cache.values().iterator();
		while (localIterator.hasNext()) {
			PublisherInfo localPublisherInfo = localIterator.next();
			if (localPublisherInfo == null) {
				continue;
			}
			localPublisherInfo.setSyncFlag(0);
		}
		return true;
	}

	public final boolean updateSignature(long id, String signature) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[4], signature);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setSignature(signature);
		}
		return true;
	}

	/**
	 * Table-wide version of clearNoteInfos, filtered by strings[8]; every cached record is reset
	 * afterwards.
	 */
	public final boolean clearAllNotes() {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(UserInfoManager.strings[6], Integer.valueOf(0));
		localContentValues.put(UserInfoManager.strings[2], "");
		localContentValues.put(UserInfoManager.strings[7], "");
		Database.update(strings[5], localContentValues, strings[8], null);
		Iterator<PublisherInfo> localIterator = this.cache.values().iterator();
		while (localIterator.hasNext()) {
			PublisherInfo localPublisherInfo = localIterator.next();
			if (localPublisherInfo == null) {
				continue;
			}
			localPublisherInfo.setLockFlag(false);
			localPublisherInfo.setNotename("");
			localPublisherInfo.setNoteText("");
		}
		return true;
	}

	/**
	 * Writes strings[17] and mirrors it with setRemark.
	 */
	public final boolean updateRemark(long id, String paramString) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[17], paramString);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setRemark(paramString);
		}
		return true;
	}

	/**
	 * Writes strings[1] and mirrors it with setRegion.
	 */
	public final boolean updateRegion(long id, String region) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[1], region);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setRegion(region);
		}
		return true;
	}

	/**
	 * Writes strings[0] and mirrors it with setAddress.
	 */
	public final boolean updateAddress(long id, String address) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[0], address);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setAddress(address);
		}
		return true;
	}

	/**
	 * Mirrors the value with setBirthdayText, whereas updateUserInfo calls setBirthday for the
	 * same field.
	 */
	public final boolean updateBirthday(long id, String birthday) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[9], birthday);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setBirthdayText(birthday);
		}
		return true;
	}

	/**
	 * Writes strings[10] and mirrors it with setThumbnail.
	 */
	public final boolean updateThumbnail(long id, String paramString) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(strings[10], paramString);
		UserDao.updateById(localContentValues, id);
		PublisherInfo localPublisherInfo = getCachedUser(id);
		if (localPublisherInfo != null) {
			localPublisherInfo.setThumbnail(paramString);
		}
		return true;
	}
}
