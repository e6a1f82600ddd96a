/*
 * Butter Knife binding: finds three required views in the given root, assigns them to the activity
 * fields, and clears them on unbind.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the root of the whole window, so every id below must exist somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is not a TextView.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.m_version_tv, "field 'mVersionTv'", TextView.class);
    target.mKfWechatImg = Utils.findRequiredViewAsType(source, R.id.m_kf_wechat_img, "field 'mKfWechatImg'", ImageView.class);
    target.mKfWechatTv = Utils.findRequiredViewAsType(source, R.id.m_kf_wechat_tv, "field 'mKfWechatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;
    target.mKfWechatImg = null;
    target.mKfWechatTv = null;
  }
}
