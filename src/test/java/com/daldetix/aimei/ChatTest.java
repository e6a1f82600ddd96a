/*
 * Drives a private chat between two users through the app's own screens under Robolectric. Each
 * test logs users in with Backend.login, opens the chat from the other user's profile through
 * openChat, and sends text by filling the edit field and firing the keyboard's send action. Every
 * activity built through open is recorded in opened, and tearDown takes those down newest first.
 * Results are read from the chat adapter's data (messages) or from rows laid out by row, and
 * asynchronous answers are polled with Backend.waitFor. The recipient is logged in first only to
 * obtain its uid; the later login is the user whose screens the test then drives.
 */
package com.daldetix.aimei;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.activity.ChatRoomActivity;
import com.daldetix.aimei.activity.MainActivity;
import com.daldetix.aimei.activity.MessageListActivity;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.imlibrary.bean.ImMessageBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Private chat through the app's screens against the backend and the in-process IM service. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Controllers of the activities built by open, in opening order; screens opened straight
     * through Robolectric.buildActivity elsewhere are not recorded here.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The backend is obtained before any screen is built; its return value is not needed here.
        Backend.server();
        // Storage read and write are granted on the application's shadow so the image pick and
        // file access in the chat do not stop at a permission check.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Walks the list backwards so the newest screen is paused, stopped and destroyed before
        // the screens that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    @Test
    public void sentTextAndImageShowInChatAndMessageList() throws Exception {
        // The recipient's login here serves only to get its uid; the sender's login below is the
        // one the opened screens act as.
        String to = Backend.login("13800810002");
        Backend.login("13800810001");
        ChatRoomActivity chat = openChat(to);
        // Text of spaces alone is refused with a toast, so the chat list must still be empty.
        send(chat, "   ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, messages(chat).getData().size());

        // After the helper returns, row 0 holds the text and row 1 the image, and sending has
        // cleared the edit field.
        sendTextAndImage(chat);
        assertEquals("你好", text(row(chat.findViewById(R.id.m_home_recy), 0), R.id.text));
        assertNotNull(row(chat.findViewById(R.id.m_home_recy), 1).findViewById(R.id.img));
        assertEquals("", ((EditText) chat.findViewById(R.id.edit)).getText().toString());

        // On the sender's side the single conversation shows the peer's name, the image
        // placeholder as its last message, and no unread count.
        View item = conversation(open(MessageListActivity.class, null));
        assertEquals("用户0002", text(item, R.id.m_user_name_tv));
        assertEquals("[图片]", text(item, R.id.m_count_tv));
        assertEquals(View.GONE, item.findViewById(R.id.m_number_tv).getVisibility());
    }

    @Test
    public void receiverSeesUnreadCountUntilChatOpens() throws Exception {
        String to = Backend.login("13800810004");
        Backend.login("13800810003");
        sendTextAndImage(openChat(to));
        // Logging the recipient in again switches the screens to its side, where the main screen's
        // badge counts both messages as unread.
        Backend.login("13800810004");
        TextView badge = open(MainActivity.class, null).findViewById(R.id.m_number_tv);
        Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        MessageListActivity list = open(MessageListActivity.class, null);
        View item = conversation(list);
        assertEquals("[图片]", text(item, R.id.m_count_tv));
        assertEquals("2", text(item, R.id.m_number_tv));

        // The click only records the started intent under Robolectric, so the chat activity is
        // built from that intent.
        item.performClick();
        ChatRoomActivity chat = open(ChatRoomActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("你好", text(row(chat.findViewById(R.id.m_home_recy), 0), R.id.text));
        // Message 1 is the image. Its file arrives asynchronously, so the test waits for
        // getImageFile before comparing the bytes 1, 2, 3 that the sender wrote.
        ImMessageBean image = messages(chat).getData().get(1);
        assertFalse(image.isFromSelf());
        Backend.waitFor(() -> image.getImageFile() != null);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(image.getImageFile().toPath()));
        // Opening the chat clears the unread state. Both the main badge and the list row's count
        // update asynchronously, so they are polled together.
        Backend.waitFor(() -> badge.getVisibility() != View.VISIBLE
                && conversation(list).findViewById(R.id.m_number_tv).getVisibility() == View.GONE);
    }

    @Test
    public void privateChatWithPriceIsSentOnlyOnceBought() {
        String to = Backend.login("13800810006");
        // A one-element array lets the lambda report back; callback code 1 counts as success.
        boolean[] priced = {false};
        // The recipient sets its own profile; the seventh argument, "10", is the price that the
        // buy dialog later quotes.
        HttpManager.getInstance().setUserInfo("卖家", "", 1, "", "", "0", "10", "", (c, m, r) -> priced[0] = c == 1);
        Backend.waitFor(() -> priced[0]);
        String me = Backend.login("13800810005");
        ChatRoomActivity chat = openChat(to);

        // With no coins, sending opens the buy dialog, and confirming it leads to the charge
        // dialog while nothing is added to the chat.
        send(chat, "你好");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyDiaLog);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("是否花10购买私信功能？", text(buy.getWindow().getDecorView(), R.id.m_count_tv));
        buy.findViewById(R.id.m_submit).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog);
        assertEquals(0, messages(chat).getData().size());

        // Once the sender holds 10 coins, a fresh buy dialog (not the earlier one) must appear.
        // Confirming it sends the message and closes the dialog, and the next message then goes
        // through as well.
        Backend.server().setCoin(Integer.parseInt(me), 10);
        send(chat, "你好");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyDiaLog && ShadowDialog.getLatestDialog() != buy);
        ShadowDialog.getLatestDialog().findViewById(R.id.m_submit).performClick();
        Backend.waitFor(() -> messages(chat).getData().size() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        send(chat, "再见");
        Backend.waitFor(() -> messages(chat).getData().size() == 2);
    }

    /**
     * setup() runs the activity through create, start and resume; the controller is kept so
     * tearDown can take the activity down.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the chat as the app does from the other user's page (UserInfoActivity's 私信). */
    private ChatRoomActivity openChat(String touid) {
        // The profile is opened with the other user's uid in the "touid" extra, as its caller
        // passes it.
        UserInfoActivity info = open(UserInfoActivity.class, new Intent().putExtra("touid", touid));
        TextView name = info.findViewById(R.id.m_user_name_tv);
        // The private button is pressed only after the profile's name has loaded.
        Backend.waitFor(() -> name.getText().length() > 0);
        info.findViewById(R.id.m_private_btn).performClick();
        // The tap only records an intent, so the chat screen is built from the next started
        // activity.
        return open(ChatRoomActivity.class, shadowOf(info).getNextStartedActivity());
    }

    /** Sends 你好, then picks and sends an image through the chat's more panel; waits until both are sent. */
    private static void sendTextAndImage(ChatRoomActivity chat) throws Exception {
        send(chat, "你好");
        Backend.waitFor(() -> messages(chat).getData().size() == 1);
        // A three-byte file in the chat's cache dir is the picked image; the receiver's test
        // compares the same bytes.
        File img = new File(chat.getCacheDir(), "pick.png");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        // The pick result is staged before the image button is tapped, so the picker hands it back
        // at once.
        PictureSelector.stageForPick(List.of(new LocalMedia(img.getPath(), "image/png")));
        chat.findViewById(R.id.btn_add).performClick();
        // Idles the main looper for 200 ms so the more panel opened by btn_add is shown before its
        // image button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        chat.findViewById(R.id.btn_img).performClick();
        // The image counts as sent only when it is in the list and its loading flag has cleared.
        Backend.waitFor(() -> messages(chat).getData().size() == 2 && !messages(chat).getData().get(1).isLoading());
    }

    private static void send(ChatRoomActivity chat, String text) {
        EditText edit = chat.findViewById(R.id.edit);
        edit.setText(text);
        // Fires the keyboard's send action, the same path a user's send key takes.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<ImMessageBean, ?> messages(ChatRoomActivity chat) {
        // The cast is unchecked: the chat list's adapter is assumed to hold ImMessageBean items.
        return (BaseQuickAdapter<ImMessageBean, ?>) ((RecyclerView) chat.findViewById(R.id.m_home_recy)).getAdapter();
    }

    /** The message list's only row, once loaded. */
    private static View conversation(MessageListActivity list) {
        RecyclerView rv = list.findViewById(R.id.m_chat_user_list);
        // Waits until the list holds exactly one conversation; a second one would fail this wait.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        return row(rv, 0);
    }

    private static View row(RecyclerView rv, int position) {
        // The list is measured and laid out at 1080×1920 so its view holders are bound;
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
