/*
 * Hosts a five-tab bottom bar (home, models, friend feed, video, me) and keeps shared app state in
 * step with it. On load it fetches the home configuration and caches it as JSON in preferences. On
 * view setup it registers for EventBus, logs into the IM client when a uid exists, and builds the
 * tabs; the "me" tab opens only for a logged-in user. Lifecycle callbacks pause and resume the
 * shared video manager and request location on each resume. A "loginOut" event sets a flag that
 * sends the next resume back to the first tab.
 */
package com.daldetix.aimei.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hjm.bottomtabbar.BottomTabBar;
import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EventMessage;
import com.daldetix.aimei.bean.HomeConfigBean;
import com.daldetix.aimei.bean.MainSelectEventBean;
import com.daldetix.aimei.fragment.CenterFragment;
import com.daldetix.aimei.fragment.FollowFragment;
import com.daldetix.aimei.fragment.HomeFragment;
import com.daldetix.aimei.fragment.MeFragment;
import com.daldetix.aimei.fragment.ModelFragment;
import com.daldetix.aimei.http.HttpEngine;
import com.daldetix.aimei.http.HttpManager;
import com.daldetix.aimei.http.HttpResponse;
import com.daldetix.aimei.utils.GsonUtils;
import com.daldetix.aimei.utils.IntentUtils;
import com.daldetix.aimei.utils.LocationUtil;
import com.daldetix.aimei.utils.ProcessResultUtil;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.aimei.utils.ToastUtil;
import com.daldetix.aimei.utils.VideoViewManager;
import com.daldetix.imlibrary.utils.ImMessageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private HomeFragment homeFragment;
    private MeFragment meFragment;
    @BindView(R.id.m_tab)
    BottomTabBar mTab;
    private Bundle outState;
    private ProcessResultUtil processResultUtil;
    /**
     * Last tab the user was allowed to stay on; a failed login check restores it, and onResume
     * reads it to tell whether the video tab (3) was showing.
     */
    private int oldPostion = 0;//点击的position

    /**
     * Set by the loginOut event and cleared by the next onResume, so the jump to the home tab
     * happens once per logout.
     */
    public boolean show = false;//退出登录的标记
    private String ReadCount = "0";//消息的数量


    @Override
    public int initLayoutView() {
        return R.layout.activity_main;
    }


    @Override
    public void initLoad() {
        super.initLoad();
        HttpManager.getInstance().getConFigBean(new HttpEngine.OnResponseCallback<HttpResponse.getHomeConfigBeanData>() {
            @Override
            public void onResponse(int i, @Nullable String s, @Nullable HttpResponse.getHomeConfigBeanData data) {
                // Only status 1 counts as success; any other value shows the server message and
                // leaves the cached config as it was.
                if (i != 1) {
                    ToastUtil.show(s);
                    return;
                }
                HomeConfigBean config = data.getData();
                // Gson turns the whole bean into one string preference under "config"; each
                // successful load overwrites it.
                SPUtils.put(MainActivity.this, "config", GsonUtils.toJson(config));
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Registered once per activity instance; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //登录
        if(!HttpManager.getInstance().getUid().equals("")){
            ImMessageUtil.getInstance().loginImClient(HttpManager.getInstance().getUid());
        }
        processResultUtil = new ProcessResultUtil(this);

        homeFragment = new HomeFragment();
        meFragment = new MeFragment();
        // The order of the tabs fixes their indices (0 home, 1 models, 2 friend feed, 3 video, 4
        // me); onTabChange and onResume depend on them.
        mTab.init(getSupportFragmentManager())
                .addTabItem("首页", R.mipmap.home_check, R.mipmap.home_uncheck,homeFragment.getClass())
                .addTabItem("模特",R.mipmap.icon_model_check, R.mipmap.icon_model_uncheck,ModelFragment.class)
                .addTabItem("朋友圈",R.mipmap.center_check, R.mipmap.center_check,CenterFragment.class)
                .addTabItem("视频",R.mipmap.icon_home_video_check, R.mipmap._icon_home_video_uncheck, FollowFragment.class)
                .addTabItem("我的", R.mipmap.me_check, R.mipmap.me_uncheck,meFragment.getClass())
                .setCurrentTab(oldPostion);
        mTab.setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
            @Override
            public void onTabChange(int position, String name, View view) {
                // Example: on tab 1, a logged-out user taps "me" (4); the bar is set back to 1 and
                // the login screen opens, and oldPostion stays 1.
                if (position==4) {
                    if (!checkLogin()) {
                        mTab.setCurrentTab(oldPostion);
                        IntentUtils.startActivity(MainActivity.this, LoginActivity.class);
                    }else{
                        oldPostion = position;
                    }}else {oldPostion = position;}
            }

        });
    }

    /**
     * Passes both location permissions and a runnable that starts location updates to the
     * permission helper; runs on every resume.
     */
    private void initLocation() {
        if (processResultUtil != null) {
            processResultUtil.requestPermissions(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, new Runnable() {
                @Override
                public void run() {
                    LocationUtil.getInstance().startLocation();
                }
            });
        }
    }

    @Override
    public void onDestroy() {

        // Releases the permission helper, video views, location, EventBus and video player before
        // the base class tears down.
        if (processResultUtil != null) {
            processResultUtil.release();
        }
        VideoViewManager.instance().clearVideoView();
        LocationUtil.getInstance().stopLocation();
        EventBus.getDefault().unregister(this);
        VideoViewManager.instance().VideoViewRelease();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//设置点击返回键的状况 退出还是停留在本页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves the whole task to the background instead of finishing, so the activity
            // and its tabs survive; other keys go to the default handling.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    protected void onPause() {
        super.onPause();
        VideoViewManager.instance().pause();
        VideoViewManager.instance().VideoViewPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video view resumes only if the video tab (index 3) was the last selected tab.
        if(oldPostion==3){
            VideoViewManager.instance().VideoViewResume();
        }
        VideoViewManager.instance().resume();
        initLocation();
        if (show) {//当前登录状态
            oldPostion = 0;//点击的position
            if (mTab != null) {
                mTab.setCurrentTab(oldPostion);

            }
            show = false;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        // Only the "loginOut" type has an effect; delivery on the main thread keeps this write in
        // step with onResume.
        if (message.getType().equals("loginOut")) {
            show = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelect(MainSelectEventBean bean) {
        if (bean != null) {
            if (mTab != null) {
                // Switches to whatever index the bean carries, using the same tab indices set in
                // initView.
                mTab.setCurrentTab(bean.getSelectPostion());

            }
        }
    }

}
