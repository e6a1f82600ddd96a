// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.model;

/** Chat-room description; the service keeps no chat rooms, its internal layer extends it. */
public abstract class ChatRoomInfo {
}
