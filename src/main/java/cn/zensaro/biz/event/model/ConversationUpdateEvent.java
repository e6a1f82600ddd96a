package cn.zensaro.biz.event.model;

/** Posted when the conversation with this key was updated in the database. */
public final class ConversationUpdateEvent {
    private final String key;

    /**
     * The key is stored as given, null included; instances never change.
     */
    private ConversationUpdateEvent(String key) {
        this.key = key;
    }

    public static ConversationUpdateEvent create(String key) {
        return new ConversationUpdateEvent(key);
    }

    public String getKey() {
        return key;
    }
}
