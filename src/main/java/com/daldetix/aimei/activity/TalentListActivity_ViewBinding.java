/*
 * Binds the talent list screen's views into fields of a TalentListActivity and routes clicks on
 * six views to that activity's single onClick method, using the ButterKnife support library. The
 * constructor looks up every view under a root view, assigns the typed fields, and installs
 * debouncing click listeners, keeping the clickable views here. unbind reverses this by nulling
 * the activity's fields, detaching each listener and dropping the views. It must be called at most
 * once after construction.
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

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound activity plus one View reference per click target, because the line views have
 * no field on the activity and unbind needs all six to remove their listeners.
 */
public class TalentListActivity_ViewBinding implements Unbinder {
  private TalentListActivity target;

  private View mTwoFollowBtnView;
  private View mOneFollowBtnView;
  private View mThreeFollowBtnView;
  private View mOneLineView;
  private View mTwoLineView;
  private View mThreeLineView;

  @UiThread
  public TalentListActivity_ViewBinding(TalentListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // hierarchy can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalentListActivity_ViewBinding(final TalentListActivity target, View source) {
    this.target = target;

    View view;
    target.mTwoHeard = Utils.findRequiredViewAsType(source, R.id.m_two_heard, "field 'mTwoHeard'", CircleImageView.class);
    target.mTwoName = Utils.findRequiredViewAsType(source, R.id.m_two_name, "field 'mTwoName'", TextView.class);
    target.mTwoCity = Utils.findRequiredViewAsType(source, R.id.m_two_city, "field 'mTwoCity'", TextView.class);
    // The follow button is both a typed field on the activity and a click target, so it is fetched
    // untyped first, then cast, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.m_two_follow_btn, "field 'mTwoFollowBtn' and method 'onClick'");
    target.mTwoFollowBtn = Utils.castView(view, R.id.m_two_follow_btn, "field 'mTwoFollowBtn'", RoundTextView.class);
    mTwoFollowBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending
    // on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOneHeard = Utils.findRequiredViewAsType(source, R.id.m_one_heard, "field 'mOneHeard'", CircleImageView.class);
    target.mOneName = Utils.findRequiredViewAsType(source, R.id.m_one_name, "field 'mOneName'", TextView.class);
    target.mOneCity = Utils.findRequiredViewAsType(source, R.id.m_one_city, "field 'mOneCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_one_follow_btn, "field 'mOneFollowBtn' and method 'onClick'");
    target.mOneFollowBtn = Utils.castView(view, R.id.m_one_follow_btn, "field 'mOneFollowBtn'", RoundTextView.class);
    mOneFollowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mThreeHeard = Utils.findRequiredViewAsType(source, R.id.m_three_heard, "field 'mThreeHeard'", CircleImageView.class);
    target.mThreeName = Utils.findRequiredViewAsType(source, R.id.m_three_name, "field 'mThreeName'", TextView.class);
    target.mThreeCity = Utils.findRequiredViewAsType(source, R.id.m_three_city, "field 'mThreeCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_three_follow_btn, "field 'mThreeFollowBtn' and method 'onClick'");
    target.mThreeFollowBtn = Utils.castView(view, R.id.m_three_follow_btn, "field 'mThreeFollowBtn'", RoundTextView.class);
    mThreeFollowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTalentList = Utils.findRequiredViewAsType(source, R.id.m_talent_list, "field 'mTalentList'", RecyclerView.class);
    // The three line views are only click targets with no activity field, so the binding's own
    // reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.m_one_line, "method 'onClick'");
    mOneLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_two_line, "method 'onClick'");
    mTwoLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_three_line, "method 'onClick'");
    mThreeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalentListActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call hit the check above.
    this.target = null;

    target.mTwoHeard = null;
    target.mTwoName = null;
    target.mTwoCity = null;
    target.mTwoFollowBtn = null;
    target.mOneHeard = null;
    target.mOneName = null;
    target.mOneCity = null;
    target.mOneFollowBtn = null;
    target.mThreeHeard = null;
    target.mThreeName = null;
    target.mThreeCity = null;
    target.mThreeFollowBtn = null;
    target.mTalentList = null;

    // Removing each listener stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbinding.
    mTwoFollowBtnView.setOnClickListener(null);
    mTwoFollowBtnView = null;
    mOneFollowBtnView.setOnClickListener(null);
    mOneFollowBtnView = null;
    mThreeFollowBtnView.setOnClickListener(null);
    mThreeFollowBtnView = null;
    mOneLineView.setOnClickListener(null);
    mOneLineView = null;
    mTwoLineView.setOnClickListener(null);
    mTwoLineView = null;
    mThreeLineView.setOnClickListener(null);
    mThreeLineView = null;
  }
}
