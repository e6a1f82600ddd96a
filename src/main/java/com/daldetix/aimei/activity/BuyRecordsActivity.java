/*
 * Shows purchase records in two swipeable tabs, 写真 and 视频. Each tab is backed by its own
 * BuyRecordsFragment, which learns which list to show from its "type" argument. The tab strip is
 * linked to the pager, so the two stay in step.
 */
package com.daldetix.aimei.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.daldetix.aimei.R;
import com.daldetix.aimei.adapter.ViewPagerAdapter;
import com.daldetix.aimei.base.BaseActivity;
import com.daldetix.aimei.fragment.BuyRecordsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录：写真(type 1) / 视频(type 2)
 */
public class BuyRecordsActivity extends BaseActivity {
    @BindView(R.id.m_tab_view)
    SlidingTabLayout mTabView;
    @BindView(R.id.m_view_pager)
    ViewPager mViewPager;

    @Override
    public void initView() {
        super.initView();
        setToolBar("购买记录", false);
        List<String> titles = new ArrayList<>();
        titles.add("写真");
        titles.add("视频");
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            BuyRecordsFragment fragment = new BuyRecordsFragment();
            Bundle bundle = new Bundle();
            // The type is the tab's position plus one: tab 0 (写真) gets 1 and tab 1 (视频) gets 2, so
            // adding a title also adds a fragment with the next type.
            bundle.putInt("type", i + 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(fragments, titles, getSupportFragmentManager()));
        // Linked after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter and titles.
        mTabView.setViewPager(mViewPager);
    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_buy_records;
    }
}
