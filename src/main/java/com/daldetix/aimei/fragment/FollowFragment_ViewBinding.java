/*
 * Connects FollowFragment's list, refresh layout, upload container and upload button to the views
 * with matching ids, and routes button clicks to the fragment's onClick. The button is found once
 * and serves both as the mPush field and as the click source. Clicks pass through
 * DebouncingOnClickListener, which drops a second tap arriving in quick succession. unbind clears
 * all four fields, detaches the click listener and forbids a second unbind.
 */
package com.daldetix.aimei.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.daldetix.aimei.R;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view later.
   */
  private View view7f0801fe;

  @UiThread
  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    View view;
    target.mChatUserList = Utils.findRequiredViewAsType(source, R.id.m_chat_user_list, "field 'mChatUserList'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SwipeRefreshLayout.class);
    target.mPushVideo = Utils.findRequiredViewAsType(source, R.id.m_push_video, "field 'mPushVideo'", LinearLayout.class);
    // A single required lookup serves both the field and the click binding; the description names
    // both in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.m_push, "field 'mPush' and method 'onClick'");
    target.mPush = Utils.castView(view, R.id.m_push, "field 'mPush'", RoundRelativeLayout.class);
    view7f0801fe = view;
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
    FollowFragment target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatUserList = null;
    target.mSmartRefresh = null;
    target.mPushVideo = null;
    target.mPush = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous click handler.
    view7f0801fe.setOnClickListener(null);
    view7f0801fe = null;
  }
}
