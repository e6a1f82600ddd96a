// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.model;

import java.io.File;

public abstract class UserInfo {
    protected long userID;
    protected String userName;
    protected String nickname;
    protected String notename;
    protected String appKey;
    protected String avatar;
    protected int noDisturb;
    protected int mTime;

    public enum Gender {
        unknown, male, female;

        public static Gender get(int value) {
            return value > 0 && value < values().length ? values()[value] : unknown;
        }
    }

    public enum Field {
        nickname, birthday, signature, gender, region, address, extras
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotename() {
        return notename;
    }

    public String getAppKey() {
        return appKey;
    }

    public File getAvatarFile() {
        return avatar == null ? null : new File(avatar);
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public int getmTime() {
        return mTime;
    }
}
