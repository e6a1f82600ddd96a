/*
 * Binds EnterListActivity's list, refresh layout and post button by id and sends clicks on the
 * button through a debouncing listener to its onClick. unbind clears the fields and the listener
 * and throws if it runs a second time.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EnterListActivity_ViewBinding implements Unbinder {
  private EnterListActivity target;

  private View view7f0801ff;

  @UiThread
  public EnterListActivity_ViewBinding(EnterListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterListActivity_ViewBinding(final EnterListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if the id is missing or its view has another type.
    target.mLbumList = Utils.findRequiredViewAsType(source, R.id.m_lbum_list, "field 'mLbumList'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_push_photo, "field 'mPushPhoto' and method 'onClick'");
    target.mPushPhoto = Utils.castView(view, R.id.m_push_photo, "field 'mPushPhoto'", ImageView.class);
    // Kept so unbind can remove the click listener.
    view7f0801ff = view;
    // The debouncing listener drops a second click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call fails the null check above.
    this.target = null;

    target.mLbumList = null;
    target.mSmartRefresh = null;
    target.mPushPhoto = null;

    view7f0801ff.setOnClickListener(null);
    view7f0801ff = null;
  }
}
