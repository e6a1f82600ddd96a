package cn.zensaro.biz.event.model;

/** Posted when the conversation with this key was created in the database. */
public final class ConversationCreateEvent {
    private final String key;

    /**
     * The key is stored as given, null included; instances never change.
     */
    private ConversationCreateEvent(String key) {
        this.key = key;
    }

    public static ConversationCreateEvent create(String key) {
        return new ConversationCreateEvent(key);
    }

    public String getKey() {
        return key;
    }
}
