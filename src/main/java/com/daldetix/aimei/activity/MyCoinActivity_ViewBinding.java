/*
 * Connects MyCoinActivity to its layout with ButterKnife: it fills the balance text and package
 * grid fields and attaches the same onClick forwarding to both pay buttons, keeping those buttons
 * in fields so unbind can detach them.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

/**
 * Binds the balance, the package list and the two pay buttons of MyCoinActivity.
 */
public class MyCoinActivity_ViewBinding implements Unbinder {
  private MyCoinActivity target;

  private View mAliPayBtnView;

  private View mWxPayBtnView;

  @UiThread
  public MyCoinActivity_ViewBinding(MyCoinActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinActivity_ViewBinding(final MyCoinActivity target, View source) {
    this.target = target;

    View view;
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.m_balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mPayRecy = Utils.findRequiredViewAsType(source, R.id.m_pay_recy, "field 'mPayRecy'", RecyclerView.class);
    // Both buttons call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.m_ali_pay_btn, "method 'onClick'");
    mAliPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_wx_pay_btn, "method 'onClick'");
    mWxPayBtnView = view;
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
    MyCoinActivity target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.mBalanceTv = null;
    target.mPayRecy = null;

    // Listeners are removed because each one captures target.
    mAliPayBtnView.setOnClickListener(null);
    mAliPayBtnView = null;
    mWxPayBtnView.setOnClickListener(null);
    mWxPayBtnView = null;
  }
}
