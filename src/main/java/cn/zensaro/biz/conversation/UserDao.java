/*
 * Stores user profiles in a local SQLite table through the Database helper and keeps the
 * conversation caches in step with every successful write. A write flattens a PublisherInfo with
 * toContentValues. A count query on username plus app key then chooses between update and insert,
 * and on success the same values go to notifyUserChanged. Reads run a query, walk the cursor with
 * a helper that closes it on every branch, and map rows through cursorToUser. Many public methods
 * first call BizHelper.checkSdkInit and return 0, false or null when it fails. Every column name
 * and SQL fragment comes from the shared strings array, filled once when the class loads.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.zensaro.core.config.AppKeyProvider;
import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.biz.helper.UserIdLookup;
import cn.zensaro.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.core.db.Transaction;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDao {
	/**
	 * Matches a row on both username and app key and returns its user-ID column through
	 * cursorToLong. The result is 0 when the SDK check fails or no row matches, so 0 also means
	 * "not found".
	 */
	public static long queryLongByName(String username, String appKey) {
		if (!BizHelper.checkSdkInit(strings[33])) return 0;
		String selection = StringUtils.joinStrings(new String[] { strings[12], strings[5] });
		String[] selectionArgs = {username, appKey};
		
		Cursor cursor = Database.query(strings[3],
				new String[] {}, selection, selectionArgs, null, null);
		return cursorToLong(cursor);
	}

	/**
	 * Runs the same lookup as queryLongByName, but on username alone, synchronously, and against a
	 * database the caller supplies. The cursor is closed in both branches, and the result is 0
	 * when nothing matches.
	 */
	public static long queryLong(SQLiteDatabase database, String username) {
		if (!BizHelper.checkSdkInit(strings[20])) return 0;
		Cursor cursor = database.query(strings[3],
				new String[] { strings[1] },
				StringUtils.joinStrings(new String[] { strings[12] }),
				new String[] {username}, null, null, null);

		long result = 0;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				// Only the first matching row is read, so any further rows with the same username
				// are ignored.
				if (cursor.moveToNext()) {
					result = cursor.getLong(cursor
							.getColumnIndex(strings[1]));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	/**
	 * Profile columns are always written. Each flag adds an optional group: s adds blacklist, b
	 * adds no-disturb, and f adds the friend flag, note name and note text. A group that is left
	 * out is not touched by an update. For example, toContentValues(u, false, true, false) writes
	 * the profile plus no-disturb only.
	 */
	static ContentValues toContentValues(PublisherInfo user, boolean s, boolean b, boolean f) {
		ContentValues values = new ContentValues();
		values.put(strings[1], user.getUserID());
		values.put(strings[12], user.getUserName());
		values.put(strings[13], user.getNickname());
		values.put(strings[17],
				user.getSignature());
		values.put(strings[19], user.getGenderString());
		values.put(strings[18], user.getBirthdayString());
		values.put(strings[9], user.getRegion());
		values.put(strings[16], user.getAvatar());
		values.put(strings[5], user.getAppKey());
		values.put(strings[7], user.getStar());
		values.put(strings[11], user.getAddress());
		values.put(strings[6], user.getExtra());
		values.put(strings[15], user.getmTime());

		if(s) values.put(strings[10], user.getBlacklist());
		if(b) values.put(strings[8], user.getNoDisturb());
		if(f) {
			// The friend flag is stored as the integer 1 or 0, and cursorToUser reads it back as
			// true only when it equals 1.
			values.put(strings[14], user.isFriend() ? 1 : 0);
			values.put(strings[0], user.getNotename());
			values.put(strings[4], user.getNoteText());
		}

		return values;
	}

	/**
	 * Updates, asynchronously, the row whose user-ID column equals id. On success it notifies with
	 * the user that UserInfoManager has cached for that id. The task resolves false without a
	 * query when the SDK check fails.
	 */
	public static Task<Boolean> updateById(final ContentValues values, final long id) {
		if (!BizHelper.checkSdkInit(strings[29])) {
			return Task.forResult(false);
		}
		return Database.updateAsync(strings[3],
				values,
				StringUtils.joinStrings(new String[] { strings[1] }),
				new String[] { String.valueOf(id) }).continueWith(new TaskContinuation<Boolean, Boolean>() {
			@Override public Boolean then(Task<Boolean> task) throws Exception {
				final boolean result = task.getResult();
				if (result) {
					// notifyUserChanged takes the username, app key and id from this cached object
					// and returns early if it is null, so without a cache entry the conversation
					// caches are not refreshed.
					notifyUserChanged(UserInfoManager.getInstance().getUser(id), values);
				}

				return result;
			}
		});
	}

	/**
	 * Works like updateById for a set of ids, but the where clause comes from StringUtils.joinIds
	 * and has no bind arguments. A null or empty collection resolves false without touching the
	 * database. On success, each id is notified with the same values.
	 */
	public static Task<Boolean> updateByIds(final Collection<Long> userIds,
			final ContentValues values) {
		if (!BizHelper.checkSdkInit(strings[29])) {
			return Task.forResult(false);
		}
		if (null == userIds || userIds.isEmpty()) {
			return Task.forResult(false);
		}

		final String where = StringUtils.joinIds(strings[1], userIds);
		return Database.updateAsync(strings[3],
				values,
				where,
				null)
				.continueWith(new TaskContinuation<Boolean, Boolean>() {
					@Override public Boolean then(Task<Boolean> task) throws Exception {
						if (task.getResult()) {
							for (long userId : userIds) {
								notifyUserChanged(UserInfoManager.getInstance().getUser(userId), values);
							}
						}

						return task.getResult();
					}
				});
	}

	/**
	 * Performs an asynchronous upsert keyed by username and app key. A null user is logged and
	 * resolves false. When the SDK check fails, the existence check yields false, so the user is
	 * inserted.
	 */
	public static Task<Boolean> saveUser(final PublisherInfo user) {
		if (null == user) {
			Logger.error(strings[24], strings[34]);
			return Task.forResult(false);
		}

		// Gender is resolved before the user's fields are read, so the enum matches the stored
		// string.
		fillGender(user);

		final String username = user.getUserName();
		final String appKey = user.getAppKey();

		Task<Boolean> checkUserTask;
		if (!BizHelper.checkSdkInit(strings[2])) {
			checkUserTask = Task.forResult(false);
		} else {
			// isCountPositive reads the column named by strings[39], so the result of this SQL
			// must include that column.
			StringBuilder builder = new StringBuilder(strings[30]);
			builder.append(StringUtils.joinStrings(new String[] { strings[12], strings[5] }));
			final String sql = builder.toString();
			final String[] selectionArgs = new String[] {username, appKey};
			checkUserTask = Database.rawQueryAsync(sql, selectionArgs)
					.continueWith(new TaskContinuation<Cursor, Boolean>() {
						@Override public Boolean then(Task<Cursor> task) throws Exception {
							return isCountPositive(task.getResult());
						}
					});
		}

		// continueWithTask chains the update or insert task, so its result becomes the result of
		// the returned task.
		return checkUserTask.continueWithTask(new TaskContinuation<Boolean, Task<Boolean>>() {
			@Override
			public Task<Boolean> then(Task<Boolean> task) throws Exception {
				final boolean userExists = task.getResult();
				if (userExists) {
					// An existing row is updated with notification and with all three optional
					// groups.
					return updateUser(user, true, true, true, true);
				} else {
					return insertUser(user);
				}
			}
		});
	}

	/**
	 * Calls saveOrUpdateUser for each user inside one Database transaction and passes notify and
	 * the three group flags through unchanged. The result of each save is discarded, and the
	 * callback returns null, so the Task carries no value.
	 */
	public static Task<Void> saveOrUpdateUsers(final List<PublisherInfo> users, final boolean notify,
			final boolean s, final boolean b, final boolean f) {
		return Database.runInTransaction(new Database.TransactionCallback() {
			// Log tag and texts, stored XOR-encoded
			private static final String[] logStrings;

			static {
				String[] encoded = { "", "", "" };
				String[] decoded = new String[encoded.length];
				for (int index = 0; index < encoded.length; index++) {
					char[] chars = encoded[index].toCharArray();
					for (int pos = 0; pos < chars.length; pos++) {
						// The key repeats every five characters. For example, position 7 gives 7 %
						// 5 = 2, so it uses the third value.
						int mod = pos % 5;
						chars[pos] = (char) (chars[pos] ^ (mod == 0 ? 77 : mod == 1 ? 10 : mod == 2 ? 102 : mod == 3 ? 85 : 22));
					}
					decoded[index] = new String(chars).intern();
				}
				logStrings = decoded;
			}

			@Override
			public final Object execInTransaction(Transaction handle) throws JMessageException {
				Logger.debug(logStrings[1], logStrings[0]);
				for (PublisherInfo user : users) {
					saveOrUpdateUser(user, notify, s, b, f);
				}
				Logger.debug(logStrings[1], logStrings[2]);
				return null;
			}
		});
	}

	/**
	 * Fills the caller's map in place. The map's keys are the ids to load, and each row found
	 * replaces its entry with a freshly read PublisherInfo. Keys with no matching row keep their
	 * old value.
	 */
	public static void loadUsers(Map<Long, PublisherInfo> users) {
		if (!BizHelper.checkSdkInit(strings[35]))
			return;
		Set<Long> userIds = users.keySet();
		String where = StringUtils.joinIds(strings[1], userIds);
		if (TextUtils.isEmpty(where)) {
			Logger.debug(strings[24], strings[38]);
			where = null;
		} else {
			// The strings[37] prefix turns the id condition into a complete raw SQL statement, so
			// from here on where holds a whole query, not just a clause.
			StringBuilder builder = new StringBuilder(strings[37]);
			builder.append(where);
			where = builder.toString();
		}

		// where is null here only through the branch above for an empty id list, which skips the
		// query.
		if (where == null){
			Logger.info(strings[24], strings[36]);
			return;
		}

		Cursor cursor = Database.rawQuery(where, null);
		fillUsers(cursor, users);
	}

	/**
	 * Puts each row under its own user ID. If two rows share an ID, the later one wins. The cursor
	 * is closed in every case.
	 */
	private static void fillUsers(Cursor cursor, Map<Long, PublisherInfo> users) {
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					PublisherInfo info = cursorToUser(cursor);
					users.put(info.getUserID(), info);
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}

		users.values();
	}

	/**
	 * This is the synchronous form of saveUser and is called once per user inside
	 * saveOrUpdateUsers. An existing row is updated with the caller's flags and notified only when
	 * notify is true. A new row is inserted with every group and notified whenever the insert
	 * succeeds, whatever the value of notify.
	 */
	public static boolean saveOrUpdateUser(PublisherInfo user, boolean notify, boolean s, boolean b, boolean f) {
		boolean saved = false;
		if (null == user) {
			Logger.error(strings[24], strings[28]);
			return false;
		}

		fillGender(user);

		String username = user.getUserName();
		String appKey = user.getAppKey();

		boolean userExists = false;
		// When the SDK check fails, userExists stays false and the insert branch runs.
		if (!BizHelper.checkSdkInit(strings[2])) {
			userExists = false;
		} else {
			StringBuilder builder = new StringBuilder(strings[30]);
			builder.append(StringUtils.joinStrings(new String[] { strings[12], strings[5] }));
			String sql = builder.toString();
			String[] selectionArgs = new String[] { username, appKey };
			Cursor cursor = Database.rawQuery(sql, selectionArgs);
			userExists = isCountPositive(cursor);
		}

		if (userExists) {
			if (BizHelper.checkSdkInit(strings[29]) && user != null) {
				ContentValues values = toContentValues(user, s, b, f);
				String selection = StringUtils.joinStrings(new String[] { strings[12],
						strings[5] });
				String[] selectionArgs = new String[] { user.getUserName(),
						user.getAppKey() };

				saved = Database.update(strings[3], values,
						selection, selectionArgs);

				if (saved && notify){
					notifyUserChanged(user, values);
				}
			}
		} else {
			ContentValues values = toContentValues(user, true, true, true);
			long newId = Database.insert(UserDao.strings[3], values, 4);

			if (newId > 0){
				notifyUserChanged(user, values);
			}

			if (newId > 0) {
				saved = true;
			}
		}

		// The method returns true only when the update reports success or the insert returns a
		// positive row id.
		return saved;
	}

	/**
	 * Reads the count column from each row and keeps the last value. A null or empty cursor gives
	 * false. For example, a count of 3 gives true and a count of 0 gives false.
	 */
	private static boolean isCountPositive(Cursor cursor) {
		int count = 0;
		if (cursor != null && cursor.getCount() > 0){
			try {
				while (cursor.moveToNext()) {
					count = cursor.getInt(cursor
							.getColumnIndex(strings[39]));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null){
			cursor.close();
		}

		return count > 0;
	}

	/**
	 * Inserts every column group. The task resolves true, and notifies, only when the new row id
	 * is above 0. It does no SDK check of its own, so within this class it is reached only from
	 * saveUser.
	 */
	private static Task<Boolean> insertUser(final PublisherInfo user) {
		final ContentValues values = toContentValues(user, true, true, true);
		return Database.insertAsync(strings[3], values)
				.continueWithTask(new TaskContinuation<Long, Task<Boolean>>() {
					@Override
					public Task<Boolean> then(Task<Long> task) throws Exception {
						long newId = task.getResult();
						if (newId > 0) {
							notifyUserChanged(user, values);
						}
						return Task.forResult(newId > 0);
					}
				});
	}

	/**
	 * Updates the row matched by username and app key, using the given group flags. The task
	 * resolves false without a query when the SDK check fails or the user is null.
	 */
	private static Task<Boolean> updateUser(final PublisherInfo user, final boolean notify,
			boolean s, boolean b, boolean f) {
		if (BizHelper.checkSdkInit(strings[29]) && user != null) {
			final ContentValues values = toContentValues(user, s, b, f);
			String selection = StringUtils.joinStrings(new String[] { strings[12],
					strings[5] });
			String[] selectionArgs = new String[] {user.getUserName(), user.getAppKey()};

			return Database.updateAsync(strings[3], values,
					selection, selectionArgs)
					.continueWith(new TaskContinuation<Boolean, Boolean>() {
						@Override public Boolean then(Task<Boolean> task) throws Exception {
							boolean result = task.getResult();
							if (result && notify) {
								notifyUserChanged(user, values);
							}
							return result;
						}
					});
		}

		return Task.forResult(false);
	}

	/**
	 * Reads every column of the rows whose user-ID column equals uid. It returns null when the SDK
	 * check fails or no row matches.
	 */
	public static PublisherInfo getUser(long uid) {
		String selection = StringUtils.joinStrings(new String[] { strings[1] });
		String[] selectionArgs = { String.valueOf(uid) };
		
		if (!BizHelper.checkSdkInit(strings[2]))
			return null;
		Cursor cursor = Database.query(strings[3],
				null, selection, selectionArgs, null, null);
		return getLastUser(cursor);
	}

	/**
	 * Walks every row and keeps the last one mapped, then closes the cursor.
	 */
	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	private static PublisherInfo getLastUser(Cursor cursor) {
		PublisherInfo user = null;

		if (cursor != null && cursor.getCount() > 0){
			try {
				while (cursor.moveToNext()) {
					PublisherInfo info = cursorToUser(cursor);
					user = info;
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null){
			cursor.close();
		}

		return user;
	}

	/**
	 * Maps the row at the cursor's current position to a new PublisherInfo, so the caller must
	 * already have moved the cursor onto a row. It returns null only for a null cursor.
	 */
	private static PublisherInfo cursorToUser(Cursor cursor) {
		if (cursor == null)
			return null;

		PublisherInfo user = new PublisherInfo();

		long userId = cursor.getLong(cursor
				.getColumnIndex(strings[1]));
		String userName = cursor.getString(cursor
				.getColumnIndex(strings[12]));
		String nickname = cursor.getString(cursor
				.getColumnIndex(strings[13]));
		String notename = cursor.getString(cursor
				.getColumnIndex(strings[0]));
		String notetext = cursor.getString(cursor
				.getColumnIndex(strings[4]));
		String signature = cursor.getString(cursor
				.getColumnIndex(strings[17]));
		String birthday = cursor.getString(cursor
				.getColumnIndex(strings[18]));
		String region = cursor.getString(cursor
				.getColumnIndex(strings[9]));
		String address = cursor.getString(cursor
				.getColumnIndex(strings[11]));
		int star = cursor.getInt(cursor
				.getColumnIndex(strings[7]));
		int blacklist = cursor.getInt(cursor
				.getColumnIndex(strings[10]));

		int noDisturbFlag = cursor.getInt(cursor
				.getColumnIndex(strings[8]));

		String genderValue = cursor.getString(cursor
				.getColumnIndex(strings[19]));
		boolean friend = cursor.getInt(cursor.getColumnIndex(strings[14]))
				== 1;
		String extra = cursor.getString(cursor
				.getColumnIndex(strings[6]));
		user.setExtra(extra);

		user.setGenderString(genderValue);
		fillGender(user);
		String avatar = cursor.getString(cursor
				.getColumnIndex(strings[16]));
		int mTime = cursor
				.getInt(cursor.getColumnIndex(strings[15]));
		String appKey = cursor.getString(cursor
				.getColumnIndex(strings[5]));
		// An empty stored app key is replaced in memory with the current key from AppKeyProvider.
		// When the SDK is ready and the username is known, the same key is written back to every
		// row with that username.
		if(TextUtils.isEmpty(appKey)) {
			user.setAppKey(AppKeyProvider.getAppKey());
			if (BizHelper.checkSdkInit(strings[32])) {
				if ((null != userName)){
					ContentValues values = new ContentValues();
					values.put(UserDao.strings[5],
							AppKeyProvider.getAppKey());
					String whereClause = StringUtils.joinStrings(new String[] { UserDao.strings[12] });
					String[] whereArgs = { userName };
					// The write-back is not awaited, and mapping carries on with the in-memory key
					// whatever its outcome.
					Database.updateAsync(UserDao.strings[3], values,
							whereClause, whereArgs);
				} else {
					Logger.warn(strings[24], strings[31]);

					Task.forResult(false);
				}
			} else {
				Task.forResult(false);
			}
		} else {
			user.setAppKey(appKey);
		}

		user.setUserID(userId);
		user.setUserName(userName);
		user.setNickname(nickname);
		user.setNotename(notename);
		user.setNoteText(notetext);
		user.setSignature(signature);
		user.setBirthdayString(birthday);
		user.setRegion(region);
		user.setAddress(address);
		user.setStar(star);
		user.setBlacklist(blacklist);
		user.setNoDisturb(noDisturbFlag);
		user.setFriend(friend);
		user.setAvatar(avatar);
		user.setmTime(mTime);

		return user;
	}

	/**
	 * A gender string that matches no branch leaves the gender as it was. getGenderString must not
	 * return null, because equals is called on it.
	 */
	private static void fillGender(PublisherInfo user) {
		String gender = user.getGenderString();
		if (gender.equals("")) {
			user.setGender(UserInfo.Gender.unknown);
		} else if (gender.equals("")) {
			user.setGender(UserInfo.Gender.male);
		} else if (gender.equals("")) {
			user.setGender(UserInfo.Gender.female);
		}
	}

	/**
	 * Queries with the fixed selection strings[40] and no arguments. It returns null when the SDK
	 * check fails and an empty list when there are no rows.
	 */
	public static List<UserInfo> getAllUsers() {
		if (!BizHelper.checkSdkInit(strings[41]))
			return null;
		Cursor cursor = Database.query(strings[3], null,
				strings[40], null, null,
				null);
		return cursorToUserInfos(cursor);
	}

	/**
	 * Never returns null, and closes the cursor on both branches.
	 */
	private static List<UserInfo> cursorToUserInfos(Cursor cursor) {
		List<UserInfo> users = new ArrayList<>();
		if (cursor != null && cursor.getCount() > 0){
			try {
				while (cursor.moveToNext()){
					users.add(cursorToUser(cursor));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null){
			cursor.close();
		}

		return users;
	}

	/**
	 * Returns the username and app key for uid. When no row matches, the result is still a
	 * two-element array with both elements null. The result is null only when the SDK check fails.
	 */
	public static String[] getUserKey(long uid) {
		if (!BizHelper.checkSdkInit(strings[42])) return null;
		Cursor cursor = Database.query(strings[3],
				new String[] {},
				StringUtils.joinStrings(new String[] { strings[1] }),
				new String[] { String.valueOf(uid) }, null, null);
		return cursorToUserKey(cursor);
	}

	private static String[] cursorToUserKey(Cursor cursor) {
		String[] key = new String[2];
		if (cursor != null && cursor.getCount() > 0){
			try {
				if (cursor.moveToNext()){
					key[0] = cursor.getString(cursor
							.getColumnIndex(strings[12]));
					key[1] = cursor.getString(cursor
							.getColumnIndex(strings[5]));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null){
			cursor.close();
		}

		return key;
	}

	/**
	 * Returns the stored no-disturb value, or 0 when no row exists for the id.
	 */
	public static int getNoDisturb(long userId) {
		return queryIntWhere(strings[1],
				new String[] { String.valueOf(userId) },
				strings[8]);
	}

	/**
	 * Returns the stored blacklist value, or 0 when no row exists for the id.
	 */
	public static int getBlacklist(long userId) {
		return queryIntWhere(strings[1],
				new String[] { String.valueOf(userId) },
				strings[10]);
	}


	/**
	 * Returns the raw friend column, which toContentValues writes as 1 or 0. An unknown user also
	 * gives 0.
	 */
	public static int isFriend(long userId) {
		return queryIntWhere(strings[1],
				new String[] { String.valueOf(userId) },
				strings[14]);
	}

	/**
	 * Returns an empty string when no row exists, but null when the row stores a null note name.
	 */
	public static String getNotename(long userId) {
		return queryStringWhere(strings[1],
				new String[] { String.valueOf(userId) }, strings[0]);
	}

	public static String getNoteText(long userId) {
		return queryStringWhere(strings[1],
				new String[] { String.valueOf(userId) }, strings[4]);
	}

	public static String queryUserAvatarPath(long userId) {
		return queryStringWhere(strings[1], new String[] { String.valueOf(userId) }, strings[16]);
	}

	/**
	 * Chooses a new conversation title and refreshes the caches. A non-empty note name in values
	 * always becomes the title. Without one, a non-empty nickname becomes the title only if the
	 * stored note name is empty. For example, with values holding nickname "Ann": a stored note
	 * name "Boss" means no change, and an empty stored note name sets the title to "Ann".
	 */
	private static void notifyUserChanged(PublisherInfo user, ContentValues values) {
		if (user == null){
			return;
		}
		final String username = user.getUserName();
		final String appKey = user.getAppKey();
		final long userId = user.getUserID();
		boolean shouldUpdate = false;

		String title = values.getAsString(strings[13]);
		String notename = values
				.getAsString(strings[0]);

		if (TextUtils.isEmpty(notename)){
			if (!TextUtils.isEmpty(title)){
				String where = strings[1];
				String[] args = new String[] { String.valueOf(userId) };
				String col = strings[0];
				String result = queryStringWhere(where, args, col);
				if (TextUtils.isEmpty(result)){
					shouldUpdate = true;
					notename = title;

					Logger.debug(strings[24], strings[27]);
				}
			} else if (notename != null) {
				String where = strings[1];
				String[] args = new String[] { String.valueOf(userId) };
				String col = strings[13];
				String result = queryStringWhere(where, args, col);
				if (!TextUtils.isEmpty(result)) {
					shouldUpdate = true;
					notename = result;

					Logger.debug(strings[24], strings[25]);
				}
			}
		} else {
			shouldUpdate = true;

			Logger.debug(strings[24], strings[22]);
		}

		if (shouldUpdate){
			Logger.debug(strings[24], strings[26] + notename);
			ConversationCache.getInstance().updateTitle(
					ConversationType.single, username, appKey, notename);
		}

		// The avatar is refreshed only when the user object holds an avatar file, and the file's
		// absolute path is passed on.
		if (user.getAvatarFile() != null) {
			Logger.debug(strings[24], strings[23] + user.getAvatarFile());
			ConversationCache.getInstance().updateAvatar(
					ConversationType.single, username, appKey,
					user.getAvatarFile().getAbsolutePath());
		}

		ConversationCache.getInstance().updateTargetInfo(username, appKey, values);

		// The listeners run only when the no-disturb column was written, that is, when b was set
		// or on a full insert.
		if (values.containsKey(strings[8])) {
			ImCore.notifyNoDisturbChanged();
		}

		// Records the username and app key against the id last, after every cache update has run.
		UserIdLookup.cacheUserId(username, appKey, userId);
	}

	/**
	 * Appends the strings[21] suffix to the selection column to build the condition, then reads
	 * the first row's value, or 0 when no row matches.
	 */
	private static int queryIntWhere(String selection, String[] selectionArgs, String columnName) {
		Cursor cursor = Database.query(strings[3],
				new String[] {},
				selection +
						strings[21],
				selectionArgs, null, null);
		return queryInt(cursor, columnName);
	}

	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	private static int queryInt(Cursor cursor, String columnName) {
		int result = 0;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					result = cursor.getInt(cursor
							.getColumnIndex(columnName));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return result;
	}


	/**
	 * Returns the user-ID column of the first row, or 0 for a null or empty cursor.
	 */
	private static long cursorToLong(Cursor cursor) {
		long result = 0;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					result = cursor.getLong(cursor
							.getColumnIndex(strings[1]));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	/**
	 * Uses the same query shape as queryIntWhere but reads a string column through
	 * getStringColumn.
	 */
	private static String queryStringWhere(String selection, String[] selectionArgs, String columnName) {
		Cursor cursor = Database.query(strings[3],
				new String[] {},
				selection +
						strings[21],
				selectionArgs, null,
				null);

		return getStringColumn(cursor, columnName);
	}

	@SuppressWarnings("TryFinallyCanBeTryWithResources")
	private static String getStringColumn(Cursor cursor, String columnName) {
		// Starts from an empty string, so a missing row gives "" rather than null.
		String result = "";
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToNext()) {
					result = cursor.getString(cursor
							.getColumnIndex(columnName));
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}

		return result;
	}


	// Column names, SQL fragments and log texts, stored XOR-encoded
	static final String[] strings;

	static {
		// Array indices are fixed across the class, so inserting or reordering an entry shifts
		// every strings[n] reference.
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mod = pos % 5;
				// Uses the same five-step cycle as the callback's table but with its own key
				// values.
				chars[pos] = (char) (chars[pos] ^ (mod == 0 ? 19 : mod == 1 ? 12 : mod == 2 ? 22 : mod == 3 ? 125 : 84));
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

}
