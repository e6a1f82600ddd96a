package com.daldetix.aimei;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.aimei.activity.LoginActivity;
import com.daldetix.aimei.activity.MainActivity;
import com.daldetix.aimei.activity.MyBannerPushActivity;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.adapter.BannerImageAdapter;
import com.daldetix.aimei.adapter.MyfllowAdapter;
import com.daldetix.aimei.bean.UsersImagesBean;
import com.daldetix.aimei.fragment.HomeFragment;
import com.daldetix.aimei.fragment.MeFragment;
import com.daldetix.aimei.fragment.UserInfoFragment;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.GsonUtils;
import com.daldetix.aimei.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens, each opened from the screen that starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static int n;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() {
        Backend.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static String phone() {
        return "1380074" + String.format("%04d", ++n);
    }

    /** Opens MainActivity's "me" tab and waits for the user's data. */
    private MeFragment me() {
        main = (mainController = Robolectric.buildActivity(MainActivity.class).setup()).get();
        MeFragment me = (MeFragment) Backend.tab(main, 4);
        Backend.waitFor(() -> !text(me.getView().findViewById(R.id.m_name_tv)).equals("点击登录")); // the layout's text until the user loads
        return me;
    }

    /** Taps the me tab's entry and opens the screen that the tap started. */
    private <T extends Activity> T fromMe(int entry) throws Exception {
        MeFragment me = me();
        return tapOpen(main, me.getView().findViewById(entry));
    }

    /** Taps the view and opens the screen that the tap started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T tapOpen(Activity from, android.view.View view) throws Exception {
        AntiShake.check(0);
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static boolean logsIn(String phone, String password) throws Exception {
        SPUtils.remove(RuntimeEnvironment.getApplication(), "user");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.m_phone_et, phone);
        type(login, R.id.m_password_et, password);
        ShadowToast.reset();
        AntiShake.check(0);
        login.findViewById(R.id.m_login_tv).performClick();
        Backend.waitFor(() -> login.isFinishing() || "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        return login.isFinishing();
    }

    @Test
    public void resetsPasswordWithSmsCodeAndLogsInWithTheNewOne() throws Exception {
        String phone = phone();
        Backend.login(phone);
        SPUtils.remove(RuntimeEnvironment.getApplication(), "user");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity find = tapOpen(login, login.findViewById(R.id.m_find_password));
        type(find, R.id.m_phone_et, phone);
        find.findViewById(R.id.m_send_code_tv).performClick();
        Backend.waitFor(() -> Backend.server().lastSmsCode(phone) != null);
        type(find, R.id.m_code_et, Backend.server().lastSmsCode(phone));
        type(find, R.id.m_password_et, "newpass");
        find.findViewById(R.id.m_submit_btn).performClick();
        Backend.waitFor(find::isFinishing);
        assertFalse(logsIn(phone, "123456"));
        assertTrue(logsIn(phone, "newpass"));
        assertEquals(String.valueOf(Backend.server().userId(phone)), HttpManager.getInstance().getUid());
    }

    @Test
    public void editedNicknameShowsInMeTab() throws Exception {
        Backend.login(phone());
        MeFragment me = me();
        Activity info = tapOpen(main, me.getView().findViewById(R.id.m_myinfo_rela));
        type(info, R.id.m_nicename_et, "小美");
        info.findViewById(R.id.m_push).performClick();
        Backend.waitFor(info::isFinishing);
        Backend.waitFor(() -> text(me.getView().findViewById(R.id.m_name_tv)).equals("小美"));
    }

    @Test
    public void followsAndFansListTheOtherUser() throws Exception {
        String a = phone(), b = phone();
        String uidA = Backend.login(a), uidB = Backend.login(b);
        boolean[] done = {false};
        HttpManager.getInstance().setFollow(uidA, (c, m, d) -> done[0] = c == 1);
        Backend.waitFor(() -> done[0]);
        assertEquals(uidA, followRow(R.id.m_myfllow_line, "我的关注"));
        Backend.login(a);
        assertEquals(uidB, followRow(R.id.m_myfans_line, "我的粉丝"));
    }

    /** Opens MyFollowActivity from the me tab's entry; returns the uid of its only row. */
    private String followRow(int entry, String title) throws Exception {
        Activity list = fromMe(entry);
        assertEquals(title, text(list.findViewById(R.id.m_title)));
        MyfllowAdapter rows = (MyfllowAdapter) ((RecyclerView) list.findViewById(R.id.m_data_recycle)).getAdapter();
        Backend.waitFor(() -> rows.getItemCount() > 0);
        assertEquals(1, rows.getItemCount());
        return rows.getItem(0).getUid();
    }

    @Test
    public void coinBalanceShowsAndAlipayTopUpAnswersUnpaid() throws Exception {
        String phone = phone();
        Backend.server().setCoin(Integer.parseInt(Backend.login(phone)), 500);
        Activity coin = fromMe(R.id.m_coin_line);
        TextView balance = coin.findViewById(R.id.m_balance_tv);
        RecyclerView packages = coin.findViewById(R.id.m_pay_recy);
        Backend.waitFor(() -> text(balance).equals("500") && packages.getAdapter().getItemCount() > 0);
        packages.measure(1000, 1000);
        packages.layout(0, 0, 1000, 1000);
        packages.getChildAt(0).performClick();
        coin.findViewById(R.id.m_ali_pay_btn).performClick();
        Backend.waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        TextView after = this.<Activity>fromMe(R.id.m_coin_line).findViewById(R.id.m_balance_tv);
        Backend.waitFor(() -> text(after).equals("500"));
        assertEquals("500", text(after));
    }

    @Test
    public void withdrawalFeeFollowsTheTypedAmountAndALonePointShowsNone() throws Exception {
        Backend.login(phone());
        Activity withdrawal = fromMe(R.id.m_withdrawal_line);
        type(withdrawal, R.id.m_money_et, "200");
        assertEquals("20.0", text(withdrawal.findViewById(R.id.m_money_tv)));
        type(withdrawal, R.id.m_money_et, ".");
        assertEquals("0", text(withdrawal.findViewById(R.id.m_money_tv)));
    }

    @Test
    public void aboutSaysTheSaveFailedWhenTheServiceWechatImageCantBeFetched() throws Exception {
        Backend.login(phone());
        MeFragment me = me();
        Backend.waitFor(() -> !"".equals(SPUtils.get(main, "config", ""))); // the backend's config has no service image
        Activity about = tapOpen(main, me.getView().findViewById(R.id.m_about_rela));
        ShadowToast.reset();
        about.findViewById(R.id.m_kf_wechat_img).performLongClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherUsersPageIsRebuiltAfterRotation() {
        String other = Backend.login(phone());
        Backend.login(phone());
        ActivityController<UserInfoActivity> page = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("touid", other)).setup();
        page.recreate();
        TextView name = page.get().findViewById(R.id.m_user_name_tv);
        Backend.waitFor(() -> name.length() > 0);
        assertTrue(page.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserInfoFragment && f.getView() != null));
    }

    @Test
    public void logoutRemovesUserAndReturnsToFirstTab() throws Exception {
        Backend.login(phone());
        Activity setting = fromMe(R.id.m_setting_img);
        setting.findViewById(R.id.m_login_out_btn).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(SPUtils.contains(setting, "user"));
        mainController.pause().stop().restart().start().resume();
        Backend.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.isVisible() && f instanceof HomeFragment));
    }

    @Test
    public void offerIsAddedThroughItsDialogAndDeleted() throws Exception {
        Backend.login(phone());
        Activity info = fromMe(R.id.m_myinfo_rela);
        Activity offers = tapOpen(info, info.findViewById(R.id.m_offer_line));
        offers.findViewById(R.id.m_add_offerjob_btn).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(add.findViewById(R.id.m_job_type_tv), 2);
        pick(add.findViewById(R.id.m_offer_type_tv), 1);
        ((EditText) add.findViewById(R.id.m_money_et)).setText("200");
        ((EditText) add.findViewById(R.id.m_baseline_et)).setText("2");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = offers.findViewById(R.id.m_my_modeloffer_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.m_delete).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Taps the view, then the first row of each list dialog it opens (levels of them). */
    private static void pick(android.view.View view, int levels) {
        android.app.Dialog[] shown = {ShadowDialog.getLatestDialog()};
        view.performClick();
        for (int i = 0; i < levels; i++) {
            android.app.Dialog before = shown[0];
            Backend.waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != before);
            ListView rows = ((android.app.AlertDialog) shown[0]).getListView();
            rows.measure(1000, 1000);
            rows.layout(0, 0, 1000, 1000);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
        }
    }

    @Test
    public void bannerSavesImagesInDraggedOrder() throws Exception {
        String uid = Backend.login(phone()), a = System.getProperty("aimei.server") + "/oss/a.png", b = System.getProperty("aimei.server") + "/oss/b.png";
        ArrayList<UsersImagesBean> images = new ArrayList<>();
        for (String url : new String[]{a, b}) images.add(GsonUtils.getBean("{\"url\":\"" + url + "\"}", UsersImagesBean.class));
        Bundle extras = new Bundle();
        extras.putSerializable("bannerList", images);
        Activity banner = Robolectric.buildActivity(MyBannerPushActivity.class, new Intent().putExtras(extras)).setup().get();
        ((BannerImageAdapter) ((RecyclerView) banner.findViewById(R.id.m_image_recy)).getAdapter()).onItemSwap(0, 1);
        banner.findViewById(R.id.m_push).performClick();
        Backend.waitFor(banner::isFinishing);
        List<UsersImagesBean> saved = new ArrayList<>();
        HttpManager.getInstance().getOtherUserData(uid, 1, 1, (c, m, d) -> saved.addAll(d.getData().getUsers_images()));
        Backend.waitFor(() -> saved.size() == 2);
        assertEquals(b, saved.get(0).getUrl());
        assertEquals(a, saved.get(1).getUrl());
    }
}
