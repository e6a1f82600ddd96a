/*
 * Fills BusinessCooperationActivity's image and text fields with views found under a root view,
 * and unbind clears them again. Both lookups are required, so binding only works once the
 * activity's layout is in place.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

/**
 * Binds the contact WeChat image and number of BusinessCooperationActivity.
 */
public class BusinessCooperationActivity_ViewBinding implements Unbinder {
  private BusinessCooperationActivity target;

  @UiThread
  public BusinessCooperationActivity_ViewBinding(BusinessCooperationActivity target) {
    // The window's decor view is the root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCooperationActivity_ViewBinding(final BusinessCooperationActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here instead of leaving the field null.
    target.mWechatImg = Utils.findRequiredViewAsType(source, R.id.m_wechat_img, "field 'mWechatImg'", ImageView.class);
    target.mWechatTv = Utils.findRequiredViewAsType(source, R.id.m_wechat_tv, "field 'mWechatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCooperationActivity target = this.target;
    // Unbinding twice throws; target is cleared first so the same binding can never clear the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechatImg = null;
    target.mWechatTv = null;
  }
}
