// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group, chatroom
}
