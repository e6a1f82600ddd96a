/*
 * Turns incoming IM messages, from raw packets or protocol items, into MessageEntity objects and
 * routes each to conversation updates, event posting and a system notification. Image, voice and
 * compound messages first start a media download, and MediaDownloadCallback dispatches them once
 * it finishes; other messages are dispatched at once. dispatchMessage either parks a message in
 * the shared queue while the running flag is false or handles it on the caller's thread. start2
 * sets the flag and drains the queue on a new thread, while stop clears the flag, cancels every
 * notification and resets the queue. The singleton also keeps lastNotifyTime so that sound,
 * vibration and lights fire at most once every five seconds.
 */
package cn.zensaro.biz.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.core.event.EventCenter;
import cn.zensaro.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.task.TaskContinuation;
import cn.zensaro.common.util.MessageQueue;
import cn.zensaro.biz.ImCore;
import cn.zensaro.biz.SdkInfo;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserInfoManager;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.GroupInfo2;
import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.group.PublisherInfo;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.message.dispatch.MessageConverter;
import cn.zensaro.biz.protocol.proto.GroupMemberInfo2;
import cn.zensaro.biz.request.proto.ProtoResult;
import cn.zensaro.biz.message.proto.packet.MessagePacket;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageNotifier {
    /**
     * Created lazily by the synchronized getInstance, so all callers share one queue, running flag
     * and throttle timestamp.
     */
    private static MessageNotifier instance;
    private NotificationManager notificationManager;
    /**
     * Time of the last notification that kept its sound, vibration and light flags;
     * showNotification compares against it for the five-second throttle.
     */
    private long lastNotifyTime;
    /**
     * Holds PendingNotification items offered while running is false; only the thread started in
     * start2 polls it.
     */
    private MessageQueue queue;
    /**
     * Decides in dispatchMessage whether a message is queued or handled on the spot; start2 sets
     * it and stop clears it.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Fixed strings indexed all through this class (log tag, log texts, intent extra keys,
     * resource and reflective member names), filled once by the static initializer below.
     */
    private static final String[] strings;

    // 解密字符串表（逐字符按位置异或）
    static {
        // Each entry is built by XORing its characters with keys picked by position, then interned
        // and stored in the next slot; the counter starts at -1 and is checked after each store,
        // so slots 0 through 59 are filled before the array is published.
        String[] decoded = new String[60];
        String encoded = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        // The key index cycles 0 to 4 with the character position, and each index
                        // selects one of five constants to XOR with.
                        int keyIndex = next % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3
                                ? 75 : 126 : 105 : 44 : 93));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    // State -1 stores slot 0, state 0 stores slot 1 and so on, so the check
                    // against 58 fires after slot 59, the last of the 60.
                    String value = new String(chars).intern();
                    decoded[slot] = value;
                    if (state == 58) {
                        strings = decoded;
                        break outer;
                    }
                    encoded = "";
                    state++;
                    slot++;
                    break;
                }
                pending = 1;
            }
        }
    }

    private MessageNotifier() {
        lastNotifyTime = 0;
        queue = new MessageQueue();
        // Needs ImCore.context to be set before the first getInstance call, since the manager is
        // fetched only here.
        notificationManager = (NotificationManager) ImCore.context.getSystemService(strings[20]);
    }

    /**
     * 解析消息，并进行媒体下载或消息分派
     *
     * @param m          消息协议
     * @param showNotice 是否展示通知
     * @return 返回解析完成的消息体
     */
    private MessageEntity loadMessage(GroupMemberInfo2.MessageItem m, boolean showNotice, int seqId) {
        // A user must be logged in; otherwise nothing is parsed and null is returned.
        if (!BizHelper.checkUserLoggedIn(strings[12])) {
            Logger.error(strings[1], strings[10]);
            return null;
        }
        GroupMemberInfo2.ContentBody body = m.getContentBody();
        Logger.debug(strings[1], strings[14] + body.getData().toStringUtf8());
        Logger.debug(strings[1], strings[9] + m.getHeader().getMsgId() + strings[11] + m.getHeader().getSenderId()
                + strings[13] + m.getHeader().getTargetId());
        // Conversion may yield null, in which case no download or dispatch happens and null is
        // returned.
        MessageEntity message = (MessageEntity) MessageConverter.fromProto(m, seqId);
        // When a download was started, MediaDownloadCallback.onComplete dispatches the message
        // later, so dispatching here too would handle it twice; retryOnFail is always true on this
        // path.
        if (null != message && !autoDownloadMedia(message, showNotice, true, false)) {
            dispatchMessage(message, showNotice, true);
        }
        return message;
    }

    /**
     * Synchronized so that two threads calling first at the same time cannot build two notifiers
     * with separate queues.
     */
    public static synchronized MessageNotifier getInstance() {
        if (instance == null) {
            instance = new MessageNotifier();
        }
        return instance;
    }

    /**
     * 发布消息事件，聊天室消息以ChatRoomMessageEvent发布
     *
     * @param event   事件
     * @param id      与event对应使用的id
     * @param message 消息体
     */
    public static void postMessageEvent(int event, String id, Message message) {
        MessageBaseEvent messageEvent;
        // Chatroom messages are wrapped in a one-element list for ChatRoomMessageEvent; every
        // other message, including a null one, is posted as a MessageEvent.
        if (message != null && message.getTargetType() == ConversationType.chatroom) {
            messageEvent = new ChatRoomMessageEvent(event, id, Collections.singletonList(message));
        } else {
            messageEvent = new MessageEvent(event, id, message);
        }
        EventCenter.getInstance().post(messageEvent);
    }

    private void dispatchMessage(MessageEntity message, boolean notify, boolean retryOnFail) {
        // Before start2 runs, messages are buffered with both flags so the drain thread can handle
        // them later exactly as they would have been handled here.
        if (!running.get()) {
            Logger.debug(strings[1], strings[18] + queue.size);
            queue.offer(new PendingNotification(message, notify, retryOnFail));
        } else {
            Logger.debug(strings[1], strings[19]);
            handleReceived(message, notify, retryOnFail);
        }
    }

    /**
     * 是否启动媒体自动下载
     */
    private boolean autoDownloadMedia(MessageEntity message, boolean notifyOnReceive, boolean retryOnFail,
                                      boolean syncFetched) {
        // Returns true only for image, voice and compound content, the cases where the callback
        // takes over dispatching; any other content returns false and the caller dispatches
        // itself.
        boolean needAutoDownload = false;
        MediaDownloader downloader = new MediaDownloader();
        // The callback carries the notify and retry flags so the deferred dispatch behaves as the
        // immediate one would have.
        MediaDownloadCallback callback = new MediaDownloadCallback(message, notifyOnReceive, retryOnFail);
        if (message.getContent() instanceof ImageContent) {
            ImageContent content = (ImageContent) message.getContent();
            // Images fetch only a thumbnail sized from the content's width and height.
            downloader.downloadThumbnail(message, content.getWidth(), content.getHeight(), content.getMediaID(),
                    callback, syncFetched);
            needAutoDownload = true;
        } else if (message.getContent() instanceof VoiceContent) {
            VoiceContent content = (VoiceContent) message.getContent();
            downloader.downloadVoice(message, content.getMediaID(), callback, syncFetched);
            needAutoDownload = true;
        } else if (message.getContent() instanceof CompoundContent) {
            CompoundContent content = (CompoundContent) message.getContent();
            // Compound content drives its own downloads and reports back through the same
            // callback.
            content.autoDownloadWhenMsgReceived(message, callback);
            needAutoDownload = true;
        }
        return needAutoDownload;
    }

    /**
     * 展示消息通知(全局勿扰、会话勿扰、消息不显示通知或消息来自当前会话时不展示)
     */
    private void showNotification(MessageEntity message) {
        if (ImCore.isDisabled) {
            Logger.debug(strings[1], strings[41]);
            return;
        }

        // global
        boolean doNotDisturb = (1 == SdkInfo.getDoNotDisturbMode());

        // conversation
        String targetId = message.getTargetID();
        ConversationType targetType = message.getTargetType();
        // The key compared with ImCore.currentConversationKey is target id plus app key for single
        // chats and the bare target id otherwise; for target "u1" with app key "k" a single chat
        // gives "u1k".
        String topic = targetId;
        boolean conversationLock = false;
        if (ConversationType.single == targetType) {
            topic += message.getTargetAppKey();
            // The target info is cast to UserInfo for single chats and to GroupInfo for every
            // other type; a noDisturb value of 1 mutes the conversation.
            conversationLock = (1 == ((UserInfo) message.getTargetInfo()).getNoDisturb());
        } else {
            topic = targetId;
            conversationLock = (1 == ((GroupInfo) message.getTargetInfo()).getNoDisturb());
        }

        // message
        boolean messageLock = true;
        if (null != message.getSendingOptions()) {
            messageLock = message.getSendingOptions().isShowNotification();
        }

        // current conversation
        boolean isCurrent = topic.equals(ImCore.currentConversationKey);

        // The top bit of the notify flags turns notifications off entirely, apart from the other
        // checks.
        boolean quitMode = (SdkInfo.getNotifyFlags() & 0x80000000) != 0;

        // Every one of the five checks must allow it, or the method returns before building
        // anything.
        boolean hasTicker = (!doNotDisturb) && (!conversationLock) && messageLock && (!isCurrent) && (!quitMode);

        if (!hasTicker) return;

        long now = System.currentTimeMillis();
        int flags = SdkInfo.getNotifyFlags();
        // Within 5000 ms of the last flagged notification the flags drop to 0, so it shows
        // silently and lastNotifyTime stays put; with notifications at 0 s, 3 s and 6 s, the one
        // at 3 s is silent and the one at 6 s (6000 ms after 0 s) keeps its flags and becomes the
        // new reference.
        if (Math.abs(now - lastNotifyTime) < 5000) {
            flags = 0;
        } else {
            lastNotifyTime = now;
        }

        Notification notification = null;
        BaseConversation conversation = ConversationCache.getInstance().getOrCreateConversation(
                message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
        if (null == conversation) {
            Logger.warn(strings[1], strings[51]);
        } else {
            int unread = conversation.getUnReadMsgCnt();
            PublisherInfo userInfo = (PublisherInfo) message.getFromUser();
            String nickname = message.getFromName();
            // Name order: a non-empty sender name of type 1 stays as is; otherwise a note name
            // wins; otherwise an empty name becomes the display name, or the sender id when no
            // user is attached.
            if (!TextUtils.isEmpty(nickname) && message.getFromNameType().intValue() == 1) {

            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getNotename())) {
                nickname = userInfo.getNotename();
            } else if (TextUtils.isEmpty(nickname)) {
                if (userInfo != null) {
                    nickname = userInfo.getDisplayName(false);
                } else {
                    nickname = message.getFromID();
                }
            }

            // The count suffix appears only for two or more unread messages and uses a pattern
            // from the table.
            String count = (unread > 1) ? String.format(Locale.CHINA, strings[24], unread) : "";
            String title;
            String text = "";
            // Group titles fall back from group name to conversation title to a fixed string;
            // other types use the sender nickname, and both get the count suffix.
            if (ConversationType.group == conversation.getType()) {
                GroupInfo2 groupInfo = (GroupInfo2)conversation.getTargetInfo();
                if (null != groupInfo && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                    text = groupInfo.getGroupName();
                } else if(!TextUtils.isEmpty(conversation.getTitle())) {
                    text = conversation.getTitle();
                } else {
                    text = strings[21];
                }
                title = text + count;
            } else {
                title = nickname + count;
            }

            String content = "";
            String ticker;
            // Three ways to build the text: prompt messages use their prompt text; messages
            // without custom notification build prefix plus nickname plus a per-type label; the
            // rest take title and text from their sending options.
            if (ContentType.prompt == message.getContentType()) {
                PromptContent promptContent = (PromptContent) message.getContent();
                content = promptContent.getPromptText();
                ticker = content;
            } else if (null == message.getSendingOptions()
                    || !message.getSendingOptions().isCustomNotficationEnabled()) {
                String msgContent = "";
                if (message.isAtMe()) {
                    msgContent += strings[37];
                }
                // Assigns rather than appends, so a message that both mentions the user and
                // mentions all keeps only the mention-all prefix.
                if (message.isAtAll()) {
                    msgContent = strings[32];
                }
                msgContent += nickname + "";
                // 通知正文与滚动提示文字分别拼接
                switch (message.getContentType()) {
                    case text:
                        TextContent textContent = (TextContent) message.getContent();
                        msgContent += textContent.getText();
                        content = msgContent;
                        ticker = msgContent;
                        break;
                    case image:
                        content = msgContent + strings[42];
                        ticker = msgContent + strings[28];
                        break;
                    case voice:
                        content = msgContent + strings[47];
                        ticker = msgContent + strings[33];
                        break;
                    case video:
                        content = msgContent + strings[44];
                        ticker = msgContent + strings[46];
                        break;
                    case file:
                        content = msgContent + strings[31];
                        ticker = msgContent + strings[36];
                        break;
                    case location:
                        content = msgContent + strings[57];
                        ticker = msgContent + strings[50];
                        break;
                    case custom:
                        content = msgContent + strings[52];
                        ticker = msgContent + strings[26];
                        break;
                    default:
                        content = msgContent + strings[25];
                        ticker = msgContent + strings[26];
                }
            } else {
                // Replaces the title computed above; the mention prefix is added only when the
                // message mentions the user or everyone.
                title = message.getSendingOptions().getNotificationTitle();
                if (message.isAtMe() || message.isAtAll()) {
                    content += message.getSendingOptions().getNotificationAtPrefix();
                }
                Logger.debug(strings[1], strings[45] + message.isAtMe() + strings[27] + message.isAtAll() +
                        strings[59] + message.getSendingOptions().getNotificationAtPrefix());
                content += message.getSendingOptions().getNotificationText();
                Logger.debug(strings[1], strings[30] + content);
                ticker = content;
            }

            ApplicationInfo application = ImCore.context.getApplicationInfo();
            // Taps are delivered as a broadcast to IMReceiver, scoped by the package-name category
            // and carrying target id, app key, conversation type and server message id.
            Intent intent = new Intent(ImCore.context, IMReceiver.class);
            intent.addCategory(ImCore.context.getPackageName());
            intent.putExtra(strings[49], strings[40]);
            intent.putExtra(strings[22], message.getTargetID());
            intent.putExtra(strings[34], message.getTargetAppKey());
            intent.putExtra(strings[39], conversation.getType().toString());
            intent.putExtra(strings[38], message.getServerMessageId());

            // The hash of target id plus app key gives one PendingIntent per conversation,
            // refreshed via FLAG_UPDATE_CURRENT; the same hash is the notification id below and in
            // cancelNotification.
            int requestCode = (message.getTargetID() + message.getTargetAppKey()).hashCode();
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ImCore.context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Below API 11 a bare Notification is filled in directly; flags 16 is
            // FLAG_AUTO_CANCEL.
            if (Build.VERSION.SDK_INT < 11) {
                notification = new Notification();
                notification.setLatestEventInfo(ImCore.context, title, content, pendingIntent);
                notification.icon = application.icon;
                notification.when = System.currentTimeMillis();
                notification.tickerText = ticker;
                notification.flags = 16;
            } else {
                Resources resources = ImCore.context.getResources();
                // Looks up an icon resource by name; 0 means it was not found and the application
                // icon is used.
                int icon = resources.getIdentifier(strings[23], strings[55], ImCore.context.getPackageName());
                if (0 == icon) {
                    icon = application.icon;
                }
                Notification.Builder builder = new Notification.Builder(ImCore.context)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(ticker)
                        .setSmallIcon(icon)
                        .setLargeIcon(BitmapFactory.decodeResource(ImCore.context.getResources(), application.icon))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                // Both id and name end with the flags value, so each combination of sound,
                // vibration and lights gets its own settings object, as those settings are fixed
                // once registered.
                String settingsId = strings[58] + flags;
                String settingsName = strings[48] + flags;

                // Only when both the device and the app target API 26 or above: a class loaded by
                // name is built with the id, name and default importance, given vibration (bit
                // 0x02) and lights (bit 0x04), has its sound cleared when bit 0x01 is absent, is
                // registered on the manager, and its id is attached to the builder. Any failure is
                // printed and the builder is used unchanged.
                if (Build.VERSION.SDK_INT >= 26 && ImCore.context.getApplicationInfo().targetSdkVersion >= 26) {
                    // 8.0及以上通过反射设置铃声、震动、呼吸灯
                    Class settingsClass = null;
                    try {
                        settingsClass = Class.forName(strings[29]);
                        Object settings = settingsClass
                                .getConstructor(String.class, CharSequence.class, int.class)
                                .newInstance(settingsId, settingsName, NotificationManager.IMPORTANCE_DEFAULT);
                        boolean vibration = (flags & 0x02) != 0;
                        settingsClass.getMethod(strings[53], boolean.class).invoke(settings, vibration);
                        boolean lights = (flags & 0x04) != 0;
                        settingsClass.getMethod(strings[43], boolean.class).invoke(settings, lights);
                        boolean sound = (flags & 0x01) != 0;
                        if (!sound) {
                            settingsClass.getMethod(strings[54], Uri.class, AudioAttributes.class).invoke(
                                    settings, null, null);
                        }
                        notificationManager.getClass().getMethod(strings[56],
                                settingsClass)
                                .invoke(notificationManager, settings);

                        builder.getClass().getMethod(strings[35], String.class).invoke(builder, settingsId);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // getNotification for API 11 to 15, build from API 16.
                if (Build.VERSION.SDK_INT < 16) {
                    notification = builder.getNotification();
                } else {
                    notification = builder.build();
                }
            }
            // Outside the API 26 path the flags become defaults: 0x01 sound, 0x02 vibration, 0x04
            // lights together with FLAG_SHOW_LIGHTS; throttled flags of 0 add none.
            if (!(Build.VERSION.SDK_INT >= 26 && ImCore.context.getApplicationInfo().targetSdkVersion >= 26)) {
                if ((flags & 0x01) != 0) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                }
                if ((flags & 0x02) != 0) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }
                if ((flags & 0x04) != 0) {
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                }
            }
        }

        // Posted only when a notification was built and SdkInfo.getNotifyId() is non-zero; reusing
        // the conversation hash replaces that conversation's earlier notification.
        int notifyId = (message.getTargetID() + message.getTargetAppKey()).hashCode();
        if (null != notification && 0 != SdkInfo.getNotifyId()) {
            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * 消息分派后处理(补全会话目标信息、更新会话、发布事件、展示通知)
     */
    private void handleReceived(MessageEntity message, boolean notifyOnReceive, boolean retryOnFail) {
        // A null message is logged and dropped.
        if (null == message) {
            Logger.info(strings[1], strings[2]);
            return;
        }

        BaseConversation conversation = ConversationCache.getInstance().getOrCreateConversation(
                message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
        if (null != conversation) {
            // Group targets must parse as a long, or the method logs and returns before any event
            // or notification. A missing group is fetched, and a cached group with no members has
            // its members fetched. Single targets missing from the user cache are fetched; other
            // types request nothing.
            switch (conversation.getType()) {
                case group:
                    long groupId = 0;
                    try {
                        groupId = Long.parseLong(conversation.getTargetId());
                    } catch (NumberFormatException e) {
                        Logger.fatal(strings[1], strings[5]);
                        return;
                    }
                    GroupInfo2 groupInfo = GroupCache.getInstance().getGroupInfo(groupId);
                    if (groupInfo == null) {
                        new GetGroupInfoTask(groupId, null, false, false).execute();
                    } else if (groupInfo.getMembers().isEmpty()) {
                        new GetGroupMembersTask(groupId, false, true).execute();
                    }
                    break;
                case single:
                    if (UserInfoManager.getInstance()
                            .getUserByAccount(conversation.getTargetId(), conversation.getTargetAppKey()) == null) {
                        new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(),
                                null,false, false, true).execute();
                    }
                    break;
            }

            // retryOnFail gates the sender refresh, last-message update and event posting; the
            // batch path in fetchMessages passes false and so only reaches the notification step.
            if (retryOnFail) {
                UserInfo msgUserInfo = message.getFromUser();
                // The sender profile is fetched again when the message carries a newer
                // modification time than the cached user.
                if (null != msgUserInfo &&
                        message.getSenderUserInfoMTime() > msgUserInfo.getmTime()) {
                    Logger.debug(strings[1], strings[6]);
                    new GetUserInfoTask(msgUserInfo.getUserID(), null, true, false, false).execute();
                }
                conversation.updateLastMessage(message.getServerMessageId(), message.getCreateTime());
                postMessageEvent(0, strings[4], message);
            }

            // Only messages in the receive direction can raise a notification.
            if (notifyOnReceive && (message.getDirect() == MessageDirect.receive)) {
                showNotification(message);
            }
        } else {
            Logger.debug(strings[1], strings[3]);
        }
    }

    public final Task<Collection<MessageEntity>> fetchMessages(long targetId, List<GroupMemberInfo2.MessageItem> messages,
                                                               Map<Long, ProtoResult.UnreceiptRecord> unreceiptRecords,
                                                               Collection<Long> seqIds, Collection<Long> ids) {
        // Without a login the result is a completed task holding null.
        if (!BizHelper.checkUserLoggedIn(strings[8])) {
            Logger.error(strings[1], strings[7]);
            return Task.forResult(null);
        }
        return MessageConverter.convertBatch(targetId, messages, unreceiptRecords, seqIds, ids)
                .continueWith(new TaskContinuation() {
                    @Override
                    public Object then(Task task) throws Exception {
                        int i = 0;
                        List list = (List) task.getResult();
                        // A null conversion result ends the continuation with null.
                        if (null == list) return null;
                        MessageEntity latest = null;
                        Object[] messages = list.toArray();
                        // Only when sequence ids were supplied does the last item of the batch
                        // lead to a notification.
                        boolean setRead = !seqIds.isEmpty();
                        for (Object object : messages) {
                            MessageEntity message = (MessageEntity) object;
                            // latest tracks the most recent message that does not turn
                            // notifications off.
                            if (null == message.getSendingOptions() || message.getSendingOptions().isShowNotification()) {
                                latest = message;
                            }
                            // 批量较大时只对最后20条自动下载
                            boolean needAutoDownload = !(messages.length > 20 && messages.length - 20 > i)
                                    && message.getContent().needAutoDownloadWhenRecv();
                            boolean isLast = (i == messages.length - 1) ? true : false;
                            if (needAutoDownload) {
                                // A downloading item notifies only if it is the last one and
                                // setRead holds, with retryOnFail false and a synchronous fetch;
                                // when the last item needs no download, latest is dispatched with
                                // notify true and retry false.
                                autoDownloadMedia(message, setRead && isLast, false, true);
                            } else if (setRead && isLast) {
                                dispatchMessage(latest, true, false);
                            }
                            i++;
                        }
                        // The continuation's value is the converted list itself.
                        return task.getResult();
                    }
                });
    }

    /**
     * 接收消息，解析，并进行媒体下载或者消息分派
     *
     * @param m 消息协议
     * @param showNotice 是否展示通知
     * @return 返回消息实体
     */
    public final MessageEntity receiveMessage(MessagePacket m, boolean showNotice, boolean regularly, int seqId) {
        if (!BizHelper.checkUserLoggedIn(strings[16])) {
            Logger.error(strings[1], strings[17]);
            return null;
        }
        String appKey = m.getAppKey().toStringUtf8();
        Logger.debug(strings[1], strings[15] + appKey);
        MessageEntity message = (MessageEntity) MessageConverter.fromPacket(m, seqId);
        // regularly serves as retryOnFail, so callers passing false skip event posting and the
        // last-message update.
        if (!autoDownloadMedia(message, showNotice, regularly, false)) {
            dispatchMessage(message, showNotice, regularly);
        }
        return message;
    }

    /**
     * Goes straight to showNotification, skipping the running check, the target info fetches and
     * the event.
     */
    public final void handleMessage(MessageEntity message) {
        if (null == message) return;
        showNotification(message);
    }

    /**
     * Queued form of a dispatch: the message plus both flags, kept until the drain thread calls
     * handleReceived.
     */
    private final class PendingNotification {
        public MessageEntity message;
        boolean notifyOnReceive;
        boolean retryOnFail;

        public PendingNotification(MessageEntity message, boolean notifyOnReceive, boolean retryOnFail) {
            this.message = message;
            this.notifyOnReceive = notifyOnReceive;
            this.retryOnFail = retryOnFail;
        }
    }

    /**
     * Finishes a media download for one message by recording the local path or failure status and
     * then dispatching the message.
     */
    private final class MediaDownloadCallback extends DownloadCompletionCallback {
        private static final String[] strings;
        private MessageEntity message;
        private boolean notifyOnReceive = true;
        private boolean retryOnFail = true;

        // 解密字符串表（逐字符按位置异或）
        static {
            // Same scheme as the outer table with two entries and its own five keys; the first
            // pass stores slot 0 and sets state to 0, so the second pass stores slot 1 and
            // publishes.
            String[] decoded = new String[2];
            String encoded = "";
            int state = -1;
            int slot = 0;
            outer:
            while (true) {
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int pos;
                int pending;
                if (length <= 1) {
                    pos = 0;
                    pending = 1;
                } else {
                    pos = 0;
                    pending = 0;
                }
                while (true) {
                    if (pending != 0) {
                        int next = pos;
                        while (true) {
                            char ch = chars[pos];
                            int keyIndex = next % 5;
                            chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3
                                    ? 116 : 62 : 38 : 102 : 71));
                            next++;
                            if (length != 0) {
                                break;
                            }
                            pos = length;
                        }
                        pos = next;
                        pending = 0;
                        continue;
                    }
                    if (length <= pos) {
                        String value = new String(chars).intern();
                        if (state != 0) {
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                        }
                        decoded[slot] = value;
                        strings = decoded;
                        break outer;
                    }
                    pending = 1;
                }
            }
        }

        MediaDownloadCallback(MessageEntity message, boolean notifyOnReceive, boolean retryOnFail) {
            super(false);
            this.message = message;
            this.notifyOnReceive = notifyOnReceive;
            this.retryOnFail = retryOnFail;
        }

        @Override
        public void onComplete(int status, String desc, File file) {
            String targetId = message.getTargetID();
            ConversationType type = message.getTargetType();
            BaseConversation conversation = ConversationCache.getInstance().getOrCreateConversation(
                    type, targetId, message.getTargetAppKey());
            // Without a conversation the message is never dispatched, so no event or notification
            // follows.
            if (null == conversation) {
                Logger.warn(strings[0], strings[1]);
                return;
            }

            // Compound content handles its own files, so only other content has its path and
            // status updated here; compound messages are still dispatched.
            if (!(message.getContent() instanceof CompoundContent)) {
                MessageStatus msStat = MessageStatus.receive_success;
                // Status 0 means success: the file path goes into the image thumbnail or voice
                // content, which is then saved; any other status marks receive_fail. The status is
                // written only for received messages.
                if (status == 0) {
                    switch (message.getContentType()) {
                        case image:
                            ((ImageContent) message.getContent()).setLocalThumbnailPath(file.getAbsolutePath());
                            break;
                        case voice:
                            ((VoiceContent) message.getContent()).setLocalPath(file.getAbsolutePath());
                            break;
                    }
                    conversation.updateMessageContent(message, message.getContent());
                } else {
                    msStat = MessageStatus.receive_fail;
                }
                if (MessageDirect.receive == message.getDirect()) {
                    conversation.updateMessageStatus(message, msStat);
                }
            }
            // Dispatches whether the download succeeded or failed, so a failed download still
            // produces the event and notification.
            dispatchMessage(message, notifyOnReceive, retryOnFail);
        }
    }

    public final void enqueueMessage(final MessagePacket m) {
        // Hands receiveMessage to Task.call with notification on, retry on and sequence id 0.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                receiveMessage(m, true, true, 0);
                return null;
            }
        });
    }

    public final void enqueueMessageAsync(final GroupMemberInfo2.MessageItem m, final int seqId) {
        // Same hand-off for protocol items, keeping the caller's sequence id.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                loadMessage(m, true, seqId);
                return null;
            }
        });
    }

    public final void cancelNotification(String targetId, String targetAppKey) {
        if (null != targetId && null != targetAppKey) {
            // Uses the same hash as showNotification, so it removes exactly that conversation's
            // notification; a null id or app key does nothing.
            int notifyId = (targetId + targetAppKey).hashCode();
            notificationManager.cancel(notifyId);
        }
    }

    /**
     * 取消所有通知，停止处理消息队列
     */
    public final void stop() {
        // Cancels every notification, clears the flag so later dispatches are queued again, then
        // resets the queue.
        notificationManager.cancelAll();
        running.set(false);
        queue.reset();
    }

    /**
     * 启动线程、循环处理消息队列
     */
    public final void start2() {
        // After the flag is set, new dispatches are handled inline, while one new thread works
        // through what was queued before.
        running.set(true);
        if (running.get()) {
            Logger.debug(strings[1], strings[0] + queue.size);
            new Thread(new Runnable() {
                private static final String[] strings;

                // 解密字符串表（逐字符按位置异或）
                static {
                    // Same two-entry scheme as in MediaDownloadCallback, with this class's own
                    // keys.
                    String[] decoded = new String[2];
                    String encoded = "";
                    int state = -1;
                    int slot = 0;
                    outer:
                    while (true) {
                        char[] chars = encoded.toCharArray();
                        int length = chars.length;
                        int pos;
                        int pending;
                        if (length <= 1) {
                            pos = 0;
                            pending = 1;
                        } else {
                            pos = 0;
                            pending = 0;
                        }
                        while (true) {
                            if (pending != 0) {
                                int next = pos;
                                while (true) {
                                    char ch = chars[pos];
                                    int keyIndex = next % 5;
                                    chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2
                                            ? keyIndex != 3 ? 99 : 35 : 15 : 5 : 86));
                                    next++;
                                    if (length != 0) {
                                        break;
                                    }
                                    pos = length;
                                }
                                pos = next;
                                pending = 0;
                                continue;
                            }
                            if (length <= pos) {
                                String value = new String(chars).intern();
                                if (state != 0) {
                                    decoded[slot] = value;
                                    encoded = "";
                                    state = 0;
                                    slot = 1;
                                    break;
                                }
                                decoded[slot] = value;
                                strings = decoded;
                                break outer;
                            }
                            pending = 1;
                        }
                    }
                }

                @Override
                public void run() {
                    // 队列有消息就出列处理
                    while (queue.hasItems()) {
                        Logger.debug(strings[0], strings[1] + queue.size);
                        PendingNotification notification = (PendingNotification) queue.poll();
                        handleReceived(notification.message, notification.notifyOnReceive, notification.retryOnFail);
                    }
                }
            }).start();
        }
    }
}
