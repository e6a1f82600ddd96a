/*
 * Connects the two choice rows of CheckInActivity to its onClick through debouncing listeners.
 * Both views are kept so unbind can detach the listeners; a second unbind call throws.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  private View view76a;

  private View view6ba;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    // Only a click source, with no field on the activity. If the id is missing from the layout,
    // binding throws right away.
    view = Utils.findRequiredView(source, R.id.m_qiye_line, "method 'onClick'");
    view76a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_daren_line, "method 'onClick'");
    view6ba = view;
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
    CheckInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity has no bound fields, so unbind only detaches and drops the two listeners.
    view76a.setOnClickListener(null);
    view76a = null;
    view6ba.setOnClickListener(null);
    view6ba = null;
  }
}
