/*
 * Butter Knife binding that looks up BuyRecordsFragment's recycler view and refresh layout by id
 * in the inflated view and stores them in the fragment's fields, then sets them back to null on
 * unbind.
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

public class BuyRecordsFragment_ViewBinding implements Unbinder {
  private BuyRecordsFragment target;

  @UiThread
  public BuyRecordsFragment_ViewBinding(BuyRecordsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.mDataRecycle = Utils.findRequiredViewAsType(source, R.id.m_data_recycle, "field 'mDataRecycle'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyRecordsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataRecycle = null;
    target.mSmartRefresh = null;
  }
}
