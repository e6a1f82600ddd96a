// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.model;

public abstract class GroupInfo {
    protected long groupID;
    protected int noDisturb;

    public long getGroupID() {
        return groupID;
    }

    public int getNoDisturb() {
        return noDisturb;
    }
}
