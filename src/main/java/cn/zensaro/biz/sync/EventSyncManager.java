package cn.zensaro.biz.sync;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.zensaro.biz.protocol.model.event.EventNotification;

/**
 * Hands each event the server pushes to its sync, one at a time: contact events to the contact sync, the
 * others to the group approval sync.
 */
public final class EventSyncManager {
    private static EventSyncManager instance;
    private final ContactRelationSync contactSync = new ContactRelationSync();
    private final GroupApprovalSync approvalSync = new GroupApprovalSync();
    /**
     * The single thread handles events in arrival order, one at a time. It is replaced by stop.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventSyncManager() {
    }

    public static synchronized EventSyncManager getInstance() {
        if (instance == null) {
            instance = new EventSyncManager();
        }
        return instance;
    }

    /**
     * This is synchronized with stop, so an event is never submitted to the executor while it is
     * being swapped.
     */
    public synchronized void onEvent(final EventNotification event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int eventType = event.getEventType();
                // Event types that ContactRelationSync does not claim all go to the approval sync.
                SyncTask sync = ContactRelationSync.isContactSyncEvent(eventType) ? contactSync : approvalSync;
                List<EventNotification> events = Collections.singletonList(event);
                // The group id, as text, is the key, and each event is processed on its own.
                sync.processEvents(String.valueOf(event.getGid()), events, eventType);
                // Users are fetched only after the event is applied, and no callback is passed.
                sync.fetchUserInfo(events, null);
            }
        });
    }

    /** Drops the events not yet handled. */
    public synchronized void stop() {
        // shutdownNow interrupts the running event and drops the queued ones. A fresh executor
        // takes later events.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }
}
