/*
 * Connects WorkListActivity's mWorkList field to the view with id m_work_list and clears it again
 * on unbind; the one-argument constructor searches the activity's whole window.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

public class WorkListActivity_ViewBinding implements Unbinder {
  private WorkListActivity target;

  @UiThread
  public WorkListActivity_ViewBinding(WorkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkListActivity_ViewBinding(WorkListActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks m_work_list or if that view is not a RecyclerView.
    target.mWorkList = Utils.findRequiredViewAsType(source, R.id.m_work_list, "field 'mWorkList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkListActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkList = null;
  }
}
