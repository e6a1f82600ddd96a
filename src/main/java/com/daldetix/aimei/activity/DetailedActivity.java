/*
 * Shows a titled screen with three tabs, each a DetailedFragment that is told which tab it is by a
 * "type" argument of 0, 1 or 2, following the title order. The fragments and titles go into a
 * ViewPagerAdapter, and the tab strip follows the pager.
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
import com.daldetix.aimei.fragment.DetailedFragment;
import com.daldetix.aimei.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class DetailedActivity extends BaseActivity {
  @BindView(R.id.m_tab_view)
  SlidingTabLayout mTabView;
  @BindView(R.id.m_view_pager)
  ViewPager mViewPager;

  @Override
  public void initView() {
    super.initView();
    ActivityManager.getInstance().addActivity(this);
    setToolBar("明细",false);
    List<String> titles=new ArrayList<>();
    titles.add("全部");
    titles.add("收入");
    titles.add("支出");
    List<Fragment> listVies=new ArrayList<>();
    // The loop index becomes the type, so reordering the titles changes which type each titled tab
    // receives.
    for (int i = 0; i <titles.size() ; i++)
    {
      DetailedFragment Fra=new DetailedFragment();
      Bundle bundle=new Bundle();
      bundle.putInt("type",i);
      Fra.setArguments(bundle);
      listVies.add(Fra);
    }
    ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(listVies,titles,getSupportFragmentManager());
    mViewPager.setAdapter(viewPagerAdapter);
    // The tab strip is attached only after the pager has its adapter, because its tabs are built
    // from that adapter.
    mTabView.setViewPager(mViewPager);
  }

  @Override
  public int initLayoutView() {
    return R.layout.activity_detailed;
  }
}
