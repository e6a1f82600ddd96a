/*
 * Turns raw frames into a typed ProtoObject and back. Reading decodes the bytes as UTF-8 JSON,
 * picks the body class from the type number and parses head and body with the shared Gson. Writing
 * builds the same JSON from the session, type, head and body. The session given to a constructor
 * is the one kept, so the JSON's own "session" field is written but never read. The HTTP tasks
 * also parse their answers with this Gson.
 */
package cn.zensaro.biz.protocol;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import cn.zensaro.biz.message.proto.packet.MessagePacket;
import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.zensaro.biz.protocol.proto.GroupMemberInfo2;
import cn.zensaro.biz.protocol.proto.Headers;
import cn.zensaro.biz.protocol.proto.NotificationProto;
import cn.zensaro.biz.protocol.request.ProtoObject;
import cn.zensaro.biz.request.proto.ChatMsgSync;
import cn.zensaro.biz.request.proto.ProtoResult;

/**
 * One packet of the IM connection: a session id (the request id it answers) and a UTF-8 JSON body
 * {"session": id, "type": n, "head": {...}, "body": {...}} whose body is read as the proto model of its type; answers to
 * requests are read as {@link ProtoResult}. Byte strings travel as base64.
 */
public class Packet {
    /**
     * Registered for the type hierarchy, so ByteString subclasses use it too; nullSafe writes a
     * null as JSON null and reads JSON null as null.
     */
    public static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(ByteString.class,
            new TypeAdapter<ByteString>() {
                @Override
                public void write(JsonWriter out, ByteString value) throws IOException {
                    out.value(Base64.getEncoder().encodeToString(value.toByteArray()));
                }

                @Override
                public ByteString read(JsonReader in) throws IOException {
                    // Standard base64, not URL-safe; a non-string or invalid value throws a
                    // runtime exception, which the reading constructor catches.
                    return ByteString.copyFrom(Base64.getDecoder().decode(in.nextString()));
                }
            }.nullSafe()).create();

    /**
     * Type numbers that have a known body class; any type not listed here falls back to
     * ProtoResult.
     */
    private static final Map<Integer, Class<?>> BODIES = new HashMap<>();

    static {
        BODIES.put(13, EventNotification.class);
        BODIES.put(14, GroupMemberInfo2.NoticeList.class);
        BODIES.put(40, ChatMsgSync.SyncResponse.class);
        BODIES.put(48, MessagePacket.class);
        BODIES.put(54, NotificationProto.ChatRoomNotification.class);
        BODIES.put(58, GroupMemberInfo2.CommandEntry.class);
        BODIES.put(60, ChatMsgSync.SyncResponse.class);
        BODIES.put(63, ChatMsgSync.SyncResponse.class);
        BODIES.put(68, ProtoResult.CheckGroupUidListBodyRespond.class);
        // This type's body is a single base64 string read into a ByteString.
        BODIES.put(1000, ByteString.class);
    }

    private final long sessionId;
    private final ProtoObject protoObject;

    public Packet(long sessionId, ByteBuffer body) {
        this.sessionId = sessionId;
        ProtoObject parsed = null;
        try {
            // Decoding reads the buffer from its position to its limit and moves the position to
            // the limit. A missing head or body parses to null.
            JsonObject json = JsonParser.parseString(StandardCharsets.UTF_8.decode(body).toString()).getAsJsonObject();
            int type = json.get("type").getAsInt();
            Class<?> bodyType = BODIES.containsKey(type) ? BODIES.get(type) : ProtoResult.class;
            parsed = new ProtoObject(type, GSON.fromJson(json.get("head"), Headers.Head.class),
                    GSON.fromJson(json.get("body"), bodyType));
        } catch (RuntimeException e) {
            // not a packet of this protocol: the dispatcher drops it
        }
        this.protoObject = parsed;
    }

    public Packet(long sessionId, ProtoObject protoObject) {
        this.sessionId = sessionId;
        this.protoObject = protoObject;
    }

    public long getSessionId() {
        return sessionId;
    }

    public ProtoObject getProtoObject() {
        return protoObject;
    }

    public byte[] toBytes() {
        JsonObject json = new JsonObject();
        json.addProperty("session", sessionId);
        json.addProperty("type", protoObject.getRequestType());
        json.add("head", GSON.toJsonTree(protoObject.getHead()));
        Object body = protoObject.getBody();
        // A null body is written as "body": null; the head goes through the same Gson, so a null
        // head also becomes JSON null.
        json.add("body", body == null ? null : GSON.toJsonTree(body));
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "Packet{session=" + sessionId + ", " + protoObject + "}";
    }
}
