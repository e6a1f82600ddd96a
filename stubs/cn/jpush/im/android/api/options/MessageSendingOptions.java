// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.options;

/** How the recipient is notified of a sent message. */
public class MessageSendingOptions {
    private boolean showNotification = true;
    private boolean customNotificationEnabled;
    private String notificationTitle;
    private String notificationText;
    private String notificationAtPrefix;
    private int msgCount = 1;

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean v) {
        showNotification = v;
    }

    public boolean isCustomNotficationEnabled() {
        return customNotificationEnabled;
    }

    public void setCustomNotificationEnabled(boolean v) {
        customNotificationEnabled = v;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String v) {
        notificationTitle = v;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String v) {
        notificationText = v;
    }

    public String getNotificationAtPrefix() {
        return notificationAtPrefix;
    }

    public void setNotificationAtPrefix(String v) {
        notificationAtPrefix = v;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int v) {
        msgCount = v;
    }
}
