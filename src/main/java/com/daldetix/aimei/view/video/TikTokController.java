/*
 * Overlay controller for a video view that draws a cover image, a bottom progress bar and a pause
 * indicator, and binds one feed item's comment, like, follow, share and author-profile actions.
 * setData wires these actions to a UserWorkBean.DataBean and relies on the views found in
 * initView. The like and follow actions call HttpManager. On a success code they change the bean
 * in place, animate an icon and post an EventBus event so other screens can update their copies.
 * setLikeAnimDrawables must be called before the first like for the frame animation to exist, and
 * setClick(true) turns on tap-to-pause.
 */
package com.daldetix.aimei.view.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import com.daldetix.aimei.R;
import com.daldetix.aimei.activity.UserInfoActivity;
import com.daldetix.aimei.bean.CommentsEvent;
import com.daldetix.aimei.bean.FollowEvent;
import com.daldetix.aimei.bean.LiveEvent;
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.dialog.CommentDialog;
import com.daldetix.aimei.dialog.VideoShareDialog;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TikTokController extends BaseVideoController {
    /**
     * Cover image: shown when the player is idle and hidden once it plays or pauses.
     */
    private ImageView thumb;
    private ProgressBar mBottomProgress;
    private ImageView mPlayBtn;
    private TextView mTitle;
    private LinearLayout mCommentView;
    private TextView mCommentNumberTv;
    private LinearLayout mLikeView;
    private ImageView mIsLikeImg;
    private TextView mLikeNumberTv;
    private RelativeLayout mHeardRela;
    private ImageView mFollowImg;
    private LinearLayout mShareView;
    /**
     * Follow and unfollow icons, loaded once in initView and swapped by setData, isFollow and the
     * follow animation.
     */
    private Drawable mFollowDrawable;
    private Drawable mUnFollowDrawable;
    /**
     * Created lazily on the first successful follow toggle, then reused for every later toggle.
     */
    private Animation mFollowAnimation;
    /**
     * Created lazily on the first like; it stays null when no frames were supplied through
     * setLikeAnimDrawables.
     */
    private ValueAnimator mLikeAnimtor;
    /**
     * Last frame index drawn by the like animation; it is reset to -1 before each start so that
     * frame 0 is not skipped as a repeat.
     */
    private int mLikeAnimIndex;
    private Drawable[] mLikeAnimDrawables;
    private CircleImageView mHeardImg;
    private String otherUid, id;
    /**
     * Bean of the most recent follow toggle, read by the follow animation's repeat listener.
     */
    private UserWorkBean.DataBean mFollowBean;

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();


        mFollowDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_is_follow);
        mUnFollowDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_no_follow);


        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        mTitle = findViewById(R.id.tv_title);
        mHeardImg = findViewById(R.id.m_heard_img);
        mBottomProgress = findViewById(R.id.bottom_progress);
        // A tap anywhere on the overlay goes to doPauseResume, which does nothing until
        // setClick(true) has been called.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
        mCommentView = findViewById(R.id.m_comment_view);
        mCommentNumberTv = findViewById(R.id.m_comment_number_tv);
        mLikeView = findViewById(R.id.m_like_view);
        mIsLikeImg = findViewById(R.id.m_islike_img);
        mLikeNumberTv = findViewById(R.id.m_like_number_tv);
        mHeardRela = findViewById(R.id.m_heard_rela);
        mFollowImg = findViewById(R.id.m_follow_img);
        mShareView = findViewById(R.id.m_share_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tiktok_controller;
    }

    /**
     * Keeps the bottom bar in sync with playback and buffering each time the base controller
     * reports progress.
     */
    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        if (mBottomProgress != null) {
            // Skipped until the duration is known, so the ratio is never taken against zero.
            // Example: position 30000, duration 60000, max 1000 gives 500.
            if (duration > 0) {
                int pos = (int) (1.0 * position / duration * mBottomProgress.getMax());
                mBottomProgress.setProgress(pos);
            }
            // The buffered percent is multiplied by 10, a scale that matches a bar max of 1000 (50
            // percent becomes 500). From 95 percent upward the bar is filled to max so buffering
            // can visibly reach the end.
            int percent = mControlWrapper.getBufferedPercentage();
            if (percent >= 95) { //解决缓冲进度不能100%问题
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }
    }

    /**
     * False by default, so taps on the overlay do not pause or resume playback.
     */
    private boolean isclick = false;

    /**
     * Binds one item. Every listener captures this bean and position, so calling it again for
     * another item replaces them all. A fabulous value of 1 shows the final like frame, and any
     * other value shows the first.
     */
    public void setData(UserWorkBean.DataBean bean, int postion) {
        ImgLoader.display(getContext(), bean.getAvatar(), mHeardImg);
        mTitle.setText(bean.getTitle());
        mCommentNumberTv.setText(bean.getComments() + "");

        if (bean.getFabulous() == 1) {
            mIsLikeImg.setImageResource(R.mipmap.icon_video_zan_15);
        } else {
            mIsLikeImg.setImageResource(R.mipmap.icon_video_zan_01);
        }


        // The follow button is hidden when the item belongs to the logged-in user, who cannot
        // follow themselves.
        if (bean.getUid().equals(HttpManager.getInstance().getUid())) {
            mFollowImg.setVisibility(GONE);
        } else {
            mFollowImg.setVisibility(VISIBLE);
        }
        if (bean.getFollow() == 1) {
            mFollowImg.setImageDrawable(mFollowDrawable);
        } else {
            mFollowImg.setImageDrawable(mUnFollowDrawable);
        }
        mLikeNumberTv.setText(bean.getLikes() + "");


        // Each click builds a new comment dialog for this item id.
        mCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog commentDialog = new CommentDialog(getContext(), bean.getId(), "", new CommentDialog.CommentCallBack() {
                    @Override
                    public void commentCallBack() {
                        int commentNumber = bean.getComments();
                        bean.setComments(commentNumber + 1);
                        mCommentNumberTv.setText(bean.getComments() + "");
                        EventBus.getDefault().post(new CommentsEvent(postion, bean.getComments()));//广播修改数量
                    }
                });
                commentDialog.show();
            }
        });


        mLikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGive(bean, postion);
            }
        });

        // Opens the author's profile, passing the author uid under the key "touid".
        mHeardRela.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("touid", bean.getUid());
                IntentUtils.startActivity(getContext(), UserInfoActivity.class, bundle);
            }
        });
        mFollowImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isFollow(bean);
            }
        });


        mShareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoShareDialog dialog = new VideoShareDialog(getContext(), bean);
                dialog.show();
            }
        });


    }

    /**
     * Asks the server to toggle following the item's author. On any code other than 1 it only
     * shows the server message and leaves the bean and icon unchanged. On success a follow value
     * of 1 becomes 0 and any other value becomes 1.
     */
    public void isFollow(UserWorkBean.DataBean bean) {
        HttpManager.getInstance().
                setFollow(bean.getUid(), new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                        if (code != 1) {
                            ToastUtil.show(msg);
                            return;
                        }
                        if (bean.getFollow() != 1) {
                            bean.setFollow(1);
                            mFollowImg.setImageDrawable(mFollowDrawable);
                        } else {
                            bean.setFollow(0);
                            mFollowImg.setImageDrawable(mUnFollowDrawable);
                        }

                        // The animation is built once, with the first bean, but its listener reads
                        // mFollowBean. That field is therefore set before every start so the icon
                        // matches the bean just toggled.
                        if (mFollowAnimation == null) {
                            initFollowAnimation(bean);
                        }
                        mFollowBean = bean;
                        mFollowImg.startAnimation(mFollowAnimation);
                        // Broadcasts the author uid and the new follow state so other items by the
                        // same author can update their buttons.
                        EventBus.getDefault().post(new FollowEvent(bean.getUid(),bean.getFollow()));
                    }
                });
    }

    /**
     * Builds a pulse animation. The icon shrinks to 30 percent about its centre over 200 ms, then
     * reverses once, for 400 ms in total.
     */
    public void initFollowAnimation(UserWorkBean.DataBean bean) {
        mFollowAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mFollowAnimation.setRepeatMode(Animation.REVERSE);
        mFollowAnimation.setRepeatCount(1);
        mFollowAnimation.setDuration(200);
        mFollowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // At the repeat point, when the icon is smallest, it is set again from
                // mFollowBean's current state, so the enlarged icon always shows the final state.
                if (mFollowImg == null) return;
                if (mFollowBean == null) return;
                if (mFollowBean.getFollow() == 1) {
                    mFollowImg.setImageDrawable(mFollowDrawable);
                } else {
                    mFollowImg.setImageDrawable(mUnFollowDrawable);
                }
            }
        });
    }

    /**
     * Asks the server to toggle the like on this item. A success code of 1 applies the change
     * locally, and any other code only shows the message. A fabulous value of 0 takes the like
     * path and any other value takes the unlike path.
     */
    public void setGive(UserWorkBean.DataBean bean, final int position) {
        HttpManager.getInstance().setGive(bean.getId(),
                new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String msg, @Nullable HttpResponse.StringsArray data) {
                        if (code == 1) {
                            int likeNumber = bean.getLikes();
                            List<UserWorkBean.DataBean.ChildrensBean> childrens = bean.getChildrens();
                            if (bean.getFabulous() == 0) {
                                bean.setLikes(likeNumber + 1);
                                bean.setFabulous(1);
                                // In the like path the icon changes only through the frame
                                // animation. With no frames supplied the animator is never created
                                // and the icon is left as it was.
                                if (mLikeAnimtor == null)
                                    initLikeAnimtor();
                                mLikeAnimIndex = -1;
                                if (mLikeAnimtor != null)
                                    mLikeAnimtor.start();
                                // Adds an entry for the logged-in user, with id and avatar, to the
                                // bean's list of likers so it can be shown without a reload.
                                UserWorkBean.DataBean.ChildrensBean childrensBean = new UserWorkBean.DataBean.ChildrensBean();
                                childrensBean.setUid(HttpManager.getInstance().getLoginBean().getId());
                                childrensBean.setAvatar(HttpManager.getInstance().getLoginBean().getAvatar());
                                if (childrens != null)
                                    childrens.add(childrensBean);
                            } else {
                                // Unlike decrements the count, resets the icon to the first frame
                                // at once, and removes list entries whose uid equals the logged-in
                                // user's id.
                                bean.setLikes(likeNumber - 1);
                                bean.setFabulous(0);
                                mIsLikeImg.setImageResource(R.mipmap.icon_video_zan_01);
                                if (childrens != null) {
                                    for (int i = 0; i < childrens.size(); i++) {
                                        if (childrens.get(i).getUid().equals(HttpManager.getInstance().getLoginBean().getId())) {
                                            childrens.remove(i);
                                        }
                                    }
                                }
                            }

                            mLikeNumberTv.setText(bean.getLikes() + "");

                            // Sends the item id, new like state, position, new count and the same
                            // likers list, so the list screen can mirror the change.
                            EventBus.getDefault().post(new LiveEvent(bean.getId(), bean.getFabulous(), position, bean.getLikes(), childrens));

                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    /**
     * Frames for the like animation. They are read when the animator is first built and again on
     * every frame update.
     */
    public void setLikeAnimDrawables(Drawable[] mLikeAnimDrawables) {
        this.mLikeAnimDrawables = mLikeAnimDrawables;
    }

    /**
     * Builds an 800 ms animator whose value runs from 0 to the frame count. Its whole-number part
     * picks the frame to draw.
     */
    private void initLikeAnimtor() {

        if (mLikeAnimDrawables == null || mLikeAnimDrawables.length <= 0) {
            return;
        }
        mLikeAnimtor = ValueAnimator.ofFloat(0, mLikeAnimDrawables.length);
        mLikeAnimtor.setDuration(800);
        mLikeAnimtor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Truncation maps values to frames. With 15 frames, 7.9 gives frame 7. The final
                // value 15 fails the bounds check, so frame 14 is the last one drawn and stays on
                // screen.
                int index = (int) ((float) (animation.getAnimatedValue()));
                // Several updates usually fall within one frame index. Only a change of index
                // redraws the icon.
                if (mLikeAnimIndex != index) {
                    mLikeAnimIndex = index;
                } else {
                    return;
                }
                if (mIsLikeImg == null) return;
                if (mLikeAnimDrawables == null) return;
                if (index < mLikeAnimDrawables.length)
                    mIsLikeImg.setImageDrawable(mLikeAnimDrawables[index]);

            }
        });
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

    public void setClick(boolean b) {
        isclick = b;
    }

    /**
     * Toggles between pause and start on the wrapped player, but only while setClick(true) is in
     * effect.
     */
    protected void doPauseResume() {
        if (isclick) {
            if (mControlWrapper.isPlaying()) {
                mControlWrapper.pause();
            } else {
                mControlWrapper.start();
            }
        }

    }

    /**
     * After the base class handles the state, the cover is shown only when idle and hidden when
     * playing or paused. The play button is visible only while paused. Each change is logged with
     * the controller's hash code to tell instances apart.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                thumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                // On a playback error a short toast with the library's error message is shown, and
                // the overlay views are left as they were.
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

}
