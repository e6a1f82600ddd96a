/*
 * Folds a batch of contact and group relation events into in-memory sets and then writes the
 * result to local storage. processEvents sorts the events by time and moves ids between the
 * friend, pending, blocked and unblocked sets, keeping eventType as the last type seen.
 * fetchUserInfo reads those sets and that type, so processEvents must run first on the same
 * instance. When fromServer is set, processEvents only records an event type and fetchUserInfo
 * starts a full reload task for it. Otherwise it looks up users and groups and, once they succeed,
 * writes flags and contact notes chosen by eventType.
 */
package cn.zensaro.biz.sync;

import android.content.ContentValues;

import cn.zensaro.core.config.AppKeyProvider;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.conversation.GroupDao;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserIdLookup;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.zensaro.log.Logger;
import cn.zensaro.util.JsonBeanParser;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactRelationSync extends SyncTask {

	private static final String[] STRINGS;
	private static final String TAG = ContactRelationSync.class.getSimpleName();
	/**
	 * User ids added (friendIds) or removed (pendingFriendIds) by this batch; updateRelations
	 * keeps each id in at most one of the two.
	 */
	private final Set<Long> friendIds = new LinkedHashSet<Long>();
	private final Set<Long> pendingFriendIds = new LinkedHashSet<Long>();
	/**
	 * Memo data from extra 7 events keyed by user id; extra 6 drops entries, and event type 100
	 * writes the map out.
	 */
	private final Map<Long, JsonModels.ContactInfoEntity> contactInfoMap = new HashMap<Long, JsonModels.ContactInfoEntity>();
	/**
	 * Group ids for the group form of these events; as with the user sets, an id sits in at most
	 * one of the two.
	 */
	private final Set<Long> blockedGroupIds = new LinkedHashSet<Long>();
	private final Set<Long> unblockedGroupIds = new LinkedHashSet<Long>();
	/**
	 * Written by processEvents and read by fetchUserInfo, so it carries the type of the last event
	 * handled into the write step.
	 */
	private int eventType;

	// Strings are stored XOR-encoded with a repeating five-char key
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		char[] key = { 21, 56, 8, 8, 93 };
		STRINGS = new String[encoded.length];
		// Key indexes wrap, so character 7 of an entry is combined with key[2].
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				chars[k] ^= key[k % key.length];
			}
			STRINGS[n] = new String(chars).intern();
		}
	}

	/**
	 * isFriendSet picks the user-id pair of sets or the group pair, and addToFriends picks the
	 * direction; each call adds ids to one set and removes them from its partner, so later events
	 * win, e.g. adding uid 7 and then removing it leaves 7 only in pendingFriendIds.
	 */
	private void updateRelations(boolean isFriendSet, boolean addToFriends, List<Long> ids) {
		if (isFriendSet && addToFriends) {
			friendIds.addAll(ids);
			pendingFriendIds.removeAll(ids);
		} else if (isFriendSet) {
			pendingFriendIds.addAll(ids);
			friendIds.removeAll(ids);
		} else if (addToFriends) {
			blockedGroupIds.removeAll(ids);
			unblockedGroupIds.addAll(ids);
		} else {
			blockedGroupIds.addAll(ids);
			unblockedGroupIds.removeAll(ids);
		}
	}

	/**
	 * True for the four types 100 to 103, which are the ones fetchUserInfo handles.
	 */
	static boolean isContactSyncEvent(int ev) {
		return ev >= 100 && ev <= 103;
	}

	/**
	 * Used by extras 1 and 2: type 103 sends the ids to the group sets, any other type to the user
	 * sets.
	 */
	private static boolean isNotBlockedGroupType(int ev) {
		return 103 != ev;
	}

	@Override
	protected final void processEvents(String groupIdStr, List<EventNotification> memberEntries, int ev) {
		// In this branch no relation sets change; only eventType is recorded for the reload
		// started by fetchUserInfo.
		if (fromServer) {
			Logger.verbose(TAG, STRINGS[10]);
			if (groupIdStr != null) {
				try {
					// Splitting on the empty string yields single characters, so the second
					// character is parsed; on NumberFormatException the error is logged and the
					// previous eventType stays.
					eventType = Integer.parseInt(groupIdStr.split("")[1]);
				} catch (NumberFormatException e) {
					Logger.error(TAG, STRINGS[8]);
				}
			}
			return;
		}

		// Handle events in order of creation time; events of the same time keep their order
		List<EventNotification> memberEntriesSorted = new ArrayList<EventNotification>(memberEntries);
		Collections.sort(memberEntriesSorted, new Comparator<EventNotification>() {
			@Override
			public int compare(EventNotification first, EventNotification second) {
				return Long.compare(first.getCtime(), second.getCtime());
			}
		});

		for (EventNotification memberEntry : memberEntriesSorted) {
			// Events sent by the current user are skipped, so they change no set.
			if (AppKeyProvider.getUid() == memberEntry.getFromUid()) {
				Logger.notice(TAG, STRINGS[11]);
				continue;
			}

			Logger.verbose(TAG,
							STRINGS[7] + memberEntry.getEventId() + STRINGS[1] + memberEntry.getCtime()
									+ STRINGS[5] + memberEntry.getEventType() + STRINGS[2] + memberEntry.getExtra()
									+ STRINGS[0] + memberEntry.getDescription().toStringUtf8()
									+ STRINGS[4] + memberEntry.getToUidList());

			List<Long> changedContactIds = memberEntry.getToUidList();

			// Overwritten for each event, so after the loop it holds the type of the newest
			// non-skipped event.
			eventType = memberEntry.getEventType();
			// The extra code decides the set change; any extra not listed here is ignored.
			switch (memberEntry.getExtra()) {
				// E.g. extra 1 with type 101 moves the ids into friendIds, while with type 103 it
				// moves them into unblockedGroupIds.
				case 1:
					updateRelations(isNotBlockedGroupType(eventType), true, changedContactIds);
					break;

				case 2:
					updateRelations(isNotBlockedGroupType(eventType), false, changedContactIds);
					break;

				case 5:
				case 31:
					updateRelations(true, true, changedContactIds);
					break;

				// The removed users also lose any memo data gathered earlier in this batch, so
				// type 100 writes nothing for them.
				case 6:
					updateRelations(true, false, changedContactIds);
					for (Long mayBeRemovedUid : changedContactIds) {
						contactInfoMap.remove(mayBeRemovedUid);
					}
					break;

				// Only the first id is used; non-null memo fields are merged into an existing
				// entry, otherwise the parsed entity is stored whole.
				case 7:
					updateRelations(true, true, changedContactIds);
					long single_uid = changedContactIds.get(0);
					JsonModels.ContactInfoEntity update_info = JsonBeanParser.parseBean(
							memberEntry.getDescription().toStringUtf8(), JsonModels.ContactInfoEntity.class);
					JsonModels.ContactInfoEntity info = contactInfoMap.get(single_uid);
					if (null != info) {
						if (update_info.memo_name != null) {
							info.memo_name = update_info.memo_name;
						}
						if (update_info.memo_others != null) {
							info.memo_others = update_info.memo_others;
						}
					} else {
						contactInfoMap.put(single_uid, update_info);
					}
					break;

				case 32:
					updateRelations(true, false, changedContactIds);
					break;

				// Extras 33 and 34 always use the group sets, whatever the event type.
				case 33:
					updateRelations(false, true, changedContactIds);
					break;

				case 34:
					updateRelations(false, false, changedContactIds);
					break;

				// Extras 35 and 36 only set the global contacts flag and touch no set.
				case 35:
					SdkInfo.setContactsFlag(1);
					break;

				case 36:
					SdkInfo.setContactsFlag(0);
					break;
			}
		}

		Logger.verbose(TAG, STRINGS[13] + ev + STRINGS[9] + eventType + STRINGS[6]
						+ friendIds + STRINGS[3] + pendingFriendIds
						+ STRINGS[14] + unblockedGroupIds
						+ STRINGS[15] + blockedGroupIds + STRINGS[12]);
	}

	@Override
	protected final void fetchUserInfo(List<EventNotification> memberEntries, final BasicCallback callback) {
		if (fromServer) {
			// A type outside 100 to 103 starts no task but still answers success.
			final int etp = eventType;
			Logger.verbose(TAG, STRINGS[19] + etp);
			switch (etp) {
				case 100:
					new GetFriendListTask(null, false).execute();
					break;
				case 101:
					new GetBlackListTask(null, false).execute();
					break;
				case 102:
					new GetNoDisturbListTask( false).execute();
					break;
				case 103:
					new GetBlockedGroupsTask(null, false).execute();
					break;
			}
			// The callback answers success right after the task is started, without using any
			// result from it.
			BizHelper.postCallback(callback, 0, STRINGS[18]);
		} else {
			// Both sides of each pair are looked up, since removed ids need their flags written
			// too.
			List<Long> needLookupList = new ArrayList<Long>(friendIds);
			needLookupList.addAll(pendingFriendIds);

			final List<Long> needLookupGidList = new ArrayList<Long>(unblockedGroupIds);
			needLookupGidList.addAll(blockedGroupIds);

			// This early return also skips the GroupMemberCache update at the end of the method.
			if (needLookupList.isEmpty() && needLookupGidList.isEmpty()) {
				BizHelper.postCallback(callback, 0, STRINGS[18]);
				return;
			} else {
				// With both lookups, the last one to succeed applies the flags and answers; the first failure answers alone
				final AtomicInteger lookupsLeft = new AtomicInteger(needLookupList.isEmpty() || needLookupGidList.isEmpty() ? 1 : 2);
				if (!needLookupList.isEmpty()) {
					UserIdLookup.getUsernames(needLookupList, new UserIdLookup.UsernameListCallback() {
						@Override
						public final void gotResult(int responseCode, String errMsg, List<String> dummies) {
							// On success only the lookup that brings the counter to 0 goes on; a
							// failure zeroes it, so only the first failure answers and later
							// results of either kind return here.
							if (responseCode == 0 ? lookupsLeft.decrementAndGet() != 0 : lookupsLeft.getAndSet(0) == 0) {
								return;
							}
							if (responseCode == 0) {
								// The write chosen by the type of the last event; types outside
								// 100 to 103 write nothing but still answer.
								final int etp = eventType;
								ContentValues values = new ContentValues();
								switch (etp) {
									case 100:
										UserInfoManager.getInstance().updateContactInfos(contactInfoMap);
										UserInfoManager.getInstance().clearNoteInfos(pendingFriendIds);
										break;
									case 101:
										UserInfoManager.getInstance().updateBlockFlags(friendIds, true);
										UserInfoManager.getInstance().updateBlockFlags(pendingFriendIds, false);
										break;
									case 102:
										UserInfoManager.getInstance().updateSyncFlags(friendIds, true);
										UserInfoManager.getInstance().updateSyncFlags(pendingFriendIds, false);
										// The same ContentValues is reused; the second put
										// replaces the value under that key, so blocked groups get
										// 0.
										values.put(STRINGS[17], 1);
										GroupDao.updateGroups(unblockedGroupIds, values);
										values.put(STRINGS[17], 0);
										GroupDao.updateGroups(blockedGroupIds, values);
										break;
									case 103:
										values.put(STRINGS[16], 1);
										GroupDao.updateGroups(unblockedGroupIds, values);
										values.put(STRINGS[16], 0);
										GroupDao.updateGroups(blockedGroupIds, values);
										break;
								}
							}
							BizHelper.postCallback(callback, responseCode, errMsg);
						}
					});
				}

				if (!needLookupGidList.isEmpty()) {
					// Each group id is sent with a null second value, in the order of
					// needLookupGidList.
					Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntityMap = new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();
					for (Long id : needLookupGidList) {
						GetGroupInfoListTaskMng.GroupEntity entity = new GetGroupInfoListTaskMng.GroupEntity(id, null);
						groupEntityMap.put(id, entity);
					}

					GetGroupInfoListTask getGroupInfoListTask = new GetGroupInfoListTask(SdkInfo.getAppKey(),
							groupEntityMap, new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
						@Override
						public final void gotResult(int errCode, String errMsg, Map<Long, GetGroupInfoListTaskMng.GroupEntity> map) {
							// Same gate as the username lookup, so the callback is answered once
							// across both lookups.
							if (errCode == 0 ? lookupsLeft.decrementAndGet() != 0 : lookupsLeft.getAndSet(0) == 0) {
								return;
							}
							if (errCode == 0) {
								final int etp = eventType;
								ContentValues values = new ContentValues();
								switch (etp) {
									case 100:
										UserInfoManager.getInstance().updateContactInfos(contactInfoMap);
										UserInfoManager.getInstance().clearNoteInfos(pendingFriendIds);
										break;
									case 101:
										UserInfoManager.getInstance().updateBlockFlags(friendIds, true);
										UserInfoManager.getInstance().updateBlockFlags(pendingFriendIds, false);
										break;
									case 102:
										UserInfoManager.getInstance().updateSyncFlags(friendIds, true);
										UserInfoManager.getInstance().updateSyncFlags(pendingFriendIds, false);

										values.put(STRINGS[17], 1);
										GroupDao.updateGroups(unblockedGroupIds, values);
										values.put(STRINGS[17], 0);
										GroupDao.updateGroups(blockedGroupIds, values);
										break;
									case 103:
										values.put(STRINGS[16], 1);
										GroupDao.updateGroups(unblockedGroupIds, values);
										values.put(STRINGS[16], 0);
										GroupDao.updateGroups(blockedGroupIds, values);
										break;
								}
							}
							BizHelper.postCallback(callback, errCode, errMsg);
						}
					}, false);
					getGroupInfoListTask.execute();
				}
			}
		}

		// Reached in the server branch and after the lookups are started, whatever their outcome.
		GroupMemberCache.getInstance().updateMembers(0, memberEntries);
	}
}
