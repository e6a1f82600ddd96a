package cn.zensaro.biz.protocol;

import cn.zensaro.biz.protocol.request.ProtoObject;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.request.task.BaseRequestTask;

/**
 * Session-level handling of packets: a packet that could not be read is read once more, and a session
 * event answers the request that waits under its session id.
 */
public final class SessionHandler {
    private SessionHandler() {
    }

    /**
     * True only when the bytes could not be read into a proto object.
     */
    public static boolean shouldReparse(Packet packet) {
        return packet.getProtoObject() == null;
    }

    /**
     * An answer whose session has no pending task is ignored; a task leaves pendingTasks in its
     * finish.
     */
    public static void handleResponse(long sessionId, ProtoObject protoObject) {
        BaseRequestTask task = RequestDispatcher.pendingTasks.get(sessionId);
        if (task != null) {
            task.onResponse(protoObject);
        }
    }
}
