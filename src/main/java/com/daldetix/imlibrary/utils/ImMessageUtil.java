package com.daldetix.imlibrary.utils;

import android.content.Context;
import android.util.Log;

import com.daldetix.imlibrary.bean.ImMessageBean;
import com.daldetix.imlibrary.bean.ImUserBean;
import com.daldetix.imlibrary.event.ImUnReadCountEvent;
import com.daldetix.imlibrary.interfaces.CommonCallback;
import com.daldetix.imlibrary.view.SendMsgResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The app's facade over the IM client: login, single chats with text, image and voice messages,
 * unread counts. Incoming messages are posted on EventBus as ImMessageBean, unread count changes
 * as ImUnReadCountEvent.
 */
public class ImMessageUtil {
    private static final String TAG = "ImMessageUtil";
    private static final String IM_PWD = "aimei_im";
    private static ImMessageUtil sInstance;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    private ImMessageUtil() {
    }

    public static synchronized ImMessageUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImMessageUtil();
        }
        return sInstance;
    }

    public void init(Context context) {
        JMessageClient.init(context);
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * Registers the user on first use (an existing user just gets an error), then logs in and
     * refreshes the unread count.
     */
    public void loginImClient(final String uid) {
        JMessageClient.register(uid, IM_PWD, new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                JMessageClient.login(uid, IM_PWD, new BasicCallback() {
                    @Override
                    public void gotResult(int code, String desc) {
                        if (code == 0) {
                            refreshUnReadCount();
                        } else {
                            Log.e(TAG, "IM login failed: " + code + " " + desc);
                        }
                    }
                });
            }
        });
    }

    /** Logs the IM client out when the user logs out of the app (SettingActivity). */
    public void logoutImClient() {
        JMessageClient.logout();
    }

    private String getMyUid() {
        UserInfo me = JMessageClient.getMyInfo();
        return me == null ? null : me.getUserName();
    }

    private void refreshUnReadCount() {
        EventBus.getDefault().post(new ImUnReadCountEvent(getAllUnReadMsgCount()));
    }

    /** Called by the IM client on the main thread for each message that arrives. */
    public void onEvent(MessageEvent event) {
        Message msg = event.getMessage();
        if (msg == null || msg.getTargetType() != ConversationType.single) {
            return;
        }
        EventBus.getDefault().post(new ImMessageBean(msg.getFromID(), msg, getType(msg), false));
        refreshUnReadCount();
    }

    private int getType(Message msg) {
        ContentType type = msg.getContentType();
        if (type == ContentType.text) {
            return ImMessageBean.TYPE_TEXT;
        } else if (type == ContentType.image) {
            return ImMessageBean.TYPE_IMAGE;
        } else if (type == ContentType.voice) {
            return ImMessageBean.TYPE_VOICE;
        }
        return 0;
    }

    private ImMessageBean createMessage(String toUid, String appKey, MessageContent content, int type) {
        String myUid = getMyUid();
        if (myUid == null) {
            return null;
        }
        Conversation conversation = JMessageClient.getSingleConversation(toUid);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(toUid, appKey);
        }
        Message msg = conversation == null ? null : conversation.createSendMessage(content);
        return msg == null ? null : new ImMessageBean(myUid, msg, type, true);
    }

    public ImMessageBean createTextMessage(String toUid, String content) {
        return createMessage(toUid, null, new TextContent(content), ImMessageBean.TYPE_TEXT);
    }

    public ImMessageBean createImageMessage(String toUid, String appKey, String path) {
        try {
            return createMessage(toUid, appKey, new ImageContent(new File(path)), ImMessageBean.TYPE_IMAGE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** duration in milliseconds */
    public ImMessageBean createVoiceMessage(String toUid, File voiceFile, long duration, String appKey) {
        try {
            return createMessage(toUid, appKey, new VoiceContent(voiceFile, (int) (duration / 1000)), ImMessageBean.TYPE_VOICE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public void sendMessage(String toUid, ImMessageBean bean, final SendMsgResultCallback callback) {
        Message msg = bean.getRawMessage();
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                if (callback != null) {
                    callback.onSendFinish(code == 0);
                }
            }
        });
        JMessageClient.sendMessage(msg);
    }

    /** The messages of the chat with toUid, oldest first. */
    public List<ImMessageBean> getChatMessageList(String uid, String toUid) {
        List<ImMessageBean> list = new ArrayList<>();
        Conversation conversation = JMessageClient.getSingleConversation(toUid);
        if (conversation != null) {
            for (Message msg : conversation.getAllMessage()) {
                list.add(new ImMessageBean(msg.getFromID(), msg, getType(msg), msg.getDirect() == MessageDirect.send));
            }
        }
        return list;
    }

    public String getMessageText(ImMessageBean bean) {
        MessageContent content = bean.getRawMessage().getContent();
        return content instanceof TextContent ? ((TextContent) content).getText() : "";
    }

    private void getMediaFile(ImMessageBean bean, final CommonCallback<File> callback) {
        MessageContent content = bean.getRawMessage().getContent();
        if (!(content instanceof MediaContent)) {
            return;
        }
        ((MediaContent) content).downloadFile(new DownloadCompletionCallback() {
            @Override
            public void onComplete(int code, String desc, File file) {
                if (code == 0 && file != null && callback != null) {
                    callback.callback(file);
                } else {
                    Log.e(TAG, "IM file not available: " + code + " " + desc);
                }
            }
        });
    }

    public void displayImageFile(ImMessageBean bean, CommonCallback<File> callback) {
        getMediaFile(bean, callback);
    }

    public void getVoiceFile(ImMessageBean bean, CommonCallback<File> callback) {
        getMediaFile(bean, callback);
    }

    /** Marks a voice message as played; the runnable runs once that is stored. */
    public void setVoiceMsgHasRead(ImMessageBean bean, final Runnable runnable) {
        Message msg = bean.getRawMessage();
        if (msg.haveRead()) {
            return;
        }
        msg.setHaveRead(new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                if (code == 0 && runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    /** Clears the unread count of the chat with toUid; needRefresh posts the new total. */
    public void markAllMessagesAsRead(String toUid, boolean needRefresh) {
        Conversation conversation = JMessageClient.getSingleConversation(toUid);
        if (conversation != null && conversation.getUnReadMsgCnt() > 0) {
            conversation.resetUnreadCount();
            if (needRefresh) {
                refreshUnReadCount();
            }
        }
    }

    /** The conversation list is rebuilt from the stored messages, so listeners are asked to reload it. */
    public void refreshLastMessage(String toUid, ImMessageBean bean) {
        refreshUnReadCount();
    }

    public String getAllUnReadMsgCount() {
        return String.valueOf(JMessageClient.getAllUnReadMsgCount());
    }

    /** The peers of all conversations, comma separated, latest first. */
    public String getConversationUids() {
        StringBuilder sb = new StringBuilder();
        for (Conversation conversation : JMessageClient.getConversationList()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(conversation.getTargetId());
        }
        return sb.toString();
    }

    /**
     * Fills the last message, its time and the unread count into the server's users, in
     * conversation order; users without a conversation are left out.
     */
    public List<ImUserBean> getLastMsgInfoList(List<ImUserBean> users) {
        List<ImUserBean> result = new ArrayList<>();
        if (users == null) {
            return result;
        }
        Map<String, ImUserBean> byId = new HashMap<>();
        for (ImUserBean user : users) {
            byId.put(user.getId(), user);
        }
        for (Conversation conversation : JMessageClient.getConversationList()) {
            ImUserBean user = byId.get(conversation.getTargetId());
            if (user == null) {
                continue;
            }
            Message last = conversation.getLatestMessage();
            user.setLastMessage(last == null ? "" : getSummary(last));
            user.setLastTime(last == null ? "" : mDateFormat.format(last.getCreateTime()));
            user.setUnReadCount(conversation.getUnReadMsgCnt());
            result.add(user);
        }
        return result;
    }

    private String getSummary(Message msg) {
        switch (getType(msg)) {
            case ImMessageBean.TYPE_TEXT:
                return ((TextContent) msg.getContent()).getText();
            case ImMessageBean.TYPE_IMAGE:
                return "[图片]";
            case ImMessageBean.TYPE_VOICE:
                return "[语音]";
            default:
                return "";
        }
    }

    public void removeConversation(String toUid) {
        JMessageClient.deleteSingleConversation(toUid);
        refreshUnReadCount();
    }
}
