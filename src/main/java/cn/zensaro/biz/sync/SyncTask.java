package cn.zensaro.biz.sync;

import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/** An event sync: it applies the server's events, then fetches the users they name. */
public abstract class SyncTask {
    /** The events come from the server (not replayed from local storage). */
    protected boolean fromServer = true;

    /**
     * When called from EventSyncManager, key is the group id as text and entries holds one event.
     */
    protected abstract void processEvents(String key, List<EventNotification> entries, int eventType);

    /**
     * cb may be null; EventSyncManager passes null.
     */
    protected abstract void fetchUserInfo(List<EventNotification> entries, BasicCallback cb);
}
