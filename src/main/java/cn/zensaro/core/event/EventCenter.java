package cn.zensaro.core.event;

import org.greenrobot.eventbus.EventBus;

/** Delivers the layer's events to their subscribers through the default EventBus. */
public final class EventCenter {
    /**
     * One shared instance; every post goes through the process-wide default EventBus.
     */
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * True when the default bus has a subscriber for this exact event class.
     */
    public boolean hasSubscriber(Class<?> eventClass) {
        return EventBus.getDefault().hasSubscriberForEvent(eventClass);
    }
}
