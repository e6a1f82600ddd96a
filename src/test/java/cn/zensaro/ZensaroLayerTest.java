package cn.zensaro;

import android.os.Looper;

import com.daldetix.aimei.Backend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.conversation.Database;
import cn.zensaro.biz.conversation.MemberStore;
import cn.zensaro.biz.group.ChatRoomInfo2;
import cn.zensaro.biz.group.GroupConversation;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.zensaro.biz.sync.ContactRelationSync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The parts of the IM layer that its loadable first-commit classes (BizHelper, GroupConversation, ContactRelationSync) run on. */
@RunWith(RobolectricTestRunner.class)
public class ZensaroLayerTest {
    private static final long UID = 7_301_001L;

    @Before
    public void login() {
        ImCore.init(RuntimeEnvironment.getApplication());
        SdkInfo.setUid(UID);
    }

    @Test
    public void callbacksRunOnTheExecutorTheyAskFor() {
        Thread[] ran = new Thread[2];
        BizHelper.postCallback(callback(true, ran, 0), 0, "");
        BizHelper.postCallback(callback(false, ran, 1), 0, "");
        assertNull(ran[0]);
        Backend.waitFor(() -> ran[0] != null && ran[1] != null);
        assertSame(Looper.getMainLooper().getThread(), ran[0]);
        assertNotSame(Looper.getMainLooper().getThread(), ran[1]);
    }

    @Test
    public void trimKeepsTheNewestStoredIdsAndAFailedTransactionChangesNothing() throws Exception {
        String key = "uids";
        for (long i = 1; i <= 250; i++) MemberStore.saveUid(i, i, key).waitForCompletion();
        assertNull(Database.runInTransaction((Database.Transaction) db -> {
            MemberStore.save(key);
            throw new JMessageException("refused");
        }));
        assertEquals(250, MemberStore.loadUids(key).size());

        Set<Long> uids = new LinkedHashSet<>();
        for (long i = 0; i <= 500; i++) uids.add(i);
        BizHelper.trimUidSet(uids, key);
        assertEquals(201, uids.size());
        assertTrue(uids.contains(300L));
        Set<Long> stored = MemberStore.loadUids(key);
        assertEquals(200, stored.size());
        assertTrue(stored.contains(51L));
        assertFalse(stored.contains(50L));
    }

    @Test
    public void chatRoomRefusesUpdatesBeforeLoginAndLogsANullMessage() {
        GroupConversation room = new GroupConversation();
        MessageEntity msg = new MessageEntity();
        SdkInfo.setUid(0);
        assertFalse(room.setMessageStatus(msg, MessageStatus.send_success));
        assertNull(msg.getStatus());
        SdkInfo.setUid(UID);
        assertFalse(room.setMessageStatus(null, MessageStatus.send_success));
        ShadowLog.LogItem last = lastLog("GroupConversation");
        assertEquals(android.util.Log.WARN, last.type);
        assertEquals("nullsend_success", last.msg);
        assertTrue(room.setMessageStatus(msg, MessageStatus.send_success));
        assertEquals(MessageStatus.send_success, msg.getStatus());
    }

    @Test
    public void chatRoomKeepsTheNewestUnreceiptCount() {
        GroupConversation room = new GroupConversation();
        MessageEntity msg = new MessageEntity();
        assertTrue(room.updateUnreceiptCnt(msg, 3, 20));
        assertFalse(room.updateUnreceiptCnt(msg, 5, 10));
        assertEquals(3, msg.getUnreceiptCnt());
        assertEquals(20, msg.getUnreceiptMtime());
    }

    @Test
    public void chatRoomInfoIsNamedByTitleAndFetchedAgainAfterAFailedFetch() {
        Backend.server();
        ThreadPoolExecutor http = (ThreadPoolExecutor) AbstractTask.httpTaskExecutor;
        long done = http.getCompletedTaskCount();
        GroupConversation room = new GroupConversation();
        room.setTargetId("42");
        room.setTitle("Lobby");
        ChatRoomInfo2 info = (ChatRoomInfo2) room.getTargetInfo();
        assertEquals(42, info.getRoomID());
        assertEquals("Lobby", info.getName());
        assertSame(info, room.getTargetInfo());
        Backend.waitFor(() -> http.getCompletedTaskCount() > done);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(info, room.getTargetInfo());
    }

    @Test
    public void contactEventsApplyInTimeOrderAndSkipOwnEvents() {
        List<EventNotification> events = new Gson().fromJson("[{ctime:2,eventType:100,extra:2,toUidList:[7]},"
                + "{ctime:1,eventType:100,extra:1,toUidList:[7,8]},{ctime:3,eventType:100,extra:1,fromUid:" + UID + ",toUidList:[9]},"
                + "{ctime:2,eventType:100,extra:1,toUidList:[10]}]",
                new TypeToken<List<EventNotification>>() { }.getType());
        new Replay().replay(events);
        // the summary line: event type twice, then friends, pending friends, unblocked and blocked groups
        assertEquals("100100[8, 10][7][][]", lastLog("ContactRelationSync").msg);
    }

    @Test
    public void nullCheckLooksAtEveryArgument() {
        assertTrue(BizHelper.checkNotNullArgs("m"));
        assertTrue(BizHelper.checkNotNullArgs("m", "a", java.util.Collections.singletonList(1L)));
        assertFalse(BizHelper.checkNotNullArgs("m", "a", null));
        assertFalse(BizHelper.checkNotNullArgs("m", "a", java.util.Collections.singletonList(null)));
    }

    private static final class Replay extends ContactRelationSync {
        Replay() {
            fromServer = false;
        }

        void replay(List<EventNotification> events) {
            processEvents(null, events, 100);
        }
    }

    private static BasicCallback callback(boolean onUiThread, Thread[] ran, int slot) {
        return new BasicCallback(onUiThread) {
            @Override
            public void gotResult(int code, String message) {
                ran[slot] = Thread.currentThread();
            }
        };
    }

    private static ShadowLog.LogItem lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertFalse(logs.isEmpty());
        return logs.get(logs.size() - 1);
    }
}
