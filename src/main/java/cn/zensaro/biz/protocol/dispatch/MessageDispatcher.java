/*
 * Routes each incoming protocol frame to its handler. dispatch turns the raw body into a Packet
 * and reads the request type from its ProtoObject. Depending on that type, the frame goes to a
 * sync task singleton, to an EventCenter post, to the MessageNotifier queue, or to the
 * BaseRequestTask stored under the same session id in RequestDispatcher.pendingTasks.
 * resumeSession and stopSession use that same session-id lookup to control a waiting task.
 * handleNotificationClick runs on a Task to open the conversation behind a tapped notification,
 * then either posts a click event or starts the app's launcher activity. Log text comes from the
 * STRINGS table, filled once by the static initializer before any method can run, and receivedIds
 * is shared static state used to drop repeated group notices.
 */
package cn.zensaro.biz.protocol.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import cn.zensaro.core.event.EventCenter;
import cn.zensaro.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.conversation2.ConversationSyncTask;
import cn.zensaro.biz.conversation2.OfflineMessageSyncTask;
import cn.zensaro.biz.conversation2.RoamingMessageSyncTask;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserIdLookup;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.biz.message.proto.packet.MessagePacket;
import cn.zensaro.biz.protocol.Packet;
import cn.zensaro.biz.protocol.model.event.EventNotification;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.protocol.SessionHandler;
import cn.zensaro.biz.protocol.proto.GroupMemberInfo2;
import cn.zensaro.biz.protocol.proto.Headers;
import cn.zensaro.biz.protocol.proto.NotificationProto;
import cn.zensaro.biz.request.proto.ProtoResult;
import cn.zensaro.biz.request.task.BaseRequestTask;
import cn.zensaro.biz.protocol.request.ProtoObject;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ChatRoomNotificationEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.jmrtc.JMRtcNotificationEvent;
import cn.jpush.im.android.api.model.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 消息传递静态入口
 *
 */
public final class MessageDispatcher {
    /**
     * Table of 29 log tags and messages filled by the static block below. Methods index into it by
     * position, so reordering entries changes every log call that uses them; index 5 is the tag
     * for most log calls here.
     */
    private static final String[] STRINGS;

    /**
     * Notice ids already handed to MessageNotifier by handleGroupIds. It is one ArrayList shared
     * by all callers, and this class only ever adds to it. Each check uses contains, which is a
     * linear scan, so its cost grows with every notice seen.
     */
    public static List<Long> receivedIds = new ArrayList<Long>();

