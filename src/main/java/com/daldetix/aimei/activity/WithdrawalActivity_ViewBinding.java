/*
 * Connects WithdrawalActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id in the given root view, casts the view to the field's type and
 * stores it on the activity; the three clickable views get listeners that forward to the
 * activity's onClick. unbind reverses all of this and may be called only once.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.daldetix.aimei.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View view7f080260;

  private View view7f080263;

  private View view7f080227;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Without an explicit root, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field and method when the layout lacks the
    // id, so a renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.m_with_moey_btn, "field 'mWithMoeyBtn' and method 'onClick'");
    target.mWithMoeyBtn = Utils.castView(view, R.id.m_with_moey_btn, "field 'mWithMoeyBtn'", TextView.class);
    view7f080260 = view;
    // The debouncing listener ignores clicks that follow too closely on one another before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCashType = Utils.findRequiredViewAsType(source, R.id.m_cash_type, "field 'mCashType'", ImageView.class);
    target.mCashName = Utils.findRequiredViewAsType(source, R.id.m_cash_name, "field 'mCashName'", TextView.class);
    target.mVotestotalTv = Utils.findRequiredViewAsType(source, R.id.m_votestotal_tv, "field 'mVotestotalTv'", TextView.class);
    target.mVotesTv = Utils.findRequiredViewAsType(source, R.id.m_votes_tv, "field 'mVotesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_with_type_line, "field 'mWithTypeLine' and method 'onClick'");
    target.mWithTypeLine = Utils.castView(view, R.id.m_with_type_line, "field 'mWithTypeLine'", RoundRelativeLayout.class);
    view7f080263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.m_money_et, "field 'mMoneyEt'", EditText.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.m_money_tv, "field 'mMoneyTv'", TextView.class);
    target.mCashMin = Utils.findRequiredViewAsType(source, R.id.m_cash_min, "field 'mCashMin'", TextView.class);
    // The submit view has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.m_submit_tv, "method 'onClick'");
    view7f080227 = view;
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
    WithdrawalActivity target = this.target;
    // A second call throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithMoeyBtn = null;
    target.mCashType = null;
    target.mCashName = null;
    target.mVotestotalTv = null;
    target.mVotesTv = null;
    target.mWithTypeLine = null;
    target.mMoneyEt = null;
    target.mMoneyTv = null;
    target.mCashMin = null;

    // The listeners are removed so the views no longer point back to the cleared activity.
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
    view7f080263.setOnClickListener(null);
    view7f080263 = null;
    view7f080227.setOnClickListener(null);
    view7f080227 = null;
  }
}
