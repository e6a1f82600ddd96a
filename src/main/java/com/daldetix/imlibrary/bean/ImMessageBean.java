package com.daldetix.imlibrary.bean;

import java.io.File;

import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Message;

/**
 * One chat message as the chat screen shows it. uid is the sender; type is TYPE_TEXT, TYPE_IMAGE
 * or TYPE_VOICE.
 */
public class ImMessageBean {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VOICE = 3;

    private final String uid;
    private final Message rawMessage;
    private final int type;
    private final boolean fromSelf;
    private boolean loading;
    private boolean sendFail;
    private File imageFile;

    public ImMessageBean(String uid, Message rawMessage, int type, boolean fromSelf) {
        this.uid = uid;
        this.rawMessage = rawMessage;
        this.type = type;
        this.fromSelf = fromSelf;
    }

    public String getUid() {
        return uid;
    }

    public Message getRawMessage() {
        return rawMessage;
    }

    public int getType() {
        return type;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    public long getTime() {
        return rawMessage.getCreateTime();
    }

    /** Voice length in whole seconds. */
    public int getVoiceDuration() {
        return rawMessage.getContent() instanceof VoiceContent ? ((VoiceContent) rawMessage.getContent()).getDuration() : 0;
    }

    public boolean isRead() {
        return rawMessage.haveRead();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
