/*
 * Checks MainActivity's bottom tabs, the feed's list and pull-to-refresh, and the model filter
 * panel on the model tab and on MoreTalentActivity. Tests build a fresh MainActivity through
 * main() and switch tabs with Backend.tab, which returns the fragment then shown. Users and
 * talents come from mobile numbers made from the static counter n, so each test uses new accounts.
 * Talents and moments are created straight through HttpManager calls, then the screens are polled
 * with Backend.waitFor until the backend's answer shows.
 */
package com.daldetix.aimei;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.aimei.activity.LoginActivity;
import com.daldetix.aimei.activity.MainActivity;
import com.daldetix.aimei.activity.MoreTalentActivity;
import com.daldetix.aimei.adapter.ModelListAdapter;
import com.daldetix.aimei.bean.ModelListBean;
import com.daldetix.aimei.fragment.CenterFragment;
import com.daldetix.aimei.fragment.HomeFragment;
import com.daldetix.aimei.fragment.MeFragment;
import com.daldetix.aimei.fragment.ModelFragment;
import com.daldetix.aimei.http.HttpManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tab bar, the feed's list and its pull-to-refresh, the model filter (the library stand-ins as MainActivity uses them). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Shared by every test in the class, so each new mobile is unique: "1391800" plus n padded to
     * four digits, for example n = 3 gives 13918000003.
     */
    private static int n;
    /**
     * The MainActivity last built by main(); tests that call main() first may then use this field.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Backend.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private MainActivity main() {
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tappingTabShowsItsFragment() {
        // Tab 1 shows the model fragment, tab 2 the feed, and tab 0 goes back to home.
        assertTrue(Backend.tab(main(), 1) instanceof ModelFragment);
        assertTrue(Backend.tab(main, 2) instanceof CenterFragment);
        assertTrue(Backend.tab(main, 0) instanceof HomeFragment);
    }

    @Test
    public void meTabOpensLoginWithoutUserAndSnapsBack() {
        // Without a user, tab 4 leaves home showing and starts the login screen instead.
        assertTrue(Backend.tab(main(), 4) instanceof HomeFragment);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After a login the same tab shows the Me fragment. Its name starts with 用户 once loaded,
        // and no further screen has been started.
        Backend.login("1391800" + String.format("%04d", ++n));
        MeFragment me = (MeFragment) Backend.tab(main, 4);
        TextView name = me.getView().findViewById(R.id.m_name_tv);
        Backend.waitFor(() -> name.getText().toString().startsWith("用户"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedListsRowsAndRefreshCallsItsListener() {
        Backend.login("1391800" + String.format("%04d", ++n));
        // The first moment is posted before the feed opens, so the feed's first load lists it at
        // the top.
        post("刷新前");
        CenterFragment feed = (CenterFragment) Backend.tab(main(), 2);
        RecyclerView list = feed.getView().findViewById(R.id.m_data_recycle);
        Backend.waitFor(() -> firstRow(list).equals("刷新前"));
        post("刷新后");
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.m_Smart_refresh);
        // autoRefresh starts the pull-to-refresh. Each poll idles the looper 100 ms so the refresh
        // can finish; success needs both the new top row and the layout back in its idle state.
        refresh.autoRefresh();
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return firstRow(list).equals("刷新后") && refresh.getState() == RefreshState.None;
        });
    }

    @Test
    public void modelFilterListsOnlyTheChosenSexAndHeight() {
        // Two talents of sex "2" at 165 and 180 cm, and one of sex "1" at 170 cm.
        String woman = talent("2", "165"), tall = talent("2", "180"), man = talent("1", "170");
        ModelFragment models = (ModelFragment) Backend.tab(main(), 1);
        // The same two filter checks run on the model tab's menu and on MoreTalentActivity's menu.
        for (ViewGroup menu : new ViewGroup[]{models.getView().findViewById(R.id.dropDownMenu),
                Robolectric.buildActivity(MoreTalentActivity.class).setup().get().findViewById(R.id.dropDownMenu)}) {
            List<String> women = filter(menu, rows -> tap(rows, 1)); // 女, without scrolling to the 身高 row
            assertTrue(women.contains(woman) && women.contains(tall) && !women.contains(man));
            // Tapping tag 1 again clears the sex choice, and the 160–175 height range keeps 165
            // and 170 but drops 180.
            List<String> middle = filter(menu, rows -> {
                tap(rows, 1); // 女 again: no sex
                // Row 3 of the panel holds the minimum and maximum height fields.
                View heights = rows.findViewHolderForAdapterPosition(3).itemView;
                ((EditText) heights.findViewById(R.id.m_minmum_et)).setText("160");
                ((EditText) heights.findViewById(R.id.m_highest_et)).setText("175");
            });
            assertTrue(middle.contains(woman) && middle.contains(man) && !middle.contains(tall));
        }
    }

    /** A certified talent of the sex and height, as the certification screen sends it; returns its uid. */
    private static String talent(String sex, String cm) {
        // An 11-digit mobile whose last four digits name the talent through substring(7).
        String mobile = "1391800" + String.format("%04d", ++n);
        String uid = Backend.login(mobile);
        boolean[] done = {false};
        // Sends a certification request whose fifth argument is the height in cm and whose
        // second-to-last is the sex.
        HttpManager.getInstance().getModel_review("模特" + mobile.substring(7), "", mobile, "1", cm, "", "", "", "", "", "", "", "", "", "",
                "", sex, (c, m, d) -> done[0] = c == 1);
        Backend.waitFor(() -> done[0]);
        return uid;
    }

    /** Opens the menu's 筛选 panel, lets the test choose, taps 确定 and returns the uids that the list then shows. */
    private static List<String> filter(ViewGroup menu, Consumer<RecyclerView> choose) {
        // The menu's child 2 holds the content; child 6 of child 0 is the tab that opens the
        // filter panel. These indexes follow the menu's layout order.
        ViewGroup container = (ViewGroup) menu.getChildAt(2);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(6).performClick();
        View panel = ((ViewGroup) container.getChildAt(2)).getChildAt(3);
        RecyclerView rows = panel.findViewById(R.id.m_recy);
        // The panel is ready once its four rows exist and row 0 is bound.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 4 && rows.findViewHolderForAdapterPosition(0) != null);
        choose.accept(rows);
        ModelListAdapter list = (ModelListAdapter) ((RecyclerView) container.getChildAt(0).findViewById(R.id.m_model_recy)).getAdapter();
        // The list object before submitting is kept; a different object from getData() marks the
        // reload after 确定.
        List<ModelListBean.DataBean> before = list.getData();
        panel.findViewById(R.id.m_submit_tv).performClick();
        Backend.waitFor(() -> list.getData() != before);
        // The result is the reloaded list's uids, in its order.
        return list.getData().stream().map(ModelListBean.DataBean::getUid).collect(Collectors.toList());
    }

    /** Taps the sex row's tag at the position. */
    private static void tap(RecyclerView rows, int position) {
        // The sex tags are a nested list inside row 0 of the panel.
        RecyclerView tags = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_screen_recy);
        Backend.waitFor(() -> tags.findViewHolderForAdapterPosition(position) != null);
        tags.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles the main looper so the work posted by the tap has run before the test reads the
        // row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title that the feed's first row shows. */
    private static String firstRow(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Returns "" while row 0 is unbound, so the waits keep polling.
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.m_count_tv)).getText().toString();
    }

    /** A moment of the logged-in user, sent as PushActivity sends it. */
    private static void post(String title) {
        boolean[] done = {false};
        // The image URL points at the backend's /oss path on its port; "0" and the title are
        // passed as PushActivity passes them.
        HttpManager.getInstance().setPushImg("http://127.0.0.1:" + Backend.server().port() + "/oss/x.png", "0", title, (c, m, d) -> done[0] = c == 1);
        Backend.waitFor(() -> done[0]);
    }
}
