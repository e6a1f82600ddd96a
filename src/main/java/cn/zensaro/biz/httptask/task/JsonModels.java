package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * JSON models of the IM HTTP API and of event descriptions.
 */
public final class JsonModels {
    private JsonModels() {
    }

    /** A blacklisted user and when it was blacklisted. */
    public static class BlacklistEntity {
        public long ctime;
        public UserInfo userInfo;
    }

    /** Contact notes of a friend. */
    public static class ContactInfoEntity {
        public String memo_name;
        public String memo_others;
    }

    /**
     * Description carrying a new owner; the field is boxed, so a description without new_owner
     * leaves it null rather than 0.
     */
    public static class NewOwnerDescription {
        public Long new_owner;
    }

    /**
     * Description carrying only a nickname.
     */
    public static class NicknameDescription {
        public String nickname;
    }

    /** Description of a group info update event. */
    public static class UpdateEntity {
    }
}
