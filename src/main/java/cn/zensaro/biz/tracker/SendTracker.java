package cn.zensaro.biz.tracker;

import cn.jpush.im.android.api.enums.ConversationType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The messages being sent: a send is added when it starts and removed when its result was dispatched. */
public final class SendTracker {
    /**
     * The set is synchronized because sends start and finish on different threads.
     */
    private static final Set<String> SENDING = Collections.synchronizedSet(new HashSet<String>());

    private SendTracker() {
    }

    private static String key(String targetId, String appKey, ConversationType type, int msgId) {
        // Example: type T, target 42, app key k and message id 7 give "T:42:k:7". A null part
        // becomes "null".
        return type + ":" + targetId + ":" + appKey + ":" + msgId;
    }

    public static void onSendStart(String targetId, String appKey, ConversationType type, int msgId) {
        // Adding a key that is already tracked has no effect.
        SENDING.add(key(targetId, appKey, type, msgId));
    }

    public static void removeRequest(String targetId, String appKey, ConversationType type, int msgId) {
        // Removing a key that is not tracked has no effect.
        SENDING.remove(key(targetId, appKey, type, msgId));
    }
}
