/*
 * Binds FindPWActivity's phone, code and new-password inputs, plus the send-code text and submit
 * button, whose clicks both go to target.onClick. The two clickable views are also kept in private
 * fields, so unbind can take their listeners off after clearing the activity's fields.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;

/**
 * Binds the password-reset form of FindPWActivity and routes the code and submit buttons to onClick.
 */
public class FindPWActivity_ViewBinding implements Unbinder {
  private FindPWActivity target;

  /**
   * Held only for unbind, which needs the view to remove its listener.
   */
  private View mSendCodeTvView;

  private View mSubmitBtnView;

  @UiThread
  public FindPWActivity_ViewBinding(FindPWActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPWActivity_ViewBinding(final FindPWActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.m_code_et, "field 'mCodeEt'", EditText.class);
    // Looked up once as a View; the cast below fills the activity field, and the same view gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.m_send_code_tv, "field 'mSendCodeTv' and method 'onClick'");
    target.mSendCodeTv = Utils.castView(view, R.id.m_send_code_tv, "field 'mSendCodeTv'", TextView.class);
    mSendCodeTvView = view;
    // The debouncing listener ignores a repeat click that comes before the main thread handles its
    // next message, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.m_password_et, "field 'mPasswordEt'", EditText.class);
    // A missing id, or a view that is not a RoundTextView, throws here.
    view = Utils.findRequiredView(source, R.id.m_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.m_submit_btn, "field 'mSubmitBtn'", RoundTextView.class);
    mSubmitBtnView = view;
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
    FindPWActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mSendCodeTv = null;
    target.mPasswordEt = null;
    target.mSubmitBtn = null;

    // Listeners are removed after the fields are cleared; each view is then dropped so the binding
    // keeps no view alive.
    mSendCodeTvView.setOnClickListener(null);
    mSendCodeTvView = null;
    mSubmitBtnView.setOnClickListener(null);
    mSubmitBtnView = null;
  }
}
