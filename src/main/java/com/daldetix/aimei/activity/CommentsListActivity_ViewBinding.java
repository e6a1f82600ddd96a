/*
 * Wires the views of a CommentsListActivity to its fields and sends taps on the publish view to
 * the activity's onClick, then undoes all of it in unbind. The constructor looks up each view by
 * id under a source view and fails at bind time if one is missing or has the wrong type. unbind
 * may run only once, since a second call throws.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentsListActivity_ViewBinding implements Unbinder {
  private CommentsListActivity target;

  private View mPublishView;

  @UiThread
  public CommentsListActivity_ViewBinding(CommentsListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsListActivity_ViewBinding(final CommentsListActivity target, View source) {
    this.target = target;

    View view;
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.m_comment_list, "field 'mCommentList'", RecyclerView.class);
    target.mPinglunEt = Utils.findRequiredViewAsType(source, R.id.m_pinglun_et, "field 'mPinglunEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_publish_tv, "field 'mPublishTv' and method 'onClick'");
    target.mPublishTv = Utils.castView(view, R.id.m_publish_tv, "field 'mPublishTv'", TextView.class);
    mPublishView = view;
    // A debouncing listener collapses rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.m_bottom, "field 'mBottom'", RelativeLayout.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call hit the check above instead of
    // clearing twice.
    this.target = null;

    target.mCommentList = null;
    target.mPinglunEt = null;
    target.mPublishTv = null;
    target.mBottom = null;
    target.mSmartRefresh = null;

    // The listener is removed through the saved view because mPublishTv was just cleared and the
    // listener still holds the activity.
    mPublishView.setOnClickListener(null);
    mPublishView = null;
  }
}
