/*
 * Runs the social flow through the app's screens: register with the SMS code the backend recorded,
 * log in, publish a moment, and have a second user like, comment on and follow it. momentBy
 * certifies a user through HttpManager and publishes from the feed tab. openFeed builds a fresh
 * MainActivity and stores it with its feed list in main and feed, which row, shown and detail then
 * read. Screens that the app starts are built by hand from next(), and asynchronous results are
 * polled with Backend.waitFor.
 */
package com.daldetix.aimei;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldetix.aimei.activity.CommentsListActivity;
import com.daldetix.aimei.activity.DetilImageLookActivity;
import com.daldetix.aimei.activity.DynamicDetilsActivity;
import com.daldetix.aimei.activity.MainActivity;
import com.daldetix.aimei.activity.MyFollowActivity;
import com.daldetix.aimei.activity.PushActivity;
import com.daldetix.aimei.activity.RegisterActivity;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.adapter.AddImageadapter;
import com.daldetix.aimei.adapter.CommentsAdapter;
import com.daldetix.aimei.adapter.MyfllowAdapter;
import com.daldetix.aimei.adapter.WechatMomentsAdapter;
import com.daldetix.aimei.bean.LoginBean;
import com.daldetix.aimei.fragment.CenterFragment;
import com.daldetix.aimei.fragment.MeFragment;
import com.daldetix.aimei.http.HttpManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The social flow from the app's screens: register, log in, publish a moment, and a second user's like, comment and follow. */
@RunWith(RobolectricTestRunner.class)
public class SocialFlowTest {

    private static int n;
    /**
     * Each test instance takes two fresh numbers from the static counter, the author's first and
     * then the reader's.
     */
    private final String author = "1391600" + String.format("%04d", ++n), reader = "1391600" + String.format("%04d", ++n);
    /**
     * Both this and feed are replaced on every openFeed call, so the helpers always read the
     * newest feed.
     */
    private MainActivity main;
    private RecyclerView feed;

