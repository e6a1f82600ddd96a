/*
 * Assigns MoreWorkActivity's search box, SmartRefreshLayout and RecyclerView from the layout when
 * constructed, and nulls them in unbind. No listeners are bound here; the activity attaches its
 * own in initListener.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.daldetix.aimei.R;

/**
 * Binds the search box and the paged album list of MoreWorkActivity.
 */
public class MoreWorkActivity_ViewBinding implements Unbinder {
  private MoreWorkActivity target;

  @UiThread
  public MoreWorkActivity_ViewBinding(MoreWorkActivity target) {
    // The window's decor view is the root searched for all three ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreWorkActivity_ViewBinding(final MoreWorkActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or has another view type.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mDataRecycle = Utils.findRequiredViewAsType(source, R.id.m_data_recycle, "field 'mDataRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreWorkActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSmartRefresh = null;
    target.mDataRecycle = null;
  }
}
