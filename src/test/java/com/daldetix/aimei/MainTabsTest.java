package com.daldetix.aimei;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.aimei.activity.LoginActivity;
import com.daldetix.aimei.activity.MainActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tab bar, the feed's list and its pull-to-refresh (issue 4's stand-ins as MainActivity uses them). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static int n;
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
        assertTrue(Backend.tab(main(), 1) instanceof ModelFragment);
        assertTrue(Backend.tab(main, 2) instanceof CenterFragment);
        assertTrue(Backend.tab(main, 0) instanceof HomeFragment);
    }

    @Test
    public void meTabOpensLoginWithoutUserAndSnapsBack() {
        assertTrue(Backend.tab(main(), 4) instanceof HomeFragment);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Backend.login("1391800" + String.format("%04d", ++n));
        MeFragment me = (MeFragment) Backend.tab(main, 4);
        TextView name = me.getView().findViewById(R.id.m_name_tv);
        Backend.waitFor(() -> name.getText().toString().startsWith("用户"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedListsRowsAndRefreshCallsItsListener() {
        Backend.login("1391800" + String.format("%04d", ++n));
        post("刷新前");
        CenterFragment feed = (CenterFragment) Backend.tab(main(), 2);
        RecyclerView list = feed.getView().findViewById(R.id.m_data_recycle);
        Backend.waitFor(() -> firstRow(list).equals("刷新前"));
        post("刷新后");
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.m_Smart_refresh);
        refresh.autoRefresh();
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return firstRow(list).equals("刷新后") && refresh.getState() == RefreshState.None;
        });
    }

    /** The title that the feed's first row shows. */
    private static String firstRow(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.m_count_tv)).getText().toString();
    }

    /** A moment of the logged-in user, sent as PushActivity sends it. */
    private static void post(String title) {
        boolean[] done = {false};
        HttpManager.getInstance().setPushImg("http://127.0.0.1:" + Backend.server().port() + "/oss/x.png", "0", title, (c, m, d) -> done[0] = c == 1);
        Backend.waitFor(() -> done[0]);
    }
}
