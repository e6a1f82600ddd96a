// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.content;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {
    static final Gson GSON = new Gson();
    protected transient ContentType contentType;
    protected Map<String, String> stringExtras = new HashMap<>();
    protected Map<String, Number> numExtras = new HashMap<>();
    protected Map<String, Boolean> booleanExtras = new HashMap<>();

    protected MessageContent(ContentType contentType) {
        this.contentType = contentType;
    }

    public abstract String toJson();

    public ContentType getContentType() {
        return contentType;
    }

    public static MessageContent fromJson(JsonElement json, ContentType type) {
        Class<? extends MessageContent> c = classOf(type);
        return c == null || json == null ? null : withType(GSON.fromJson(json, c), type);
    }

    public static MessageContent fromJson(String json, ContentType type) {
        Class<? extends MessageContent> c = classOf(type);
        return c == null || json == null ? null : withType(GSON.fromJson(json, c), type);
    }

    private static MessageContent withType(MessageContent content, ContentType type) {
        if (content != null) {
            content.contentType = type;
            if (content.stringExtras == null) content.stringExtras = new HashMap<>();
            if (content.numExtras == null) content.numExtras = new HashMap<>();
            if (content.booleanExtras == null) content.booleanExtras = new HashMap<>();
        }
        return content;
    }

    private static Class<? extends MessageContent> classOf(ContentType type) {
        switch (type) {
            case text: return TextContent.class;
            case image: return ImageContent.class;
            case voice: return VoiceContent.class;
            case file: return FileContent.class;
            case custom: return CustomContent.class;
            case prompt: return PromptContent.class;
            // Video, location, event notification and unknown types give null in this stub, so
            // fromJson yields null for them, while the real SDK has content classes for video,
            // location and event notifications.
            default: return null;
        }
    }

    public boolean needAutoDownloadWhenRecv() {
        return false;
    }

    public void setBooleanExtra(String key, Boolean value) {
        booleanExtras.put(key, value);
    }

    public Boolean getBooleanExtra(String key) {
        return booleanExtras.get(key);
    }

    public void setNumberExtra(String key, Number value) {
        numExtras.put(key, value);
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public void setExtras(Map<String, String> extras) {
        stringExtras = new HashMap<>(extras);
    }
}
