/*
 * Group announcement model that adds Gson-mapped publisher details and setters for the fields it
 * inherits from GroupAnnouncement. getPublisher resolves the publisher in a fixed order. A zero
 * publisher id yields a local stub. Otherwise it tries the UserInfoManager cache, then the stored
 * publisherInfo. Failing both, it returns a placeholder and, once the SDK is ready, starts a
 * GetUserInfoTask whose callback reloads publisherInfo from the cache.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.log.Logger;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.UserInfo;

public class AnnouncementInfo extends GroupAnnouncement{
	
	private static final String TAG = AnnouncementInfo.class.getSimpleName();
	/**
	 * Message handed to BizHelper.checkUidOrCallback at the start of getPublisher.
	 */
	private static final String CHECK_ARG = decode("", 81, 3, 111, 60, 3);
	/**
	 * Logged by the fetch callback when it reports status 0 but no user.
	 */
	private static final String CALLBACK_LOG = decode("", 80, 23, 28, 109, 13);
	
	@Expose
	@SerializedName("user_info")
	protected PublisherInfo publisherInfo;
	
	public AnnouncementInfo(){
		
	}
	
	public AnnouncementInfo(long groupID, int announceID, String text, long publisherID, long ctime){
		this.groupID = groupID;
		this.announceID = announceID;
		this.text = text;
		this.publisher = publisherID;
		this.ctime = ctime;
	}
	
	// 按字符位置循环异或解码
	private static String decode(String s, int key0, int key1, int key2, int key3, int key4) {
		// The key rotates with i % 5, so character 7 is XORed with key2 and character 10 with
		// key0; the result is interned.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = key0;
					break;
				case 1:
					key = key1;
					break;
				case 2:
					key = key2;
					break;
				case 3:
					key = key3;
					break;
				default:
					key = key4;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public final long getPublisherId(){
		return publisher;
	}
	
	public final void setAnnounceId(int announceID){
		this.announceID = announceID;
	}
	
	public final void setPublisherId(long publisher){
		this.publisher = publisher;
	}
	
	
	public final void setText(String text){
		this.text = text;
	}
	
	public final void setTop(boolean isTop){
		this.isTop = isTop;
	}
	
	public final UserInfo getPublisherInfo(){
		return publisherInfo;
	}
	
	public final void setCtime(long ctime){
		this.ctime = ctime;
	}
	
	public final void setTopTime(long topTime){
		this.topTime = topTime;
	}
	
	public final void setGroupId(long groupID){
		this.groupID = groupID;
	}

	@Override
	public UserInfo getPublisher() {
		// Returns null when the uid check fails, before any field is touched.
		if (!BizHelper.checkUidOrCallback(CHECK_ARG, null)) return null;
		if (publisher == 0) {
			if(publisherInfo == null){
				publisherInfo = new PublisherInfo();
				publisherInfo.setUserId(0); // 将uid修改为0
			}
			return publisherInfo;
		}
		// The cache is consulted on every call, so a user cached after an earlier call takes
		// precedence over a stored placeholder.
		PublisherInfo user = UserInfoManager.getInstance().getUser(publisher);
		if (user != null) {
			return user;
		}
		if(publisherInfo != null) return publisherInfo;
		PublisherInfo placeholder = new PublisherInfo();
		placeholder.setUserId(publisher);
		// Before the SDK is ready the placeholder is returned without being stored, so a later
		// call reaches this point again and can start the fetch.
		if (!SdkInfo.isReady()) return placeholder;
		// Stored before the task starts, so later calls stop at the publisherInfo check above
		// instead of starting another fetch.
		publisherInfo = placeholder;
		GetUserInfoTask task = new GetUserInfoTask(publisher, new GetUserInfoCallback() {
			@Override
			public final void gotResult(final int status, final String desc, final UserInfo userInfo_) {
				// Status 0 with no user only logs; every other outcome, including a non-zero
				// status, reassigns publisherInfo from the cache.
				if (0 == status && null == userInfo_) {
                    Logger.debug(TAG, CALLBACK_LOG);
                } else {
                    // 从缓存重新读取发布者信息
                	publisherInfo = UserInfoManager.getInstance().getUser(publisher);
                }
			}
		}, true, false, true);
		task.execute();
		// May return the placeholder; a value set by the callback is only seen by calls made after
		// it runs.
		return publisherInfo;
	}

}
