package com.daldetix.aimei;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.aimei.activity.MainActivity;
import com.daldetix.aimei.activity.MyCoinActivity;
import com.daldetix.aimei.activity.MyInfoActivity;
import com.daldetix.aimei.activity.MyWorkImageActivity;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.activity.WorkListActivity;
import com.daldetix.aimei.adapter.WorkListAdapter;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.dialog.TipsDiaLog;
import com.daldetix.aimei.fragment.MeFragment;
import com.daldetix.aimei.http.HttpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase rules: locked content answers 1005 until bought, a buy answers 1004 without enough coins. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static int n;
    private final String seller = "1391700" + String.format("%04d", ++n), buyer = "1391700" + String.format("%04d", ++n);

    @Before
    public void setUp() {
        Backend.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void wechatNumberIsSoldOnlyForEnoughCoins() {
        String sellerId = Backend.login(seller);
        MeFragment me = (MeFragment) Backend.tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        Backend.waitFor(() -> ((TextView) me.getView().findViewById(R.id.m_name_tv)).length() > 0);
        me.getView().findViewById(R.id.m_myinfo_rela).performClick();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, next()).setup().get();
        ((EditText) info.findViewById(R.id.m_wx_number_et)).setText("aimei_wx_" + seller);
        ((EditText) info.findViewById(R.id.m_wx_coin_et)).setText("30");
        info.findViewById(R.id.m_push).performClick();
        Backend.waitFor(info::isFinishing);

        int buyerId = Integer.parseInt(Backend.login(buyer));
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("touid", sellerId)).setup().get();
        Backend.waitFor(() -> ((TextView) page.findViewById(R.id.m_user_name_tv)).length() > 0);
        View wx = page.findViewById(R.id.m_wx_line);
        View submit = shown(BuyDiaLog.class, wx::performClick).findViewById(R.id.m_submit);
        ChargeDialog charge = shown(ChargeDialog.class, submit::performClick);
        charge.findViewById(R.id.m_submit).performClick();
        assertEquals(MyCoinActivity.class.getName(), next().getComponent().getClassName());

        Backend.server().setCoin(buyerId, 30);
        View buy = shown(BuyDiaLog.class, wx::performClick).findViewById(R.id.m_submit);
        assertTrue(shows(shown(TipsDiaLog.class, buy::performClick).getWindow().getDecorView(), "aimei_wx_" + seller));
        assertTrue(shows(shown(TipsDiaLog.class, wx::performClick).getWindow().getDecorView(), "aimei_wx_" + seller));
    }

    @Test
    public void pricedAlbumOpensOnlyAfterABuyWithEnoughCoins() {
        Backend.login(seller);
        String thumb = "http://127.0.0.1:" + Backend.server().port() + "/oss/album" + seller + ".png";
        boolean[] done = {false};
        HttpManager.getInstance().setPushAlbumImg(thumb, "20", "写真", thumb, (c, m, d) -> done[0] = c == 1);
        Backend.waitFor(() -> done[0]);
        int buyerId = Integer.parseInt(Backend.login(buyer));
        RecyclerView list = Robolectric.buildActivity(WorkListActivity.class).setup().get().findViewById(R.id.m_work_list);
        WorkListAdapter works = (WorkListAdapter) list.getAdapter();
        int[] at = {-1};
        Backend.waitFor(() -> {
            for (int i = 0; i < works.getData().size(); i++) if (works.getItem(i).getThumb().equals(thumb)) at[0] = i;
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        View album = list.findViewHolderForAdapterPosition(at[0]).itemView;
        View submit = shown(BuyDiaLog.class, album::performClick).findViewById(R.id.m_submit);
        shown(ChargeDialog.class, submit::performClick);
        Backend.server().setCoin(buyerId, 20);
        shown(BuyDiaLog.class, album::performClick).findViewById(R.id.m_submit).performClick();
        Backend.waitFor(() -> {
            Intent started = next();
            return started != null && started.getComponent().getClassName().equals(MyWorkImageActivity.class.getName());
        });
    }

    /** Runs the tap and waits for a new dialog of the type to show. */
    private static <D extends Dialog> D shown(Class<D> type, Runnable tap) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap.run();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
