/*
 * Holds one user as the base UserInfo fields plus a profile (signature, birthday, region, address
 * and extras), a note, a gender, and star, blacklist and friend flags. Several setters under
 * different names write the same field, so sources that name a column differently fill one slot.
 * getDisplayName picks the name to show. mergeFrom refreshes an instance from another and copies
 * the blacklist, no-disturb and friend/note parts only when asked.
 */
package cn.zensaro.biz.group;

import android.text.TextUtils;

import cn.zensaro.util.JsonBeanParser;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Map;

/** The layer's user: the API user plus the profile, relation and flag columns of the user table. */
public class PublisherInfo extends UserInfo {
    private String signature;
    private String birthday;
    private String region;
    private String address;
    private String extra;
    private String noteText;
    private String remark;
    /**
     * Never null, because the setter turns null into an empty string.
     */
    private String genderString = "";
    /**
     * Starts as unknown, and the setter maps null back to unknown.
     */
    private Gender gender = Gender.unknown;
    private int star;
    private int blacklist;
    private boolean friend;

    public PublisherInfo() {
    }

    public void setUserID(long v) { userID = v; }
    public void setUserId(long v) { userID = v; }
    public void setUserName(String v) { userName = v; }
    public void setAppKey(String v) { appKey = v; }
    public void setNickname(String v) { nickname = v; }
    public void setNotename(String v) { notename = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
    /**
     * Thumbnail and avatar share one field, so whichever setter runs last wins.
     */
    public void setThumbnail(String v) { avatar = v; }
    public void setNoDisturb(int v) { noDisturb = v; }
    /**
     * The sync flag is stored in noDisturb, so setNoDisturb and setSyncFlag overwrite each other.
     */
    public void setSyncFlag(int v) { noDisturb = v; }
    public void setmTime(int v) { mTime = v; }
    public String getSignature() { return signature; }
    public void setSignature(String v) { signature = v; }
    public String getBirthdayString() { return birthday; }
    public void setBirthdayString(String v) { birthday = v; }
    /**
     * All three birthday setters write one field, which is read back through getBirthdayString.
     */
    public void setBirthday(String v) { birthday = v; }
    public void setBirthdayText(String v) { birthday = v; }
    public String getRegion() { return region; }
    public void setRegion(String v) { region = v; }
    public String getAddress() { return address; }
    public void setAddress(String v) { address = v; }
    public String getExtra() { return extra; }
    public void setExtra(String v) { extra = v; }
    /**
     * The map is stored as JSON text made by JsonBeanParser, and a null map sets extra to null.
     */
    public void setUserExtras(Map v) { extra = v == null ? null : JsonBeanParser.toJson(v); }
    public String getNoteText() { return noteText; }
    public void setNoteText(String v) { noteText = v; }
    public void setRemark(String v) { remark = v; }
    public String getGenderString() { return genderString; }
    public void setGenderString(String v) { genderString = v == null ? "" : v; }
    public Gender getGender() { return gender; }
    public void setGender(Gender g) { gender = g == null ? Gender.unknown : g; }
    public int getStar() { return star; }
    public void setStar(int v) { star = v; }
    /**
     * setUserFlag, setBlockFlag and setLockFlag write star, blacklist and friend, overwriting what
     * their plainly named setters stored.
     */
    public void setUserFlag(int v) { star = v; }
    public int getBlacklist() { return blacklist; }
    public void setBlacklist(int v) { blacklist = v; }
    public void setBlockFlag(int v) { blacklist = v; }
    public boolean isFriend() { return friend; }
    public void setFriend(boolean v) { friend = v; }
    public void setLockFlag(boolean v) { friend = v; }

    /** The note name when asked for and set, else the nickname, else the user name. */
    public String getDisplayName(boolean useNote) {
        // An empty or null note falls through. For example, useNote true, notename "" and nickname
        // "Li" give "Li".
        if (useNote && !TextUtils.isEmpty(notename)) return notename;
        // If nickname is null or empty, userName is returned even when it is null as well.
        return !TextUtils.isEmpty(nickname) ? nickname : userName;
    }

    /** Takes the profile from o; the blacklist, no-disturb and friend/note parts only where their flag is set. */
    public void mergeFrom(PublisherInfo o, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
        // o must not be null. Identity and profile fields, including mTime and star, are copied
        // every time.
        userID = o.userID;
        userName = o.userName;
        appKey = o.appKey;
        nickname = o.nickname;
        avatar = o.avatar;
        mTime = o.mTime;
        signature = o.signature;
        birthday = o.birthday;
        region = o.region;
        address = o.address;
        extra = o.extra;
        genderString = o.genderString;
        gender = o.gender;
        star = o.star;
        // Blacklist and no-disturb keep their local values unless asked for, and remark is never
        // copied.
        if (withBlacklist) blacklist = o.blacklist;
        if (withNoDisturb) noDisturb = o.noDisturb;
        if (withFriend) {
            friend = o.friend;
            // notename and noteText move with the friend flag, so a merge without it keeps the
            // local notes.
            notename = o.notename;
            noteText = o.noteText;
        }
    }
}
