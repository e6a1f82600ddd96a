// Stand-in for the IM client SDK: internal part of the in-process replacement (not SDK API).
package cn.jpush.im.android.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The in-process IM service: users, each user's single conversations (messages and unread count) and the
 * media files of sent messages. One user is logged in at a time; a message sent to another user lands in
 * that user's conversation with the sender as unread, and reaches the event receivers if that user is the
 * one logged in.
 */
public final class ImService {
    public static final int ERR_NOT_LOGIN = 871300;
    public static final int ERR_INVALID = 871301;
    public static final int ERR_USER_EXISTS = 871302;
    public static final int ERR_USER_NOT_EXIST = 871303;
    public static final int ERR_WRONG_PASSWORD = 871304;
    public static final int ERR_FILE_NOT_FOUND = 871305;

    private static final ImService INSTANCE = new ImService();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final class Record {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();
        int unread;

        Record(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    private final Map<String, LocalUser> users = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Record>> conversations = new HashMap<>();
    private final List<Object> receivers = new CopyOnWriteArrayList<>();
    private File mediaDir;
    private String current;
    private int nextId;
    private long nextServerId;

    public static ImService get() {
        return INSTANCE;
    }

    public static void deliver(final BasicCallback callback, final int code, final String desc, final Object... result) {
        if (callback == null) {
            return;
        }
        Runnable r = () -> callback.gotResult(code, desc, result);
        if (callback.isRunInUIThread()) {
            MAIN.post(r);
        } else {
            r.run();
        }
    }

    public synchronized void init(Context context) {
        mediaDir = new File(context.getApplicationContext().getFilesDir(), "im_media");
    }

    private LocalUser user(String name, boolean create) {
        LocalUser u = users.get(name);
        if (u == null && create) {
            u = new LocalUser(users.size() + 1, name);
            users.put(name, u);
        }
        return u;
    }

    public synchronized UserInfo user(String name) {
        return name == null ? null : users.get(name);
    }

    public void register(String name, String password, BasicCallback callback) {
        int code;
        synchronized (this) {
            LocalUser u = name == null || name.isEmpty() || password == null ? null : user(name, true);
            if (u == null) {
                code = ERR_INVALID;
            } else if (u.password != null) {
                code = ERR_USER_EXISTS;
            } else {
                u.password = password;
                code = 0;
            }
        }
        deliver(callback, code, code == 0 ? "Success" : "register failed");
    }

    public void login(String name, String password, BasicCallback callback) {
        int code;
        synchronized (this) {
            LocalUser u = name == null ? null : users.get(name);
            if (u == null || u.password == null) {
                code = ERR_USER_NOT_EXIST;
            } else if (!u.password.equals(password)) {
                code = ERR_WRONG_PASSWORD;
            } else {
                current = name;
                code = 0;
            }
        }
        deliver(callback, code, code == 0 ? "Success" : "login failed");
    }

    public synchronized void logout() {
        current = null;
    }

    public synchronized UserInfo myInfo() {
        return current == null ? null : users.get(current);
    }

    private Map<String, Record> records(String owner) {
        LinkedHashMap<String, Record> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private Record record(String owner, String target, String appKey, boolean create) {
        Map<String, Record> map = records(owner);
        Record r = map.get(target);
        if (r == null && create) {
            r = new Record(new LocalConversation(user(target, true), appKey));
            map.put(target, r);
        }
        return r;
    }

    public synchronized Conversation conversation(String target, String appKey, boolean create) {
        if (current == null || target == null || target.isEmpty()) {
            return null;
        }
        Record r = record(current, target, appKey, create);
        return r == null ? null : r.conversation;
    }

    /** The logged-in user's conversations, latest message first. */
    public synchronized List<Conversation> conversationList() {
        List<Conversation> list = new ArrayList<>();
        if (current != null) {
            for (Record r : records(current).values()) {
                list.add(r.conversation);
            }
            list.sort((a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        }
        return list;
    }

    public synchronized boolean deleteConversation(String target) {
        return current != null && records(current).remove(target) != null;
    }

    public synchronized List<Message> messages(String target) {
        Record r = current == null ? null : record(current, target, null, false);
        return r == null ? new ArrayList<>() : new ArrayList<>(r.messages);
    }

    public synchronized int unread(String target) {
        Record r = current == null ? null : record(current, target, null, false);
        return r == null ? 0 : r.unread;
    }

    public synchronized boolean resetUnread(String target) {
        Record r = current == null ? null : record(current, target, null, false);
        if (r == null) {
            return false;
        }
        r.unread = 0;
        return true;
    }

    public synchronized int unreadTotal() {
        int n = 0;
        if (current != null) {
            for (Record r : records(current).values()) {
                n += r.unread;
            }
        }
        return n;
    }

    public synchronized Message createMessage(Conversation conversation, MessageContent content) {
        if (current == null || content == null) {
            return null;
        }
        return new LocalMessage(++nextId, current, conversation.getTargetId(), conversation.getTargetAppKey(), content);
    }

    public synchronized File mediaFile(String mediaID) {
        File f = mediaID == null || mediaDir == null ? null : new File(mediaDir, mediaID);
        return f != null && f.isFile() ? f : null;
    }

    /** Stores the message in both users' conversations; media files are copied into the service's store. */
    public void send(Message message) {
        if (!(message instanceof LocalMessage)) {
            return;
        }
        LocalMessage sent = (LocalMessage) message;
        int code = 0;
        LocalMessage received = null;
        synchronized (this) {
            if (current == null || !current.equals(sent.getFromID())) {
                code = ERR_NOT_LOGIN;
            } else if (sent.getContent() instanceof MediaContent && !storeMedia((MediaContent) sent.getContent())) {
                code = ERR_FILE_NOT_FOUND;
            }
            if (code != 0) {
                sent.setResult(MessageStatus.send_fail, null);
            } else {
                sent.setResult(MessageStatus.send_success, ++nextServerId);
                Record mine = record(current, sent.getTargetID(), sent.getTargetAppKey(), true);
                if (!mine.messages.contains(sent)) {
                    mine.messages.add(sent);
                }
                MessageContent copy = MessageContent.fromJson(sent.getContent().toJson(), sent.getContentType());
                if (copy instanceof MediaContent) {
                    ((MediaContent) copy).setLocalPath(null);
                }
                received = new LocalMessage(++nextId, sent, copy);
                Record theirs = record(sent.getTargetID(), sent.getFromID(), sent.getFromAppKey(), true);
                theirs.messages.add(received);
                theirs.unread++;
                if (!current.equals(sent.getTargetID())) {
                    received = null;
                }
            }
        }
        deliver(sent.callback(), code, code == 0 ? "Success" : "send failed");
        if (received != null) {
            post(new MessageEvent(0, "Success", received));
        }
    }

    private boolean storeMedia(MediaContent content) {
        if (content.getMediaID() != null && mediaFile(content.getMediaID()) != null) {
            return true;
        }
        File src = content.getLocalPath() == null ? null : new File(content.getLocalPath());
        if (src == null || !src.isFile() || mediaDir == null || !(mediaDir.isDirectory() || mediaDir.mkdirs())) {
            return false;
        }
        String name = src.getName();
        String id = (nextServerId + 1) + "_" + System.nanoTime() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        try {
            Files.copy(src.toPath(), new File(mediaDir, id).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return false;
        }
        content.setMediaID(id);
        return true;
    }

    public void addReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void removeReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /** Calls each receiver's public onEvent(T) whose parameter takes the event, on the main thread. */
    public void post(final Object event) {
        MAIN.post(() -> {
            for (Object receiver : receivers) {
                for (Method m : receiver.getClass().getMethods()) {
                    if (m.getName().equals("onEvent") && m.getParameterTypes().length == 1
                            && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.invoke(receiver, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
