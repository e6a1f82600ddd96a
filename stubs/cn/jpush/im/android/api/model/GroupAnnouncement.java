// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.model;

public abstract class GroupAnnouncement {
    protected long groupID;
    protected int announceID;
    protected String text;
    protected long publisher;
    protected long ctime;
    protected boolean isTop;
    protected long topTime;

    public long getGroupID() {
        return groupID;
    }

    public int getAnnounceID() {
        return announceID;
    }

    public String getText() {
        return text;
    }

    public boolean isTop() {
        return isTop;
    }

    public long getCtime() {
        return ctime;
    }

    public long getTopTime() {
        return topTime;
    }

    public abstract UserInfo getPublisher();
}
