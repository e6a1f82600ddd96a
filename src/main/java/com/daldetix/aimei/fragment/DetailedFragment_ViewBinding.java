/*
 * Connects DetailedFragment's list and refresh-layout fields to the views with matching ids in the
 * inflated layout, and clears them on unbind. The required lookups throw if a view is missing or
 * has another type, so the layout must contain both ids.
 */
package com.daldetix.aimei.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DetailedFragment_ViewBinding implements Unbinder {
  private DetailedFragment target;

  @UiThread
  public DetailedFragment_ViewBinding(DetailedFragment target, View source) {
    this.target = target;

    target.mRecyList = Utils.findRequiredViewAsType(source, R.id.m_recy_list, "field 'mRecyList'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyList = null;
    target.mSmartRefresh = null;
  }
}
