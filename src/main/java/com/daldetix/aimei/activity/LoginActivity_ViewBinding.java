/*
 * Finds the login screen's views under a root view, stores five of them in fields of the
 * LoginActivity target, and sends clicks on five views to the target's single onClick method. The
 * constructor does every lookup and attaches every listener in one pass. unbind reverses this by
 * clearing the target's fields and removing each listener. It works once per binding; a second
 * call throws.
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

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind checks for null to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * Kept here so that unbind can remove the listener without reading the activity's field.
   */
  private View mFindPasswordView;

  private View mLoginTvView;

  private View mRegistTvView;

  private View mWxLoginView;

  /**
   * The agreement view gets a click listener but no field on the target, so this is the only
   * reference kept for it.
   */
  private View mXieyiLineView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the helper throw; the quoted text names the
    // field in the error message.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.m_password_et, "field 'mPasswordEt'", EditText.class);
    // Looked up as a plain View because it both fills a typed field and takes a listener; the cast
    // then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.m_find_password, "field 'mFindPassword' and method 'onClick'");
    target.mFindPassword = Utils.castView(view, R.id.m_find_password, "field 'mFindPassword'", TextView.class);
    mFindPasswordView = view;
    // The debouncing listener drops clicks that follow each other quickly, so a double tap reaches
    // onClick once; the id of p0 tells the target which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.m_login_tv, "field 'mLoginTv'", RoundTextView.class);
    mLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_regist_tv, "field 'mRegistTv' and method 'onClick'");
    target.mRegistTv = Utils.castView(view, R.id.m_regist_tv, "field 'mRegistTv'", TextView.class);
    mRegistTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_wx_login, "field 'mWxLogin' and method 'onClick'");
    target.mWxLogin = Utils.castView(view, R.id.m_wx_login, "field 'mWxLogin'", ImageView.class);
    mWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_xieyi_line, "method 'onClick'");
    mXieyiLineView = view;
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
    LoginActivity target = this.target;
    // The first call sets target to null, so a second call throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mPasswordEt = null;
    target.mFindPassword = null;
    target.mLoginTv = null;
    target.mRegistTv = null;
    target.mWxLogin = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views
    // stop keeping it reachable.
    mFindPasswordView.setOnClickListener(null);
    mFindPasswordView = null;
    mLoginTvView.setOnClickListener(null);
    mLoginTvView = null;
    mRegistTvView.setOnClickListener(null);
    mRegistTvView = null;
    mWxLoginView.setOnClickListener(null);
    mWxLoginView = null;
    mXieyiLineView.setOnClickListener(null);
    mXieyiLineView = null;
  }
}
