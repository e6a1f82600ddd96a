/*
 * Binds the tab strip and pager of a DetailedActivity to its fields by id, and clears both in
 * unbind. When no source is given, the window's decor view is the lookup root. A missing or
 * mistyped view fails at bind time, and unbinding twice throws.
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

public class DetailedActivity_ViewBinding implements Unbinder {
  private DetailedActivity target;

  @UiThread
  public DetailedActivity_ViewBinding(DetailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailedActivity_ViewBinding(DetailedActivity target, View source) {
    this.target = target;

    target.mTabView = Utils.findRequiredViewAsType(source, R.id.m_tab_view, "field 'mTabView'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call hits the check above.
    this.target = null;

    target.mTabView = null;
    target.mViewPager = null;
  }
}
