/*
 * Assigns BuyRecordsActivity's tab strip and view pager from its layout on construction and nulls
 * both in unbind. Both views are required, so a layout without either id fails at binding time.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.daldetix.aimei.R;

/**
 * Binds the tab strip and pager of BuyRecordsActivity.
 */
public class BuyRecordsActivity_ViewBinding implements Unbinder {
  private BuyRecordsActivity target;

  @UiThread
  public BuyRecordsActivity_ViewBinding(BuyRecordsActivity target) {
    // Uses the activity window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyRecordsActivity_ViewBinding(final BuyRecordsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a SlidingTabLayout.
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.m_tab_view, "field 'mTabView'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyRecordsActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabView = null;
    target.mViewPager = null;
  }
}
