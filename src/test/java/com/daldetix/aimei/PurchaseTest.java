/*
 * Covers paid content: a seller's WeChat number, a priced album and a paid video. Each test logs
 * the seller in to publish and set a price, then logs the buyer in with no coins to get a buy
 * dialog followed by a charge dialog. The buyer is then given coins with setCoin, and the bought
 * content opens. Dialogs are awaited through shown, which watches ShadowDialog for a new dialog of
 * a given type. Started screens are read from next() and built by hand, because Robolectric only
 * records an intent. The open helper finds an album card in any list by id and opens its six-image
 * grid.
 */
package com.daldetix.aimei;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldetix.aimei.activity.DetilImageLookActivity;
import com.daldetix.aimei.activity.MainActivity;
import com.daldetix.aimei.activity.MoreWorkActivity;
import com.daldetix.aimei.activity.MyCoinActivity;
import com.daldetix.aimei.activity.MyInfoActivity;
import com.daldetix.aimei.activity.MyWorkImageActivity;
import com.daldetix.aimei.activity.PhotoActivity;
import com.daldetix.aimei.activity.PushActivity;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.activity.VideoActivity;
import com.daldetix.aimei.activity.WorkListActivity;
import com.daldetix.aimei.adapter.AddImageadapter;
import com.daldetix.aimei.adapter.AlbumAdapter;
import com.daldetix.aimei.adapter.MoreWorkAdapter;
import com.daldetix.aimei.adapter.UserInfoThreeAdapter;
import com.daldetix.aimei.adapter.VideoPlayListAdapter;
import com.daldetix.aimei.adapter.WorkListAdapter;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.dialog.TipsDiaLog;
import com.daldetix.aimei.fragment.MeFragment;
import com.daldetix.aimei.fragment.UserInfoFragment;
import com.daldetix.aimei.http.HttpManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase rules: locked content answers 1005 (an album shows its preview) until bought, a buy answers 1004 without enough coins. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Static, so each test instance takes two fresh numbers: the first instance gets 13917000001
     * and 13917000002, the next 13917000003 and 13917000004.
     */
    private static int n;
    private final String seller = "1391700" + String.format("%04d", ++n), buyer = "1391700" + String.format("%04d", ++n);

    @Before
    public void setUp() {
        Backend.server();
        // Location and storage permissions are granted so the screens' permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void wechatNumberIsSoldOnlyForEnoughCoins() {
        String sellerId = Backend.login(seller);
        MeFragment me = (MeFragment) Backend.tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        // The Me tab shows 点击登录 until the profile loads, so any other name means it has loaded.
        Backend.waitFor(() -> !((TextView) me.getView().findViewById(R.id.m_name_tv)).getText().toString().equals("点击登录"));
        me.getView().findViewById(R.id.m_myinfo_rela).performClick();
        // The click on the info row only records an intent; the edit screen is built from it.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, next()).setup().get();
        ((EditText) info.findViewById(R.id.m_wx_number_et)).setText("aimei_wx_" + seller);
        ((EditText) info.findViewById(R.id.m_wx_coin_et)).setText("30");
        info.findViewById(R.id.m_push).performClick();
        // Saving finishes the screen, which marks the save as done.
        Backend.waitFor(info::isFinishing);

        int buyerId = Integer.parseInt(Backend.login(buyer));
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("touid", sellerId)).setup().get();
        // The seller's page must have loaded its name before the WeChat row is tapped.
        Backend.waitFor(() -> ((TextView) page.findViewById(R.id.m_user_name_tv)).length() > 0);
        View wx = page.findViewById(R.id.m_wx_line);
        // With no coins, confirming the buy opens the charge dialog, whose confirm starts the coin
        // screen.
        View submit = shown(BuyDiaLog.class, wx::performClick).findViewById(R.id.m_submit);
        ChargeDialog charge = shown(ChargeDialog.class, submit::performClick);
        charge.findViewById(R.id.m_submit).performClick();
        assertEquals(MyCoinActivity.class.getName(), next().getComponent().getClassName());

        // With 30 coins the buy reveals the number in a tips dialog. A second tap on the row shows
        // the tips dialog straight away, since the number is already bought.
        Backend.server().setCoin(buyerId, 30);
        View buy = shown(BuyDiaLog.class, wx::performClick).findViewById(R.id.m_submit);
        assertTrue(shows(shown(TipsDiaLog.class, buy::performClick).getWindow().getDecorView(), "aimei_wx_" + seller));
        assertTrue(shows(shown(TipsDiaLog.class, wx::performClick).getWindow().getDecorView(), "aimei_wx_" + seller));
    }

    @Test
    public void pricedAlbumShowsItsPreviewAndOpensAfterABuyWithEnoughCoins() throws Exception {
        String sellerId = Backend.login(seller);
        Robolectric.buildActivity(MainActivity.class).setup(); // the start loads the storage config that uploads need
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        photos.findViewById(R.id.m_push_photo).performClick();
        // The publish screen opened from the photo screen shows the price field.
        PushActivity push = Robolectric.buildActivity(PushActivity.class, next()).setup().get();
        assertEquals(View.VISIBLE, push.findViewById(R.id.m_money_rela).getVisibility());
        RecyclerView picked = push.findViewById(R.id.m_image_recy);
        AddImageadapter images = (AddImageadapter) picked.getAdapter();
        // Six temporary files that start with the PNG signature bytes make up the album.
        List<LocalMedia> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            File png = File.createTempFile("album", ".png");
            Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            six.add(new LocalMedia(png.getPath(), "image/png"));
        }
        PictureSelector.stageForPick(six);
        Backend.waitFor(() -> picked.findViewHolderForAdapterPosition(0) != null);
        // Cell 0 is the add cell; tapping it takes the staged six images.
        picked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_add_img).performClick();
        // The album is ready at seven items (the add cell plus six) once every image after the
        // first has an uploaded URL.
        Backend.waitFor(() -> images.getData().size() == 7 && images.getData().stream().skip(1).noneMatch(i -> i.getImageUrl().isEmpty()));
        ((EditText) push.findViewById(R.id.m_money_et)).setText("20");
        ((EditText) push.findViewById(R.id.m_count_et)).setText("写真" + seller);
        push.findViewById(R.id.m_push).performClick();
        Backend.waitFor(push::isFinishing);
        // A new photo screen lists the album with its 20币 price; its id is kept to find the album
        // in the buyer's lists.
        RecyclerView mine = Robolectric.buildActivity(PhotoActivity.class).setup().get().findViewById(R.id.m_lbum_list);
        Backend.waitFor(() -> mine.findViewHolderForAdapterPosition(0) != null);
        assertEquals("20币", ((TextView) mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_money_tv)).getText().toString());
        String id = ((AlbumAdapter) mine.getAdapter()).getItem(0).getId();

        int buyerId = Integer.parseInt(Backend.login(buyer));
        RecyclerView ranking = Robolectric.buildActivity(WorkListActivity.class).setup().get().findViewById(R.id.m_work_list);
        // The buyer opens the album from the ranking list. Tapping a locked image quotes the price
        // of 20, and with no coins the charge dialog follows.
        View image = cell(open(ranking, i -> ((WorkListAdapter) ranking.getAdapter()).getItem(i).getId(), id), 0);
        BuyDiaLog offer = shown(BuyDiaLog.class, image::performClick);
        assertEquals("是否花20购买？", ((TextView) offer.findViewById(R.id.m_count_tv)).getText().toString());
        ChargeDialog charge = shown(ChargeDialog.class, offer.findViewById(R.id.m_submit)::performClick);
        assertEquals("余额不足,是否充值？", ((TextView) charge.findViewById(R.id.m_count_tv)).getText().toString());

        RecyclerView more = Robolectric.buildActivity(MoreWorkActivity.class).setup().get().findViewById(R.id.m_data_recycle);
        // The same album opened from the more-works list also asks to buy, here at its last image.
        View moreImage = cell(open(more, i -> ((MoreWorkAdapter) more.getAdapter()).getItem(i).getId(), id), 5);
        shown(BuyDiaLog.class, moreImage::performClick);

        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("touid", sellerId)).setup().get();
        // Profile tab 2 is the works list; with 20 coins given, buying from it starts the image
        // viewer.
        RecyclerView works = tab(page, 2);
        View last = cell(open(works, i -> ((UserInfoThreeAdapter) works.getAdapter()).getItem(i).getId(), id), 5);
        Backend.server().setCoin(buyerId, 20);
        shown(BuyDiaLog.class, last::performClick).findViewById(R.id.m_submit).performClick();
        // Intents that are not the viewer are skipped, because next() drains one started activity
        // per call.
        Backend.waitFor(() -> {
            Intent started = next();
            return started != null && started.getComponent().getClassName().equals(DetilImageLookActivity.class.getName());
        });
    }

    @Test
    public void paidVideoPlaysAfterABuyAndALikeLandsOnItsOwnRow() {
        // Every media source reports a 15000 ms length, so the video view can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        String sellerId = Backend.login(seller);
        // The thumb URL carries the seller's mobile. The paid video is priced "20", and the free
        // one, with "b" in its name, "0".
        String thumb = "http://127.0.0.1:" + Backend.server().port() + "/oss/video" + seller + ".png";
        boolean[] done = {false, false};
        HttpManager.getInstance().setPushAlbumVideo(thumb.replace(".png", ".mp4"), "20", "付费", thumb, "00:15", (c, m, d) -> done[0] = c == 1);
        Backend.waitFor(() -> done[0]);
        HttpManager.getInstance().setPushAlbumVideo(thumb.replace(".png", "b.mp4"), "0", "免费", thumb, "00:15", (c, m, d) -> done[1] = c == 1);
        Backend.waitFor(() -> done[1]);
        int buyerId = Integer.parseInt(Backend.login(buyer));
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("touid", sellerId)).setup().get();
        Backend.waitFor(() -> ((TextView) page.findViewById(R.id.m_user_name_tv)).length() > 0);
        // Profile tab 3 lists the videos; row 1 is the one tapped to open the player.
        RecyclerView videos = tab(page, 3);
        Backend.waitFor(() -> videos.findViewHolderForAdapterPosition(1) != null);
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, next()).setup().get();
        // The buy layer shows over the locked video. After 20 coins are given and the buy is
        // confirmed, it hides and the video plays.
        Backend.waitFor(() -> player.findViewById(R.id.m_buy_rela).getVisibility() == View.VISIBLE);
        Backend.server().setCoin(buyerId, 20);
        player.findViewById(R.id.m_submit).performClick();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.container)).getChildAt(0);
        Backend.waitFor(() -> player.findViewById(R.id.m_buy_rela).getVisibility() == View.GONE && video.isPlaying());

        // The like must land on item 1 of the player's list, and item 0 must stay at 0.
        player.findViewById(R.id.m_like_view).performClick();
        VideoPlayListAdapter rows = (VideoPlayListAdapter) ((RecyclerView) player.findViewById(R.id.m_video_list)).getAdapter();
        Backend.waitFor(() -> rows.getItem(1).getLikes() == 1);
        assertEquals(0, rows.getItem(0).getLikes());
    }

    /** Taps the list's card of the album once it shows; returns the album screen that it opens, with its six images laid out. */
    private static MyWorkImageActivity open(RecyclerView list, IntFunction<String> idAt, String id) {
        // Polls because the list may load later. The index is searched by id each pass, and the
        // card must also be bound.
        int[] at = {-1};
        Backend.waitFor(() -> {
            for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) if (id.equals(idAt.apply(i))) at[0] = i;
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        while (next() != null) ; // what earlier screens started
        list.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        Intent[] started = {null};
        Backend.waitFor(() -> (started[0] = next()) != null);
        MyWorkImageActivity album = Robolectric.buildActivity(MyWorkImageActivity.class, started[0]).setup().get();
        RecyclerView grid = album.findViewById(R.id.my_work_list);
        // The grid counts as ready once it has six items and the last one is bound.
        Backend.waitFor(() -> grid.getAdapter().getItemCount() == 6 && grid.findViewHolderForAdapterPosition(5) != null);
        return album;
    }

    private static View cell(MyWorkImageActivity album, int position) {
        return ((RecyclerView) album.findViewById(R.id.my_work_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the profile's tab at the position; returns its list. */
    private static RecyclerView tab(UserInfoActivity page, int position) {
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.m_tab_view)).getChildAt(0)).getChildAt(position).performClick();
        Backend.waitFor(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserInfoFragment
                && f.getArguments().getInt("type") == position + 1 && f.getView() != null));
        // Reads the list of the fragment found by the wait above.
        return page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserInfoFragment
                && f.getArguments().getInt("type") == position + 1).findFirst().get().getView().findViewById(R.id.m_data_recycle);
    }

    /** Runs the tap and waits for a new dialog of the type to show. */
    private static <D extends Dialog> D shown(Class<D> type, Runnable tap) {
        // The dialog showing before the tap is kept so that it cannot satisfy the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        tap.run();
        // A dialog counts only when it is new, of the asked type, and showing.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before && type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static boolean shows(View v, String text) {
        // Checks the view itself, then its children depth-first; a non-group view ends the loop at
        // once.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Intent next() {
        // Returns and removes the next intent recorded as started, or null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
