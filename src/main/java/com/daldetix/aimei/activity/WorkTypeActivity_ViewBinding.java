/*
 * Wires WorkTypeActivity's list and submit button to their views and routes button clicks to the
 * activity's onClick; unbind clears both fields and removes the click listener.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;

public class WorkTypeActivity_ViewBinding implements Unbinder {
  private WorkTypeActivity target;

  /**
   * Kept so unbind can detach the listener, which holds a reference to the activity.
   */
  private View submitTvView;

  @UiThread
  public WorkTypeActivity_ViewBinding(WorkTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkTypeActivity_ViewBinding(final WorkTypeActivity target, View source) {
    this.target = target;

    target.mWorkTypeList = Utils.findRequiredViewAsType(source, R.id.m_work_type_list, "field 'mWorkTypeList'", RecyclerView.class);
    View view;
    // One lookup serves both the mSubmitTv field and the click binding.
    view = Utils.findRequiredView(source, R.id.m_submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.m_submit_tv, "field 'mSubmitTv'", RoundTextView.class);
    submitTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkTypeList = null;
    target.mSubmitTv = null;

    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
