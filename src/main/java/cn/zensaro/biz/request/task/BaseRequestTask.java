package cn.zensaro.biz.request.task;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.protocol.Packet;
import cn.zensaro.biz.protocol.request.ProtoObject;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.request.proto.ProtoResult;
import cn.zensaro.connection.request.PacketQueue;

/**
 * A request to the IM server. It holds its type, its request id (the session id its answer comes back
 * under), the sender's uid and the named fields it was given; when the request queue runs it, it hands the
 * request packet to the connection, and the answer (or the connection's stop) answers its callback.
 */
public abstract class BaseRequestTask {
    /** Code given to the callback when the connection stops the request before its answer came. */
    public static final int CODE_STOPPED = 871310;

    /**
     * Written as the packet's "type".
     */
    protected final int type;
    protected final long rid;
    protected final long uid;
    /**
     * Insertion order is the order of the body's JSON fields, with sender added last by run.
     */
    protected final Map<String, Object> request = new LinkedHashMap<>();
    protected BasicCallback callback;
    /** Type the answer's data is read as and handed to the callback; null for none. */
    protected Type resultType;

    protected BaseRequestTask(int type, long rid, long uid, Object... fields) {
        this.type = type;
        this.rid = rid;
        this.uid = uid;
        // Fields go in as name/value pairs; a trailing odd element is dropped, for example ("id",
        // 5, "x") gives {"id": 5}. A name that is not a String throws.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            request.put((String) fields[i], fields[i + 1]);
        }
    }

    public void setCallback(BasicCallback callback) {
        this.callback = callback;
    }

    /** Hands the request to the connection. */
    public void run() {
        // Added at run time; running again replaces the value in place and keeps the order.
        request.put("sender", uid);
        PacketQueue.offer(new Packet(rid, new ProtoObject(type, null, request)).toBytes());
    }

    /** The connection is back: send the request again. */
    public void resume() {
        // Sends again under the same rid, so an answer to either send reaches this task.
        run();
    }

    public void stop() {
        finish(CODE_STOPPED, "request stopped", null);
    }

    public void onResponse(ProtoObject protoObject) {
        Object body = protoObject.getBody();
        // A body that is no ProtoResult reads as code 0, with no message and no data.
        ProtoResult result = body instanceof ProtoResult ? (ProtoResult) body : new ProtoResult();
        JsonElement data = result.getData();
        // Data becomes a result only on success with a result type set; otherwise the callback
        // gets none.
        Object value = result.getCode() == 0 && resultType != null && data != null
                ? Packet.GSON.fromJson(data, resultType) : null;
        finish(result.getCode(), result.getMessage(), value);
    }

    public void finish(int code, String message, Object result) {
        // Removed first, so an answer arriving after stop or cancel finds no task.
        RequestDispatcher.pendingTasks.remove(rid);
        // With no result, the callback form without a value is used.
        if (result == null) {
            BizHelper.postCallback(callback, code, message);
        } else {
            BizHelper.postCallback(callback, code, message, result);
        }
    }
}
