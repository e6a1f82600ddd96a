/*
 * Connects MyModelOfferActivity to its layout by looking up the offer list and the add button in
 * the given root view. It stores the list in the activity's field and routes button clicks to the
 * activity's onClick; unbind undoes both.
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

public class MyModelOfferActivity_ViewBinding implements Unbinder {
  private MyModelOfferActivity target;

  /**
   * Kept so unbind can detach the click listener, since the activity has no field for this button.
   */
  private View mAddOfferjobBtnView;

  @UiThread
  public MyModelOfferActivity_ViewBinding(MyModelOfferActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyModelOfferActivity_ViewBinding(final MyModelOfferActivity target, View source) {
    this.target = target;

    View view;
    target.mMyModelofferList = Utils.findRequiredViewAsType(source, R.id.m_my_modeloffer_list, "field 'mMyModelofferList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_add_offerjob_btn, "method 'onClick'");
    mAddOfferjobBtnView = view;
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
    MyModelOfferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyModelofferList = null;

    mAddOfferjobBtnView.setOnClickListener(null);
    mAddOfferjobBtnView = null;
  }
}
