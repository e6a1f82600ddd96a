// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, send_cancelled, receive_success, receive_fail
}
