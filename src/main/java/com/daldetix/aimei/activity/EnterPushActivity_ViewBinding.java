/*
 * Connects EnterPushActivity's form to its layout. Text inputs and labels are assigned to the
 * activity's fields, and six rows or buttons get a click listener that calls target.onClick with
 * the tapped view. Each clickable view is also kept in a private field, because unbind removes
 * those listeners after clearing the activity's fields. The sex and work-city rows are only
 * listened to and have no activity field.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;

/**
 * Binds EnterPushActivity's form views and sends the clicks of the city, date, sex, job-type
 * and submit rows to target.onClick.
 */
public class EnterPushActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the binding has already been undone.
   */
  private EnterPushActivity target;

  /**
   * Each of the six view fields holds a clickable view only so unbind can remove its listener.
   */
  private View mEndTimeLineView;

  private View mSexLineView;

  private View mStartTimeLineView;

  private View mSubmintView;

  private View mWorkCityLineView;

  private View mWorkTypeLineView;

  @UiThread
  public EnterPushActivity_ViewBinding(EnterPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPushActivity_ViewBinding(final EnterPushActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.mEnterpriseNameEt = Utils.findRequiredViewAsType(source, R.id.m_enterprise_name_et, "field 'mEnterpriseNameEt'", EditText.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.m_address_tv, "field 'mAddressTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.m_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.m_end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mDurationEt = Utils.findRequiredViewAsType(source, R.id.m_duration_et, "field 'mDurationEt'", EditText.class);
    target.mPidType = Utils.findRequiredViewAsType(source, R.id.m_pid_type, "field 'mPidType'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.m_sex_tv, "field 'mSexTv'", TextView.class);
    target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.m_money_et, "field 'mMoneyEt'", EditText.class);
    target.mEnterPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_enterprise_phone_et, "field 'mEnterPhoneEt'", EditText.class);
    target.mNumEt = Utils.findRequiredViewAsType(source, R.id.m_num_et, "field 'mNumEt'", EditText.class);
    target.mDescribeEt = Utils.findRequiredViewAsType(source, R.id.m_describe_et, "field 'mDescribeEt'", EditText.class);
    target.mBtmLine = Utils.findRequiredViewAsType(source, R.id.m_btm_line, "field 'mBtmLine'", LinearLayout.class);
    target.mTravelEt = Utils.findRequiredViewAsType(source, R.id.m_travel_et, "field 'mTravelEt'", EditText.class);
    // Clickable views are found once as a plain View, then cast for the activity field and kept
    // for unbind. The message names both the field and the method, for a failed lookup.
    view = Utils.findRequiredView(source, R.id.m_end_time_line, "field 'mEndTimeLine' and method 'onClick'");
    target.mEndTimeLine = Utils.castView(view, R.id.m_end_time_line, "field 'mEndTimeLine'", LinearLayout.class);
    mEndTimeLineView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // handled its next message, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is bound for this row; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.m_sex_line, "method 'onClick'");
    mSexLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_start_time_line, "field 'mStartTimeLine' and method 'onClick'");
    target.mStartTimeLine = Utils.castView(view, R.id.m_start_time_line, "field 'mStartTimeLine'", LinearLayout.class);
    mStartTimeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All six listeners call the same onClick, and the view passed in is the only clue to which
    // row or button was tapped.
    view = Utils.findRequiredView(source, R.id.m_submint, "field 'mSubmint' and method 'onClick'");
    target.mSubmint = Utils.castView(view, R.id.m_submint, "field 'mSubmint'", RoundTextView.class);
    mSubmintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_work_city_line, "method 'onClick'");
    mWorkCityLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_work_type_line, "field 'mWorkTypeLine' and method 'onClick'");
    // This row is cast to RelativeLayout, unlike the LinearLayout rows above, so changing its type
    // in the layout breaks binding.
    target.mWorkTypeLine = Utils.castView(view, R.id.m_work_type_line, "field 'mWorkTypeLine'", RelativeLayout.class);
    mWorkTypeLineView = view;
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
    EnterPushActivity target = this.target;
    // Unbinding twice throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, including those backing the
    // clickable rows.
    target.mEnterpriseNameEt = null;
    target.mAddressTv = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mDurationEt = null;
    target.mPidType = null;
    target.mSexTv = null;
    target.mMoneyEt = null;
    target.mEnterPhoneEt = null;
    target.mNumEt = null;
    target.mDescribeEt = null;
    target.mBtmLine = null;
    target.mTravelEt = null;
    target.mEndTimeLine = null;
    target.mStartTimeLine = null;
    target.mSubmint = null;
    target.mWorkTypeLine = null;

    // Listeners are removed so the views no longer call back into the activity; the saved views
    // are then dropped too.
    mEndTimeLineView.setOnClickListener(null);
    mEndTimeLineView = null;
    mSexLineView.setOnClickListener(null);
    mSexLineView = null;
    mStartTimeLineView.setOnClickListener(null);
    mStartTimeLineView = null;
    mSubmintView.setOnClickListener(null);
    mSubmintView = null;
    mWorkCityLineView.setOnClickListener(null);
    mWorkCityLineView = null;
    mWorkTypeLineView.setOnClickListener(null);
    mWorkTypeLineView = null;
  }
}
