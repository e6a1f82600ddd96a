// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.local.ImService;
import cn.jpush.im.api.BasicCallback;

/** Entry point of the in-process IM client. */
public class JMessageClient {
    public static String getSdkVersionString() {
        // A fixed string in this stub; the real SDK reports its own version here.
        return "1.0.0";
    }

    public static void init(Context context) {
        ImService.get().init(context);
    }

    public static void register(String username, String password, BasicCallback callback) {
        ImService.get().register(username, password, callback);
    }

    public static void login(String username, String password, BasicCallback callback) {
        ImService.get().login(username, password, callback);
    }

    public static void logout() {
        ImService.get().logout();
    }

    public static UserInfo getMyInfo() {
        return ImService.get().myInfo();
    }

    /** Receivers get each event through their public onEvent(EventType) method, on the main thread. */
    public static void registerEventReceiver(Object receiver) {
        ImService.get().addReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImService.get().removeReceiver(receiver);
    }

    public static List<Conversation> getConversationList() {
        return ImService.get().conversationList();
    }

    public static Conversation getSingleConversation(String username) {
        return ImService.get().conversation(username, null, false);
    }

    public static boolean deleteSingleConversation(String username) {
        return ImService.get().deleteConversation(username);
    }

    public static boolean deleteSingleConversation(String username, String appKey) {
        return deleteSingleConversation(username);
    }

    /** The service keeps no group conversations. */
    public static boolean deleteGroupConversation(long groupId) {
        // Always false here, since no group conversation is kept; the real SDK deletes the group
        // conversation and reports whether it did.
        return false;
    }

    public static int getAllUnReadMsgCount() {
        return ImService.get().unreadTotal();
    }

    public static void sendMessage(Message message) {
        ImService.get().send(message);
    }
}