    @Before
    public void setUp() {
        Backend.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void registersWithTheLoggedSmsCode() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.m_phone_et)).setText(author);
        // After the code is sent, the test fills in the code that the backend last recorded for
        // this mobile.
        r.findViewById(R.id.m_send_code_tv).performClick();
        Backend.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) r.findViewById(R.id.m_code_et)).setText(Backend.server().lastSmsCode(author));
        ((EditText) r.findViewById(R.id.m_password_et)).setText("123456");
        r.findViewById(R.id.m_regist_btn).performClick();
        Backend.waitFor(r::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A nonzero id from the backend means the account now exists.
        assertFalse(Backend.server().userId(author) == 0);
    }

    @Test
    public void logsInAndKeepsTheUser() {
        String uid = Backend.login(author);
        // After login HttpManager keeps the user, whose id must match and whose token must not be
        // empty.
        LoginBean user = HttpManager.getInstance().getLoginBean();
        assertEquals(uid, user.getId());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void certifiedUserPublishesMomentFromTheFeed() {
        momentBy(author);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondUserSeesTheMomentAndRepliesToACommentInItsDetail() {
        // Both users publish, so the feed holds two moments. The author's display name is 用户 plus
        // the mobile's last four digits.
        String title = momentBy(author), other = momentBy(reader), authorName = "用户" + author.substring(7);
        Backend.login(author);
        openFeed();
        DynamicDetilsActivity mine = detail(title);
        ((EditText) mine.findViewById(R.id.m_pinglun_et)).setText("欢迎");
        mine.findViewById(R.id.m_publish_tv).performClick();
        Backend.waitFor(() -> text(row(title), R.id.m_pinglun_number).equals("1"));
        assertEquals("0", text(row(other), R.id.m_pinglun_number));

        Backend.login(reader);
        openFeed();
        assertEquals(authorName, text(row(title), R.id.m_user_name));
        DynamicDetilsActivity detail = detail(title);
        assertEquals(title, text(detail.getWindow().getDecorView(), R.id.m_count_tv));
        EditText input = detail.findViewById(R.id.m_pinglun_et);
        // Waits until the author's comment shows at row 0 before the reader adds one above it.
        comment(detail, 0);
        input.setText("路过"); // a new comment above the author's moves it to row 1
        detail.findViewById(R.id.m_publish_tv).performClick();
        // Tapping the author's comment turns the input into a reply to the author.
        comment(detail, 1).itemView.performClick();
        com.daldetix.aimei.utils.AntiShake.check(0); // a tap elsewhere, so the second send within 1 s isn't dropped
        assertEquals("回复@" + authorName, input.getHint().toString());
        input.setText("谢谢");
        detail.findViewById(R.id.m_publish_tv).performClick();
        // The reply appears in the child list of the author's comment, under a name label that
        // starts with @ and the author's name.
        RecyclerView replies = comment(detail, 1).itemView.findViewById(R.id.m_child_list);
        Backend.waitFor(() -> firstReply(replies).equals("谢谢"));
        assertEquals("@" + authorName + ":", text(replies.findViewHolderForAdapterPosition(0).itemView, R.id.m_cuser_name));
        // Tapping the reply switches the target to the reader's own name.
        replies.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("回复@用户" + reader.substring(7), input.getHint().toString());

        // A reopened detail marks the author's comment and loads its replies. Tapping the footer
        // loads the single reply.
        DynamicDetilsActivity again = detail(title);
        RecyclerView.ViewHolder authorsComment = comment(again, 1);
        assertEquals(View.VISIBLE, authorsComment.itemView.findViewById(R.id.m_isUid_tv).getVisibility());
        RecyclerView loaded = authorsComment.itemView.findViewById(R.id.m_child_list);
        Backend.waitFor(() -> loaded.findViewHolderForAdapterPosition(0) != null);
        ((android.view.ViewGroup) loaded.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick(); // the footer
        Backend.waitFor(() -> loaded.getAdapter().getItemCount() == 1 && firstReply(loaded).equals("谢谢"));
    }

    @Test
    public void likeShowsInTheAuthorsFeed() {
        String title = momentBy(author);
        Backend.login(reader);
        openFeed();
        // The reader's like raises the count to 1; after switching to the author, the count and
        // the line of likers show in the author's feed.
        row(title).findViewById(R.id.m_like_btn).performClick();
        Backend.waitFor(() -> text(row(title), R.id.m_like_number).equals("1"));
        Backend.login(author);
        openFeed();
        assertEquals("1", text(row(title), R.id.m_like_number));
        assertEquals(View.VISIBLE, row(title).findViewById(R.id.m_liveuser_line).getVisibility());
    }

    @Test
    public void commentShowsInTheCommentListAndTheFeedCount() {
        String title = momentBy(author);
        Backend.login(reader);
        openFeed();
        RecyclerView images = row(title).findViewById(R.id.m_img_list);
        Backend.waitFor(() -> images.findViewHolderForAdapterPosition(0) != null);
        // The first image opens the viewer, whose comment line opens the comment list.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetilImageLookActivity look = Robolectric.buildActivity(DetilImageLookActivity.class, next()).setup().get();
        look.findViewById(R.id.m_comment_line).performClick();
        Intent toComments = next();
        CommentsListActivity comments = Robolectric.buildActivity(CommentsListActivity.class, toComments).setup().get();
        ((EditText) comments.findViewById(R.id.m_pinglun_et)).setText("拍得真好");
        comments.findViewById(R.id.m_publish_tv).performClick();
        // A comment from the list raises the feed row's count and the viewer's count to 1.
        Backend.waitFor(() -> text(row(title), R.id.m_pinglun_number).equals("1"));
        assertEquals("1", text(look.getWindow().getDecorView(), R.id.m_comment_number_tv));
        // A second comment screen built from the same intent loads the comment from the backend.
        CommentsListActivity again = Robolectric.buildActivity(CommentsListActivity.class, toComments).setup().get();
        CommentsAdapter list = (CommentsAdapter) ((RecyclerView) again.findViewById(R.id.m_comment_list)).getAdapter();
        Backend.waitFor(() -> list.getData().size() == 1 && list.getItem(0).getContent().equals("拍得真好"));
    }

    @Test
    public void followShowsInMeCountsAndTheFollowList() {
        String title = momentBy(author);
        String authorId = String.valueOf(Backend.server().userId(author));
        Backend.login(reader);
        openFeed();
        WechatMomentsAdapter rows = (WechatMomentsAdapter) feed.getAdapter();
        // The row's position is kept so the adapter's item can be checked after the follow; the
        // follow must not change its like flag.
        int at = feed.getChildAdapterPosition(row(title));
        row(title).findViewById(R.id.m_follow_tv).performClick();
        Backend.waitFor(() -> rows.getItem(at).getFollow() == 1);
        assertEquals(0, rows.getItem(at).getFabulous());
        // The avatar opens the author's page, which shows 已关注.
        row(title).findViewById(R.id.m_heard_img).performClick();
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, next()).setup().get();
        Backend.waitFor(() -> text(page.getWindow().getDecorView(), R.id.m_fllow_tv).equals("已关注"));
        // The reader's Me tab counts one follow, and the follow list holds the author's uid. The
        // author's own Me tab then counts one fan.
        MeFragment me = (MeFragment) Backend.tab(main, 4);
        Backend.waitFor(() -> text(me.getView(), R.id.m_myfllow_tv).equals("1"));
        me.getView().findViewById(R.id.m_myfllow_line).performClick();
        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class, next()).setup().get();
        MyfllowAdapter list = (MyfllowAdapter) ((RecyclerView) follows.findViewById(R.id.m_data_recycle)).getAdapter();
        Backend.waitFor(() -> list.getData().size() == 1 && list.getItem(0).getUid().equals(authorId));
        Backend.login(author);
        MeFragment authorMe = (MeFragment) Backend.tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        Backend.waitFor(() -> text(authorMe.getView(), R.id.m_fans_tv).equals("1"));
    }

    /** Logs the user in, certifies it as talent as the certification screen does, and publishes a moment from the 朋友圈 tab. */
    private String momentBy(String mobile) {
        Backend.login(mobile);
        boolean[] certified = {false};
        // Certification passes sex "2" as the second-to-last argument; the feed's release button
        // is awaited once it has gone through.
        HttpManager.getInstance().getModel_review("模特" + mobile.substring(7), "", mobile, "1", "", "", "", "", "", "", "", "", "", "", "",
                "", "2", (c, m, d) -> certified[0] = c == 1);
        Backend.waitFor(() -> certified[0]);
        TextView release = openFeed().getView().findViewById(R.id.m_release_tv);
        Backend.waitFor(() -> release.getVisibility() == View.VISIBLE);
        release.performClick();
        PushActivity push = Robolectric.buildActivity(PushActivity.class, next()).setup().get();
        RecyclerView picked = push.findViewById(R.id.m_image_recy);
        AddImageadapter images = (AddImageadapter) picked.getAdapter();
        // Writing the temporary file can throw IOException, which is wrapped because the method
        // declares no checked exception.
        try {
            File png = File.createTempFile("moment", ".png");
            Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            PictureSelector.stageForPick(List.of(new LocalMedia(png.getPath(), "image/png")));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Backend.waitFor(() -> picked.findViewHolderForAdapterPosition(0) != null);
        picked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_add_img).performClick();
        // The pick is done once the list holds the add cell plus one image with an uploaded URL.
        Backend.waitFor(() -> images.getData().size() == 2 && !images.getItem(1).getImageUrl().isEmpty());
        // The title holds the mobile, so each moment can be found by its title.
        String title = "动态" + mobile;
        ((EditText) push.findViewById(R.id.m_count_et)).setText(title);
        push.findViewById(R.id.m_push).performClick();
        Backend.waitFor(push::isFinishing);
        return title;
    }

    /** A new MainActivity on its 朋友圈 tab. */
    private CenterFragment openFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CenterFragment center = (CenterFragment) Backend.tab(main, 2);
        feed = center.getView().findViewById(R.id.m_data_recycle);
        return center;
    }

    /** The feed's row of the moment with this title, scrolled to once it loads. */
    private View row(String title) {
        View[] found = {null};
        WechatMomentsAdapter rows = (WechatMomentsAdapter) feed.getAdapter();
        Backend.waitFor(() -> {
            for (int i = 0; i < rows.getData().size(); i++) {
                // Matches by title, then asks shown for the row; a row that is not yet bound keeps
                // the wait polling.
                if (rows.getItem(i).getTitle().equals(title) && (found[0] = shown(i)) != null) return true;
            }
            return false;
        });
        return found[0];
    }

    private View shown(int position) {
        // Scrolls only when the row is unbound. The holder may still be null until the next
        // layout, which the caller's wait retries.
        if (feed.findViewHolderForAdapterPosition(position) == null) feed.scrollToPosition(position);
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps the feed's row of the moment and opens the detail screen that it starts. */
    private DynamicDetilsActivity detail(String title) {
        row(title).performClick();
        Intent[] opened = {null};
        // Waits for the started intent, then builds the detail screen from it.
        Backend.waitFor(() -> (opened[0] = next()) != null);
        return Robolectric.buildActivity(DynamicDetilsActivity.class, opened[0]).setup().get();
    }

    /** The comment's row at the position in the detail screen, once it shows. */
    private static RecyclerView.ViewHolder comment(DynamicDetilsActivity detail, int position) {
        RecyclerView comments = detail.findViewById(R.id.m_pinglun_count);
        Backend.waitFor(() -> comments.findViewHolderForAdapterPosition(position) != null);
        return comments.findViewHolderForAdapterPosition(position);
    }

    /** The text of a comment's first reply, or "" while it has none. */
    private static String firstReply(RecyclerView replies) {
        RecyclerView.ViewHolder first = replies.findViewHolderForAdapterPosition(0);
        // Returns "" while there is no row or the row has no text view, for example the footer row
        // that loads replies.
        return first == null || first.itemView.findViewById(R.id.m_count_tv) == null ? "" : text(first.itemView, R.id.m_count_tv);
    }

    private static Intent next() {
        // Returns and removes the next recorded started activity, or null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
