/*
 * Routes SettingActivity's log-out button to onClick through a debouncing listener, without
 * storing any view on the activity; unbind clears the target and the listener and throws if it is
 * called twice.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

/**
 * Routes the log-out button of SettingActivity to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View mLoginOutBtnView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The button is looked up only to attach the click; a missing id fails at bind time.
    view = Utils.findRequiredView(source, R.id.m_login_out_btn, "method 'onClick'");
    mLoginOutBtnView = view;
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
    SettingActivity target = this.target;
    // target is cleared before the listener is removed, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    mLoginOutBtnView.setOnClickListener(null);
    mLoginOutBtnView = null;
  }
}
