package cn.zensaro.biz.protocol.dispatch;

import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.zensaro.biz.sync.EventSyncManager;

/**
 * Takes the events the server pushes (type 13) to the event sync.
 */
public final class MemberEventHandler {
    /**
     * Created eagerly; there is only this one instance.
     */
    private static final MemberEventHandler INSTANCE = new MemberEventHandler();

    private MemberEventHandler() {
    }

    public static MemberEventHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Every event goes on as it is, without filtering by type.
     */
    public void handle(EventNotification event) {
        EventSyncManager.getInstance().onEvent(event);
    }
}
