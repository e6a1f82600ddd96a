/*
 * Settings screen with a single log-out action. A tap clears the saved user, logs out of the IM
 * client, posts a "loginOut" event on the default EventBus and closes the screen.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import butterknife.OnClick;

import com.daldetix.aimei.R;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.bean.EventMessage;
import com.daldetix.aimei.utils.AntiShake;
import com.daldetix.aimei.utils.SPUtils;
import com.daldetix.imlibrary.utils.ImMessageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int initLayoutView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar("设置", false);
    }

    @Override
    @OnClick(R.id.m_login_out_btn)
    public void onClick(View v) {
        super.onClick(v);
        // A repeated tap on the same id is dropped, so the logout steps run once per burst of
        // taps.
        if (AntiShake.check(v.getId())) {
            return;
        }
        //与登录失效(1003)相同：清除用户，退出IM，首页回到第一个tab
        SPUtils.remove(this, "user");
        ImMessageUtil.getInstance().logoutImClient();
        // Posted before finish so that subscribers on the default bus get the event while this
        // screen is still closing.
        EventBus.getDefault().post(new EventMessage("loginOut", "退出登录"));
        finish();
    }
}
