/*
 * Shows another user's home page, with a collapsing header, four tabbed content pages and buttons
 * to follow, message and buy a WeChat number. initView reads the target uid and starting tab from
 * the intent, then wires the image viewer, the header fade and the tab pager; initLoad then
 * fetches the profile. The fetched profile goes into userHomePageDataBean, which the click
 * handlers and EventBus handlers later read and update, so they expect a finished load. The WeChat
 * flow runs getWXNumber, then BuyDiaLog, then buyWX, and can end in ChargeDialog. EventBus is
 * registered in initView and unregistered in onDestroy, and the shared video player is paused,
 * resumed and released with the activity.
 */
package com.daldetix.aimei.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.ViewPagerAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EventBean;
import com.daldetix.aimei.bean.FollowEvent;
import com.daldetix.aimei.bean.UserHomePageDataBean;
import com.daldetix.aimei.bean.UsersImagesBean;
import com.daldetix.aimei.dialog.BuyDiaLog;
import com.daldetix.aimei.dialog.ChargeDialog;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.dialog.TipsDiaLog;
import com.daldetix.aimei.fragment.UserInfoFragment;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.imageWatchUtils.CustomDotIndexProvider;
import com.daldetix.aimei.imageWatchUtils.GlideImageWatcherLoader;
import com.daldetix.aimei.utils.ImgLoader;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VideoViewManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are injected by ButterKnife from R.layout.activity_user_info, so each id must exist in
 * that layout.
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.m_back)
    ImageView mBack;
    @BindView(R.id.m_title)
    TextView mTitle;
    @BindView(R.id.m_tool)
    Toolbar mTool;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.m_heard_img)
    CircleImageView mHeardImg;
    @BindView(R.id.m_user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.m_user_fans_tv)
    TextView mUserFansTv;
    @BindView(R.id.m_fllow_tv)
    TextView mFllowTv;
    @BindView(R.id.m_tab_view)
    SlidingTabLayout mTabView;
    @BindView(R.id.m_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.m_toolbar)
    LinearLayout mToolBar;
    @BindView(R.id.m_back_bg)
    RoundRelativeLayout mBackBg;
    @BindView(R.id.m_user_banner)
    Banner mUserBanner;
    @BindView(R.id.m_private_btn)
    RelativeLayout mPrivateBtn;
    @BindView(R.id.m_image_imgeWatcher)
    ImageWatcher mImageImgeWatcher;
    @BindView(R.id.m_bottom)
    LinearLayout mBottomLine;
    @BindView(R.id.m_follow_img)
    ImageView mFllowImg;

    /**
     * Copy of the loaded follow flag: 1 means followed, any other value means not followed.
     */
    private int follow;
    /**
     * Uid of the profiled user, taken from the "touid" extra and sent with every request on this
     * page.
     */
    private String touid;
    private UserHomePageDataBean userHomePageDataBean;
    /**
     * Tab to open first, taken from the "select" extra.
     */
    private Integer select;
    /**
     * Kept in a field so the dialog's own callback and the later buyWX response can both dismiss
     * it.
     */
    private BuyDiaLog buyDiaLog;
    @Override
    @OnClick({R.id.m_back_rela, R.id.m_fllow_btn, R.id.m_private_btn, R.id.m_wx_line})
    public void onClick(View v) {
        // Calls the base handler first so shared click handling still runs before the page's own
        // cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.m_back_rela:
                this.finish();
                break;
            case R.id.m_fllow_btn:
                // On success the label and icon are flipped from the bean's current flag, not read
                // from the response. For example, a flag of 0 becomes 1 and the label shows "已关注"
                // with icon_user_home_follow_1. Any code other than 1 only shows the server
                // message.
                HttpManager.getInstance().setFollow(touid, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
                    @Override
                    public void onResponse(int code, @Nullable String errMsg, @Nullable HttpResponse.StringsArray data) {
                        if (code != 1) {
                            showToast(errMsg);
                            return;
                        }
                        if (userHomePageDataBean.getFollow() != 1){
                            userHomePageDataBean.setFollow(1);
                            mFllowTv.setText("已关注");
                            mFllowImg.setImageResource(R.mipmap.icon_user_home_follow_1);
                        }else {
                            userHomePageDataBean.setFollow(0);
                            mFllowTv.setText("关注");
                            mFllowImg.setImageResource(R.mipmap.icon_user_home_follow_0);
                        }
                        // The server message is shown after a successful toggle as well.
                        showToast(errMsg);

                    }
                });

                break;
            case R.id.m_private_btn:
                // An empty uid means nobody is logged in, so the login screen opens instead of the
                // chat.
                if (!HttpManager.getInstance().getUid().equals("")){

                    // Messaging your own profile is refused with a toast.
                    if (touid.equals(HttpManager.getInstance().getUid())){
                        ToastUtil.show("不能私信自己哟~");
                    }else {
                        // The chat screen gets the sender, the receiver, the follow flag, avatar,
                        // coin balance and nickname, all read from the loaded profile.
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", HttpManager.getInstance().getUid());
                        bundle.putString("touid", touid);
                        bundle.putInt("follow",userHomePageDataBean.getFollow());
                        bundle.putString("avatar",userHomePageDataBean.getAvatar());
                        bundle.putString("live_coin",userHomePageDataBean.getLive_coin());
                        bundle.putString("title",userHomePageDataBean.getUser_nicename());
                        IntentUtils.startActivity(UserInfoActivity.this, ChatRoomActivity.class, bundle);
                    }
                }else {
                    IntentUtils.startActivity(UserInfoActivity.this, LoginActivity.class);
                }
                break;
            case R.id.m_wx_line:
                // The response code picks the path: 0 shows the error, 1 shows the number, and
                // 1005 offers to buy it. Other codes do nothing.
                HttpManager.getInstance().getWXNumber(touid, new HttpEngine.OnResponseCallback<HttpResponse.getWXNumber>() {
                    @Override
                    public void onResponse(int code, @Nullable String errMsg, @Nullable HttpResponse.getWXNumber data) {
                        // Any loading dialog is dismissed before the code is checked.
                        LoadingDialog.disDialog();
                        switch (code) {
                            case 0:
                                ToastUtil.show(errMsg);
                                break;
                            case 1:
                                data.getData();
                                // The number shown comes from the already loaded profile bean, not
                                // from this response.
                                new TipsDiaLog(UserInfoActivity.this, "微信号",userHomePageDataBean.getWx_number()).show();
                                break;
                            case 1005:

                                // The price in the prompt is the profile's wx_coin value.
                                // Confirming calls buyWX, and cancelling just closes the dialog.
                                buyDiaLog = new BuyDiaLog(UserInfoActivity.this, "购买微信", "是否花" + userHomePageDataBean.getWx_coin() + "币购买微信", new BuyDiaLog.BuyCallBack() {
                                    @Override
                                    public void buyCallBack() {
                                        buyWX();
                                    }

                                    @Override
                                    public void finishCallBack() {
                                        buyDiaLog.dismiss();
                                    }
                                });
                                buyDiaLog.show();
                                break;
                        }

                    }
                });


                break;
        }


    }

    /**
     * Shows a loading dialog and asks the server to buy the target user's WeChat number. Code 1
     * closes the buy dialog and shows the number from the profile bean. Code 1004 swaps the buy
     * dialog for a recharge prompt. Code 0 shows the server message.
     */
    public void buyWX() {
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().getBuyWXNumber(touid, new HttpEngine.OnResponseCallback<HttpResponse.StringsArray>() {
            @Override
            public void onResponse(int code, @Nullable String errMsg, @Nullable HttpResponse.StringsArray data) {
                switch (code) {
                    case 0:
                        ToastUtil.show(errMsg);
                        break;
                    case 1:
                        if (buyDiaLog != null) {
                            buyDiaLog.dismiss();
                        }
                        String wx_number = userHomePageDataBean.getWx_number();
                        new TipsDiaLog(UserInfoActivity.this, "微信号",wx_number ).show();
                        break;
                    case 1004:
                        if (buyDiaLog != null) {
                            buyDiaLog.dismiss();
                        }
                        // Both buttons close the dialog, and only the confirm button opens
                        // MyCoinActivity.
                        chargeDialog = new ChargeDialog(UserInfoActivity.this, "充值", "是否充值？", new ChargeDialog.BuyCallBack() {
                            @Override
                            public void buyCallBack() {
                                chargeDialog.dismiss();
                                IntentUtils.startActivity(UserInfoActivity.this, MyCoinActivity.class);
                            }

                            @Override
                            public void finishCallBack() {
                                chargeDialog.dismiss();
                            }
                        });
                        chargeDialog.show();
                        break;
                }

            }
        });
    }

    /**
     * Field so the ChargeDialog callbacks can dismiss the same instance they belong to.
     */
    private ChargeDialog chargeDialog;

    @Override
    public void initView() {
        super.initView();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
//        注册事件
            EventBus.getDefault().register(this);
        }
        // Pauses the shared video player so playback from an earlier screen stops while this page
        // opens.
        VideoViewManager.instance().VideoViewPause();
        Bundle extras = getIntent().getExtras();
        // Assumes the intent carries extras with a "touid" entry.
        touid = extras.getString("touid");
        // Bundle.getInt returns 0 when the key is missing, so the first tab is the default.
        select = extras.getInt("select");
        // Pushes the custom toolbar below the status bar.
        setTop(mToolBar);
        // The full-screen image viewer gets dot paging, Glide loading and an error image; the tab
        // fragments share it.
        CustomDotIndexProvider customDotIndexProvider = new CustomDotIndexProvider();
        mImageImgeWatcher.setIndexProvider(customDotIndexProvider);
        mImageImgeWatcher.setLoader(new GlideImageWatcherLoader());
        mImageImgeWatcher.setErrorImageRes(R.mipmap.error_picture);

        mImageImgeWatcher.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher watcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {

            }

            @Override
            public void onStateChanged(ImageWatcher watcher, int position, Uri uri, int actionTag) {
                // The bottom action bar is shown when the viewer reports state 3 and hidden on
                // state 4. Other states leave it as it is.
                if (actionTag == 3) {
                    mBottomLine.setVisibility(View.VISIBLE);
                } else if (actionTag == 4) {
                    mBottomLine.setVisibility(View.GONE);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The ratio runs from 0 when fully expanded to 1 when fully collapsed. For
                // example, an offset of -150 with a scroll range of 300 gives 0.5.
                float alphaRatio = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                int originColor = getResources().getColor(R.color.back_333333);
                mTitle.setTextColor(changeAlpha(originColor, alphaRatio));
                // -1 is opaque white in ARGB, so the toolbar fades from transparent to white as
                // the header collapses.
                mTool.setBackgroundColor(changeAlpha(-1, alphaRatio));
                //渐变背景色
                mBackBg.getDelegate().setBackgroundColor(changeAlpha2(getResources().getColor(R.color.transparent_333333), alphaRatio));

                // Past half collapse the dark back icon replaces the white one so it stays visible
                // on the white toolbar.
                if (alphaRatio > 0.5) {
                    mBack.setBackgroundResource(R.mipmap.back);
                } else {
                    mBack.setBackgroundResource(R.mipmap.icon_while_back);
                }
            }
        });
        List<String> titles = new ArrayList<>();
        titles.add("朋友圈");
        titles.add("资料");
        titles.add("作品");
        titles.add("视频");

        List<Fragment> fragments = new ArrayList<>();
        // Makes one fragment per title, with type set to 1 to 4 in title order, and all of them
        // share the activity's ImageWatcher.
        for (int i = 0; i < titles.size(); i++) {
            UserInfoFragment fragment = new UserInfoFragment(mImageImgeWatcher);
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            bundle.putString("touid", touid);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(fragments, titles, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The tab strip is bound only after the pager has its adapter, so it can read the page
        // titles.
        mTabView.setViewPager(mViewPager);
        // Always true here, because select is assigned from getInt in initView.
        if (select != null) {
            mTabView.setCurrentTab(select);
        }


    }

    @Override
    public void initLoad() {
        super.initLoad();
        // The profile request starts only after initView has read touid.
        loaData();
    }


    /**
     * Fetches the target user's profile and fills the header, follow state and banner. A non-1
     * code only shows the error. This method also runs again on every EventBean, which rebuilds
     * the banner.
     */
    public void loaData() {
        HttpManager.getInstance().getOtherUserData(touid, 1, 1, new HttpEngine.OnResponseCallback<HttpResponse.getUserHomePageData>() {
            @Override
            public void onResponse(int code, @Nullable String errMsg, @Nullable HttpResponse.getUserHomePageData data) {
                if (code != 1) {
                    showToast(errMsg);
                    return;
                }

                // Stored for later use by the click handlers and event handlers.
                userHomePageDataBean = data.getData();
                mUserNameTv.setText(userHomePageDataBean.getUser_nicename());
                mTitle.setText(userHomePageDataBean.getUser_nicename());
                Glide.with(UserInfoActivity.this).load(userHomePageDataBean.getAvatar()).placeholder(R.mipmap.user_icon).into(mHeardImg);

                String sex ;
                // Only 1 maps to male; every other value, including 0, is shown as female.
                if (userHomePageDataBean.getSex() == 1){
                   sex =  "男";
                }else {
                    sex = "女";
                }
                Log.e("sex",""+userHomePageDataBean.getSex());

                // An empty location is left out. For example, this gives "男 | 粉丝:12" instead of "男
                // | Paris | 粉丝:12".
                if (!userHomePageDataBean.getLocation().isEmpty()) {

                    mUserFansTv.setText(sex+ " | " + userHomePageDataBean.getLocation() + " | 粉丝:" + userHomePageDataBean.getFans());
                } else {
                    mUserFansTv.setText(sex + " | 粉丝:" + userHomePageDataBean.getFans());
                }
                // Same flag-to-UI mapping as onEventFollow, so both paths show identical follow
                // states.
                follow = userHomePageDataBean.getFollow();
                if (follow == 1) {
                    mFllowImg.setImageResource(R.mipmap.icon_user_home_follow_1);
                    mFllowTv.setText("已关注");
                } else {
                    mFllowImg.setImageResource(R.mipmap.icon_user_home_follow_0);
                    mFllowTv.setText("关注");
                }
                List<UsersImagesBean> users_images = userHomePageDataBean.getUsers_images();
                List<String> list = new ArrayList<>();

                // With no gallery images the avatar alone is shown as a one-page banner.
                if (users_images.size() == 0) {
                    list.add(userHomePageDataBean.getAvatar());
                } else {
                    for (int j = 0; j < users_images.size(); j++) {
                        list.add(users_images.get(j).getUrl());
                    }
                }

                mUserBanner.setImages(list);
                mUserBanner.setBannerStyle(0);
                mUserBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The banner list holds only URL strings, so the path cast is to String.
                        ImgLoader.display(UserInfoActivity.this, (String) path, imageView);
                    }
                });
                mUserBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Only the profile owner can open the banner editor, which gets the raw
                        // UsersImagesBean list.
                        if (touid.equals(HttpManager.getInstance().getUid())){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bannerList", (Serializable) users_images);
                            IntentUtils.startActivity(UserInfoActivity.this, MyBannerPushActivity.class, bundle);
                        }

                    }
                });

                // Called last, after images, loader and listener are all set, so the banner starts
                // with its final setup.
                mUserBanner.start();


            }
        });
    }


    /**
     * Keeps the RGB channels and scales the alpha by fraction, truncating. For example, alpha 255
     * with fraction 0.5 gives 127.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Scales the alpha by 1 - fraction. For example, alpha 255 with fraction 0.25 gives (int)
     * 191.25 = 191.
     */
    public int changeAlpha2(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * (1 - fraction));
        return Color.argb(alpha, red, green, blue);
    }
    //获取系统状态栏高度自适应

    protected void setTop(LinearLayout linearLayout) {
        // Top padding equals the system status_bar_height dimension plus 3 px; if that resource is
        // missing, the height stays 0 and the padding is 3 px. Below KitKat the padding is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获取状态栏高度的资源id
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            statusBarHeight = statusBarHeight + 3;
            linearLayout.setPadding(0, statusBarHeight, 0, 0);

        }

    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_user_info;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // Releases the shared player here, while onPause and onResume only pause and resume it.
        VideoViewManager.instance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoViewManager.instance().resume();

    }


    @Override
    protected void onPause() {
        super.onPause();
        VideoViewManager.instance().pause();


    }


    /**
     * Any EventBean refetches the whole profile, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBean(EventBean eventBean) {
        if (eventBean != null) {
            loaData();
        }
    }

    /**
     * Applies a follow change posted from another screen, copying it into both the bean and the
     * follow field. It reads the bean that loaData sets, so it expects the profile to be loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollow(FollowEvent followEvent) {
        if (followEvent != null) {
            userHomePageDataBean.setFollow(followEvent.getFollow());
            follow = userHomePageDataBean.getFollow();
            if (follow == 1) {
                mFllowImg.setImageResource(R.mipmap.icon_user_home_follow_1);
                mFllowTv.setText("已关注");
            } else {
                mFllowImg.setImageResource(R.mipmap.icon_user_home_follow_0);
                mFllowTv.setText("关注");
            }
        }
    }
}
