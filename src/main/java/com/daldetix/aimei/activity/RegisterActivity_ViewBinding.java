/*
 * Fills RegisterActivity's view fields, including those declared in SmsCodeActivity, from the
 * layout and routes the send-code and register buttons to onClick through debouncing listeners.
 * Each lookup uses ButterKnife's required-view helpers, so a missing id fails at bind time instead
 * of leaving a null field. unbind reverses both steps and may run only once.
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
 * Binds the sign-up form of RegisterActivity and routes the code and submit buttons to onClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View mSendCodeTvView;

  private View mRegistBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.m_code_et, "field 'mCodeEt'", EditText.class);
    // The view is held in a local and in a field so that unbind can later remove its listener; the
    // cast is a separate step so a type mismatch names the field.
    view = Utils.findRequiredView(source, R.id.m_send_code_tv, "field 'mSendCodeTv' and method 'onClick'");
    target.mSendCodeTv = Utils.castView(view, R.id.m_send_code_tv, "field 'mSendCodeTv'", TextView.class);
    mSendCodeTvView = view;
    // ButterKnife's debouncing listener ignores a further click until the current one has been
    // handled, on top of the activity's own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.m_password_et, "field 'mPasswordEt'", EditText.class);
    target.mRecommendEt = Utils.findRequiredViewAsType(source, R.id.m_recommend_et, "field 'mRecommendEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_regist_btn, "field 'mRegistBtn' and method 'onClick'");
    target.mRegistBtn = Utils.castView(view, R.id.m_regist_btn, "field 'mRegistBtn'", RoundTextView.class);
    mRegistBtnView = view;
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
    RegisterActivity target = this.target;
    // target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mSendCodeTv = null;
    target.mPasswordEt = null;
    target.mRecommendEt = null;
    target.mRegistBtn = null;

    // Listeners are removed so the buttons can no longer call into the unbound activity.
    mSendCodeTvView.setOnClickListener(null);
    mSendCodeTvView = null;
    mRegistBtnView.setOnClickListener(null);
    mRegistBtnView = null;
  }
}
