/*
 * Butter Knife binding: finds the style list and the submit button, routing button clicks to
 * target.onClick, and undoes both in unbind.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

public class AddModelStyleActivity_ViewBinding implements Unbinder {
  private AddModelStyleActivity target;

  private View mSubmitBtn;

  @UiThread
  public AddModelStyleActivity_ViewBinding(AddModelStyleActivity target) {
    // Binds against the window's decor view, so both ids must be in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddModelStyleActivity_ViewBinding(final AddModelStyleActivity target, View source) {
    this.target = target;

    target.mModelStyleList = Utils.findRequiredViewAsType(source, R.id.m_model_style_list, "field 'mModelStyleList'", RecyclerView.class);
    View view;
    // The button is kept in a field only so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.m_submit_btn, "method 'onClick'");
    mSubmitBtn = view;
    // DebouncingOnClickListener drops extra taps that arrive in quick succession, which stops
    // double submission of the style ids.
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
    AddModelStyleActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModelStyleList = null;

    // Removing the listener drops its reference to the activity held through target.
    mSubmitBtn.setOnClickListener(null);
    mSubmitBtn = null;
  }
}