    static {
        // The size 29 matches the number of switch branches below: the default branch plus cases 0
        // to 27, one slot each.
        String[] decoded = new String[29];
        String encoded = "";
        // Starting at -1 sends the first converted string to the default branch, which writes slot
        // 0.
        int state = -1;
        int index = 0;
        // Each pass of the outer loop converts one source string into the next slot; the label
        // lets case 27 leave the whole loop once the table is full.
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decodeNow;
            // Strings of length 0 or 1 go straight to the character transform. Longer ones first
            // reach the bounds check, which sets decodeNow because pos 0 is below the length, so
            // both routes end up transforming from position 0.
            if (length <= 1) {
                pos = 0;
                decodeNow = 1;
            } else {
                pos = 0;
                decodeNow = 0;
            }
            // Alternates between transforming one character and checking whether every position
            // has been handled.
            while (true) {
                if (decodeNow != 0) {
                    int counter = pos;
                    while (true) {
                        char ch = chars[pos];
                        // The XOR key depends on the position modulo 5: positions 0, 1, 2, 3 and 4
                        // use 46, 19, 45, 110 and 61, and then the cycle repeats. For example,
                        // position 7 gives 7 % 5 = 2 and so uses 45. XOR with the same key twice
                        // restores the character.
                        int keyIndex = counter % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 61 : 110 : 45 : 19 : 46));
                        counter++;
                        // For any non-empty array this breaks after one character; counter then
                        // holds the next position, which becomes pos.
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = counter;
                    decodeNow = 0;
                    continue;
                }
                // Once pos reaches the length, every character has been transformed. The result is
                // interned, so equal strings across the table share one instance.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // Each case stores the value at the current index, then moves state and index
                    // forward by one. For example, state 3 writes slot 4 and leaves state 4 with
                    // index 5, so the nth source string lands in slot n.
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            break;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            state = 5;
                            index = 6;
                            break;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            state = 6;
                            index = 7;
                            break;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            state = 7;
                            index = 8;
                            break;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            state = 8;
                            index = 9;
                            break;
                        case 8:
                            decoded[index] = value;
                            encoded = "";
                            state = 9;
                            index = 10;
                            break;
                        case 9:
                            decoded[index] = value;
                            encoded = "";
                            state = 10;
                            index = 11;
                            break;
                        case 10:
                            decoded[index] = value;
                            encoded = "";
                            state = 11;
                            index = 12;
                            break;
                        case 11:
                            decoded[index] = value;
                            encoded = "";
                            state = 12;
                            index = 13;
                            break;
                        case 12:
                            decoded[index] = value;
                            index = 14;
                            encoded = "";
                            state = 13;
                            break;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            state = 14;
                            encoded = "";
                            break;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            state = 15;
                            encoded = "";
                            break;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            state = 16;
                            encoded = "";
                            break;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            state = 17;
                            encoded = "";
                            break;
                        case 17:
                            decoded[index] = value;
                            state = 18;
                            encoded = "";
                            index = 19;
                            break;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            encoded = "";
                            state = 19;
                            break;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            state = 20;
                            encoded = "";
                            break;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            state = 21;
                            encoded = "";
                            break;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            state = 22;
                            encoded = "";
                            break;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            state = 23;
                            encoded = "";
                            break;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            state = 24;
                            encoded = "";
                            break;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            state = 25;
                            encoded = "";
                            break;
                        case 25:
                            decoded[index] = value;
                            index = 27;
                            state = 26;
                            encoded = "";
                            break;
                        case 26:
                            decoded[index] = value;
                            index = 28;
                            state = 27;
                            encoded = "";
                            break;
                        // The last branch writes slot 28 and publishes the filled array. STRINGS
                        // is final, so this is its only assignment.
                        case 27:
                            decoded[index] = value;
                            STRINGS = decoded;
                            break outer;
                        // Reached only on the first pass, when state is still -1.
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    // Leaves the inner loop so the outer loop starts on the next source string.
                    break;
                }
                decodeNow = 1;
            }
        }
    }

    /**
     * Finds the waiting request task by session id and resumes it; an unknown id is only logged.
     * dispatch and stopSession use the same map.
     */
    public static void resumeSession(long sessionId) {
        BaseRequestTask task = RequestDispatcher.pendingTasks.get(sessionId);
        if (task == null) {
            Logger.d(STRINGS[5], STRINGS[8]);
        } else {
            task.resume();
        }
    }

    /**
     * Entry point for one received frame. Only flag 100 can produce a Packet. The same body may be
     * parsed up to three times: the first parse, an optional reparse, and the extra parse for
     * login events in case 13.
     */
    public static void dispatch(int flag, long sessionId, byte[] body) {
        // 解析消息
        Packet parsedMessage = parseMessage(flag, sessionId, body);
        Logger.v(STRINGS[19], STRINGS[13]);

        // When the first parse fails, reparse stays false, so a null packet is not parsed again.
        // Otherwise SessionHandler decides from the parsed packet.
        boolean reparse;
        if (parsedMessage == null) {
            Logger.e(STRINGS[19], STRINGS[23]);
            reparse = false;
        } else {
            reparse = SessionHandler.shouldReparse(parsedMessage);
        }

        // Builds a fresh Packet from the same bytes, replacing the first one.
        if (reparse) {
            // 需要重新解析
            parsedMessage = parseMessage(flag, sessionId, body);
        }

        if (parsedMessage == null) {
            Logger.d(STRINGS[5], STRINGS[20] + parsedMessage);
            return;
        }

        // The ProtoObject carries the head, the request type and a body. Each case below casts the
        // body to the type it expects for that request type.
        ProtoObject protoObject = parsedMessage.getProtoObject();
        if (protoObject == null) {
            Logger.ww(STRINGS[5], STRINGS[11]);
            return;
        }
        Logger.d(STRINGS[5], STRINGS[17] + protoObject.toString());

        final int requestType = protoObject.getRequestType();
        Logger.i(STRINGS[5], STRINGS[9] + requestType);

        // Only type 1 passes without a login check. Every other type is dropped here if no user is
        // logged in. Types 48 and 54, and handleGroupIds for type 14, check login again, each with
        // a different STRINGS entry.
        if (requestType != 1 && !BizHelper.checkUserLoggedIn(STRINGS[24])) {
            return;
        }

        // Any type not listed falls to the default branch and is treated as a reply to a pending
        // request.
        switch (requestType) {
        case 13:
            EventNotification entry = (EventNotification) protoObject.getBody();
            // A type 1 event parses the body again and passes the result to
            // SessionHandler.handleResponse under this session id. MemberEventHandler then handles
            // the event whatever its type.
            if (1 == entry.getType()) {
                Packet loginMessage = parseMessage(flag, sessionId, body);
                if (loginMessage != null) {
                    ProtoObject loginProtoObject = loginMessage.getProtoObject();
                    Logger.v(STRINGS[19], STRINGS[14]);
                    if (loginProtoObject == null) {
                        Logger.e(STRINGS[19], STRINGS[16]);
                    } else {
                        SessionHandler.handleResponse(sessionId, loginProtoObject);
                    }
                }
            }
            MemberEventHandler.getInstance().handle(entry);
            break;
        case 14:
            // Type 14 carries a list of group notices; see handleGroupIds.
            handleGroupIds(protoObject);
            break;
        case 39:
            // Type 39 is only logged.
            Logger.d(STRINGS[5], STRINGS[18]);
            break;
        case 40:
            // Types 40, 60 and 63 are forwarded whole to their sync task singletons, which read
            // the ProtoObject themselves.
            ConversationSyncTask.getInstance().handleSync(protoObject);
            break;
        case 48:
            if (!BizHelper.checkUserLoggedIn(STRINGS[0])) {
                Logger.ww(STRINGS[5], STRINGS[4]);
                return;
            }
            MessagePacket adminMsg = (MessagePacket) protoObject.getBody();
            Logger.ii(STRINGS[5], STRINGS[2] + adminMsg.getMessageId());
            // Queued here on the calling thread, whereas handleGroupIds uses enqueueMessageAsync.
            MessageNotifier.getInstance().enqueueMessage(adminMsg);
            break;
        case 54:
            if (!BizHelper.checkUserLoggedIn(STRINGS[12])) {
                Logger.ww(STRINGS[5], STRINGS[4]);
                return;
            }
            NotificationProto.ChatRoomNotification chatRoomNotification =
                    (NotificationProto.ChatRoomNotification) protoObject.getBody();
            // Maps the server's numeric type to the event enum. Only 130 to 133, 135 and 136 are
            // mapped; any other code, 134 included, leaves chatRoomEventType null.
            int type = chatRoomNotification.getType();
            ChatRoomNotificationEvent.Type chatRoomEventType = null;
            switch (type) {
            case 130:
                chatRoomEventType = ChatRoomNotificationEvent.Type.add_chatroom_admin;
                break;
            case 131:
                chatRoomEventType = ChatRoomNotificationEvent.Type.del_chatroom_admin;
                break;
            case 132:
                chatRoomEventType = ChatRoomNotificationEvent.Type.add_chatroom_blacklist;
                break;
            case 133:
                chatRoomEventType = ChatRoomNotificationEvent.Type.del_chatroom_blacklist;
                break;
            case 135:
                chatRoomEventType = ChatRoomNotificationEvent.Type.add_chatroom_silence;
                break;
            case 136:
                chatRoomEventType = ChatRoomNotificationEvent.Type.del_chatroom_silence;
                break;
            // Unknown codes are logged at error level, but the event below is still built and
            // posted with a null type, so subscribers may receive one.
            default:
                Logger.ee(STRINGS[5], STRINGS[10]);
                break;
            }
            ChatRoomNotificationEvent chatRoomNotificationEvent = new ChatRoomNotificationEvent(
                    chatRoomNotification.getEventId(), chatRoomEventType, chatRoomNotification.getRoomId(),
                    chatRoomNotification.getOperator(), chatRoomNotification.getTargets(),
                    chatRoomNotification.getCreateTime());
            EventCenter.getInstance().post(chatRoomNotificationEvent);
            break;
        case 58:
            // Type 58: the command data bytes are read as UTF-8 text, and the int command is
            // turned into the event's type through CommandNotificationEvent.Type.get before
            // posting.
            GroupMemberInfo2.CommandEntry commandEntry = (GroupMemberInfo2.CommandEntry) protoObject.getBody();
            long group_id = commandEntry.getGroupId();
            long operator = commandEntry.getOperator();
            int command = commandEntry.getCommand();
            String data = commandEntry.getData().toStringUtf8();
            CommandNotificationEvent commandNotificationEvent = new CommandNotificationEvent(group_id, operator,
                    CommandNotificationEvent.Type.get(command), data);
            EventCenter.getInstance().post(commandNotificationEvent);
            break;
        case 60:
            OfflineMessageSyncTask.getInstance().handleSync(protoObject);
            break;
        case 63:
            RoamingMessageSyncTask.getInstance().handleSync(protoObject);
            break;
        case 68:
            final ProtoResult.CheckGroupUidListBodyRespond checkGroupUidListBodyRespond =
                    (ProtoResult.CheckGroupUidListBodyRespond) protoObject.getBody();
            long gid = checkGroupUidListBodyRespond.getGid();
            // Check type 3 passes gid to UserIdLookup and applies the result inside the callback.
            // The result is applied only when the returned uid is positive and a single
            // conversation for it is cached.
            if (3 == checkGroupUidListBodyRespond.getCheckType()) {
                UserIdLookup.lookup(gid, new UserIdLookup.SingleLookupInterface() {
                    @Override
                    public void lookupRet(long uid, String userName) {
                        if (uid > 0) {
                            BaseConversation singleConversation = ConversationCache.getInstance()
                                    .getSingleConversation(uid);

                            if (singleConversation != null) {
                                singleConversation.applyCheckResult(checkGroupUidListBodyRespond.getResult());
                            }
                        }
                    }
                });
                return;
            }
            // Check type 4 applies the result to the cached group conversation for gid. Check
            // types other than 3 and 4 change nothing.
            if (4 == checkGroupUidListBodyRespond.getCheckType()) {
                BaseConversation conversation = ConversationCache.getInstance().getGroupConversation(gid);
                if (conversation != null) {
                    conversation.applyCheckResult(checkGroupUidListBodyRespond.getResult());
                }
            }
            break;
        // Type 1000 is a reply when a task waits on this session id. With no waiting task, the
        // body is taken as a ByteString and posted as a JMRtcNotificationEvent.
        case 1000:
            Logger.d(STRINGS[5], STRINGS[22] + sessionId + STRINGS[15] + protoObject);
            BaseRequestTask task = RequestDispatcher.pendingTasks.get(sessionId);
            if (task == null) {
                JMRtcNotificationEvent msgEvent = new JMRtcNotificationEvent((ByteString) protoObject.getBody());
                EventCenter.getInstance().post(msgEvent);
                break;
            } else {
                task.onResponse(protoObject);
                break;
            }
        default:
            // Unknown types go to the task waiting on this session id; with no task, the frame is
            // only logged.
            BaseRequestTask taskCommand = RequestDispatcher.pendingTasks.get(sessionId);
            if (taskCommand != null) {
                taskCommand.onResponse(protoObject);
            } else {
                Logger.d(STRINGS[5], STRINGS[21]);
            }
            break;
        }
    }

    /**
     * Finds the waiting request task by session id and stops it; an unknown id is only logged.
     */
    public static void stopSession(long sessionId) {
        BaseRequestTask task = RequestDispatcher.pendingTasks.get(sessionId);
        if (task == null) {
            Logger.d(STRINGS[5], STRINGS[8]);
        } else {
            task.stop();
        }
    }

    /**
     * 解析消息
     */
    private static Packet parseMessage(int flag, long sessionId, byte[] body) {
        // A null body gives null, which makes dispatch log and return.
        if (body == null) {
            Logger.ww(STRINGS[5], STRINGS[26]);
            return null;
        }
        Packet message;
        // Only flag 100 is parsed. Any other flag yields null, and dispatch then gives up on the
        // frame.
        if (flag != 100) {
            Logger.i(STRINGS[19], STRINGS[25]);
            message = null;
        } else {
            // ByteBuffer.wrap shares the array rather than copying it, so the Packet reads the
            // caller's body bytes directly.
            message = new Packet(sessionId, ByteBuffer.wrap(body));
        }
        if (message != null) {
            Logger.d(STRINGS[5], STRINGS[28] + message.toString());
            return message;
        }
        Logger.ww(STRINGS[5], STRINGS[27]);
        return null;
    }

    /**
     * Returns at once; the work runs later inside Task.run. Reads the target and message id from
     * the intent, resets that conversation's unread count, and then either notifies the app or
     * opens its launcher activity.
     */
    public static void handleNotificationClick(final Context context, final Intent intent) {
        Task.run(new Callable() {
            // A separate table of 8 strings that hides the outer STRINGS inside this anonymous
            // class. Every STRINGS[n] in call() reads this table, while startLaunchIntent reads
            // the outer one.
            private static final String[] STRINGS;

            static {
                String[] decoded = new String[8];
                String encoded = "";
                int state = -1;
                int index = 0;
                // Same scheme as the outer static block, with its own key cycle. Each branch ends
                // with continue outer to start the next source string.
                outer: while (true) {
                    char[] chars = encoded.toCharArray();
                    int length = chars.length;
                    int pos;
                    int decodeNow;
                    if (length <= 1) {
                        pos = 0;
                        decodeNow = 1;
                    } else {
                        pos = 0;
                        decodeNow = 0;
                    }
                    while (true) {
                        if (decodeNow != 0) {
                            int counter = pos;
                            while (true) {
                                char ch = chars[pos];
                                int keyIndex = counter % 5;
                                // Positions 0, 1, 2, 3 and 4 modulo 5 use keys 59, 50, 40, 30 and
                                // 25.
                                chars[pos] = (char) ((keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 25 : 30 : 40 : 50 : 59) ^ ch);
                                counter++;
                                if (length != 0) {
                                    break;
                                }
                                pos = length;
                            }
                            pos = counter;
                            decodeNow = 0;
                            continue;
                        }
                        if (length <= pos) {
                            String value = new String(chars).intern();
                            // The default branch writes slot 0; case 6 writes slot 7, the last,
                            // and publishes the array.
                            switch (state) {
                                case 0:
                                    decoded[index] = value;
                                    encoded = "";
                                    state = 1;
                                    index = 2;
                                    continue outer;
                                case 1:
                                    decoded[index] = value;
                                    encoded = "";
                                    state = 2;
                                    index = 3;
                                    continue outer;
                                case 2:
                                    decoded[index] = value;
                                    encoded = "";
                                    state = 3;
                                    index = 4;
                                    continue outer;
                                case 3:
                                    decoded[index] = value;
                                    encoded = "";
                                    state = 4;
                                    index = 5;
                                    continue outer;
                                case 4:
                                    decoded[index] = value;
                                    encoded = "";
                                    state = 5;
                                    index = 6;
                                    continue outer;
                                case 5:
                                    decoded[index] = value;
                                    index = 7;
                                    encoded = "";
                                    state = 6;
                                    continue outer;
                                case 6:
                                    decoded[index] = value;
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    decoded[index] = value;
                                    encoded = "";
                                    state = 0;
                                    index = 1;
                                    continue outer;
                            }
                        }
                        decodeNow = 1;
                    }
                }
            }

            @Override
            public Object call() throws Exception {
                // A missing message id extra becomes -1. If getMessage then returns null, the
                // latest message is used in its place.
                String targetId = intent.getStringExtra(STRINGS[7]);
                String targetAppKey = intent.getStringExtra(STRINGS[3]);
                String typeStr = intent.getStringExtra(STRINGS[2]);
                long msgId = intent.getLongExtra(STRINGS[5], -1L);
                // ConversationType.valueOf throws when the type extra is null or matches no enum
                // name, so call() ends with an exception before anything is reset.
                final BaseConversation conversation = ConversationCache.getInstance().getOrCreateConversation(
                        ConversationType.valueOf(typeStr), targetId, targetAppKey);
                // The unread count is cleared before either branch below runs, so it is reset
                // whether or not the app subscribes to click events.
                if (conversation != null) {
                    conversation.resetUnreadCount();
                } else {
                    Logger.w(STRINGS[1], STRINGS[6]);
                    return null;
                }

                // If any subscriber listens for NotificationClickEvent, the app gets the event and
                // does the navigation itself. Otherwise the app's launch activity is started.
                if (EventCenter.getInstance().hasSubscriber(NotificationClickEvent.class)) {
                    Message msg = conversation.getMessage(msgId);
                    if (msg == null) {
                        msg = conversation.getLatestMessage();
                    }
                    NotificationClickEvent notificationClickEvent = new NotificationClickEvent(0, STRINGS[4],
                            msg);
                    EventCenter.getInstance().post(notificationClickEvent);
                } else {
                    Logger.i(STRINGS[1], STRINGS[0]);
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity; startLaunchIntent logs that case instead of starting anything.
                    Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(
                            context.getPackageName());
                    startLaunchIntent(context, notificationIntent);
                }
                return null;
            }
        });

    }

    /**
     * Starts the given intent as a new task. A null intent or an ActivityNotFoundException is only
     * logged at error level, so a failed launch never throws to the caller.
     */
    private static void startLaunchIntent(Context context, Intent notificationIntent) {
        try {
            if (notificationIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that
                // is not an Activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward
                // by finishing the activities above it.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(notificationIntent);
            } else {
                Logger.ee(STRINGS[5], STRINGS[7]);
            }
        } catch (ActivityNotFoundException e) {
            Logger.ee(STRINGS[5], STRINGS[6]);
        }
    }

    /**
     * Handles a type 14 notice list. It drops the list when no user is logged in, then queues each
     * notice id not seen before, tagged with the cursor's last id.
     */
    private static void handleGroupIds(ProtoObject protoObject) {
        if (!BizHelper.checkUserLoggedIn(STRINGS[0])) {
            Logger.ww(STRINGS[5], STRINGS[4]);
            return;
        }
        GroupMemberInfo2.NoticeList mprMsg = (GroupMemberInfo2.NoticeList) protoObject.getBody();
        Headers.Head head = protoObject.getHead();
        Logger.d(STRINGS[5], STRINGS[1] + head.getNoticeCursor().getCount());
        // lastNoticeId stays 0 when the cursor count is 0. For example, a count of 3 with last id
        // 57 queues every new notice with 57.
        int lastNoticeId = 0;
        if (head.getNoticeCursor().getCount() > 0) {
            lastNoticeId = head.getNoticeCursor().getLastId();
        }
        for (GroupMemberInfo2.MessageItem j : mprMsg.getNoticesList()) {
            Logger.ii(STRINGS[5], STRINGS[2] + j.getNoticeId());
            // An id already in receivedIds is logged and skipped, so a notice delivered again is
            // queued only once.
            if (receivedIds.contains(j.getNoticeId())) {
                Logger.d(STRINGS[5], STRINGS[3] + j.getNoticeId());
                continue;
            } else {
                // The id is recorded before queuing, so an id repeated later in the same list is
                // skipped as well.
                receivedIds.add(j.getNoticeId());
                MessageNotifier.getInstance().enqueueMessageAsync(j, lastNoticeId);
            }
        }

    }
}
