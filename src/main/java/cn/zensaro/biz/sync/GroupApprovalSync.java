/*
 * Turns group join-request events into app events. processEvents gathers every sender and target
 * user id into uidSet. fetchUserInfo fetches those users in one batch and then walks the events.
 * It posts an application, refusal or approval event for each new one and records its event id in
 * GroupMemberCache under key 0 so repeats are skipped. The callback then answers with 0.
 */
package cn.zensaro.biz.sync;

import android.text.TextUtils;

import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserIdLookup;
import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.zensaro.core.event.EventCenter;
import cn.zensaro.log.Logger;
import cn.zensaro.util.JsonBeanParser;
import com.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalSync extends SyncTask {

	private static final String[] STRINGS;
	private static final String CALLBACK_MESSAGE;
	private static final String TAG = GroupApprovalSync.class.getSimpleName();
	/**
	 * Filled by processEvents and read by fetchUserInfo; insertion order follows the events.
	 */
	private final Set<Long> uidSet = new LinkedHashSet<Long>();

	// Strings are stored XOR-encoded with a repeating five-char key
	static {
		String[] encoded = { "", "", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			STRINGS[n] = decode(encoded[n], new char[] { 112, 86, 119, 95, 34 });
		}
		CALLBACK_MESSAGE = decode("", new char[] { 125, 103, 64, 4, 100 });
	}

	/**
	 * The key index wraps, so the sixth character uses key[0] again.
	 */
	private static String decode(String encoded, char[] key) {
		char[] chars = encoded.toCharArray();
		for (int k = 0; k < chars.length; k++) {
			chars[k] ^= key[k % key.length];
		}
		return new String(chars).intern();
	}

	@Override
	protected final void processEvents(String groupIdStr, List<EventNotification> memberEntries, int ev) {
		// Only ids are gathered here; the events themselves are handled in fetchUserInfo.
		for (EventNotification item : memberEntries) {
			uidSet.add(item.getFromUid());
			uidSet.addAll(item.getToUidList());
		}
	}

	@Override
	protected final void fetchUserInfo(final List<EventNotification> memberEntries, final BasicCallback callback) {
		// The batch result is not read, and the events are handled whatever err is.
		UserIdLookup.getUserInfoList(uidSet, new GetUserInfoListCallback(false) {
			@Override
			public final void gotResult(int err, String msg, List<UserInfo> dummy) {
				for (EventNotification memberEntry : memberEntries) {
					// Skipping here also skips the addMember call at the end of the loop, so the
					// event is not recorded as handled.
					if (!BizHelper.checkUserLoggedIn(STRINGS[3])) {
						Logger.warn(TAG, STRINGS[2]);
						continue;
					}

					Logger.info(TAG, STRINGS[1] + memberEntry.getEventId());
					// Event ids already recorded under key 0 are skipped, so a repeated event is
					// posted once.
					if (GroupMemberCache.getInstance().hasMember(0, memberEntry.getEventId())) {
						Logger.debug(TAG, STRINGS[5] + memberEntry.getEventId());
						continue;
					}

					long fromUid = 0;
					switch (memberEntry.getEventType()) {
					case 56: {// 申请加群
						final GroupApprovalEvent.Builder builder = new GroupApprovalEvent.Builder();
						List<Long> toUserList = memberEntry.getToUidList();
						// An application with no target users posts nothing but is still recorded
						// as handled below.
						if (toUserList == null || toUserList.isEmpty()) {
							break;
						}
						builder.setcTime(memberEntry.getCtime())
								.setDesc(memberEntry.getDescription().toStringUtf8()).setEventId(memberEntry.getEventId())
								.setEventType(memberEntry.getEventType()).setExtra(memberEntry.getExtra())
								.setGid(memberEntry.getGid())
								.setFromUid(memberEntry.getFromUid())
								.setToUidList(memberEntry.getToUidList())
								.setFromGid(memberEntry.getFromGid())
								.setReturnCode(memberEntry.getReturnCode());
						fromUid = memberEntry.getFromUid();

						// Posting waits for the sender's lookup and happens whatever its result.
						UserIdLookup.getUserInfo(fromUid, new GetUserInfoListCallback(false) {
							@Override
							public void gotResult(int i, String s, List<UserInfo> userInfos) {
								EventCenter.getInstance().post(builder.build());
							}
						});
						break;
					}

					case 57: {// 拒绝进群申请
						final GroupApprovalRefuseEvent.Builder builder = new GroupApprovalRefuseEvent.Builder();
						builder.setcTime(memberEntry.getCtime()).setDesc(memberEntry.getDescription().toStringUtf8())
								.setEventId(memberEntry.getEventId()).setEventType(memberEntry.getEventType())
								.setExtra(memberEntry.getExtra()).setGid(memberEntry.getGid())
								.setFromUid(memberEntry.getFromUid()).setToUidList(memberEntry.getToUidList())
								.setFromGid(memberEntry.getFromGid())
								.setReturnCode(memberEntry.getReturnCode());

						fromUid = memberEntry.getFromUid();

						UserIdLookup.getUserInfo(fromUid, new GetUserInfoListCallback(false) {
							@Override
							public void gotResult(int i, String s, List<UserInfo> userInfos) {
								EventCenter.getInstance().post(builder.build());
							}
						});
						break;
					}

					case 58: {// 进群申请通过
						String desc = memberEntry.getDescription().toStringUtf8();
						long gid = 0;
						// gid stays 0 when the description is empty or lacks the key in
						// STRINGS[0].
						if (!TextUtils.isEmpty(desc)) {
							JsonObject jsonObject = JsonBeanParser.fromJson(desc, JsonObject.class);
							if (jsonObject.has(STRINGS[0])) {
								gid = jsonObject.getAsJsonPrimitive(STRINGS[0]).getAsLong();
							}
						}
						long fromGid = memberEntry.getFromGid();
						// The sender of an approval event is passed on as the decision value.
						long decision = memberEntry.getFromUid();
						List<Long> toUserList = memberEntry.getToUidList();

						GroupApprovedNotificationEvent event = new GroupApprovedNotificationEvent(false, gid, fromGid,
								decision, toUserList);
						EventCenter.getInstance().post(event);
						break;
					}

					// Unknown types are logged and still recorded, so they are not logged again.
					default: {
						Logger.warn(TAG, STRINGS[4] + memberEntry.getEventType());
						break;
					}
					}

					GroupMemberCache.getInstance().addMember(0, memberEntry.getEventId(), memberEntry.getCtime());
				}

				// Answers success once after the loop, even if events were skipped.
				BizHelper.postCallback(callback, 0, CALLBACK_MESSAGE);
			}
		});
	}


	/**
	 * Matches the three types, 56, 57 and 58, handled by the switch in fetchUserInfo.
	 */
	static boolean isApprovalEvent(int ev) {
		return ev == 56 // 申请加群
				|| ev == 57 // 拒绝申请
				|| ev == 58; // 进群申请通过
	}

}
