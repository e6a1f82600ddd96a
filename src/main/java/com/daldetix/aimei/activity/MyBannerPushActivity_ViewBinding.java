/*
 * Connects MyBannerPushActivity to its layout with ButterKnife: it fills the image grid field and
 * sends add-button clicks to the activity's onClick, and unbind undoes both.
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

/**
 * Binds the banner image grid of MyBannerPushActivity and routes the add button to onClick.
 */
public class MyBannerPushActivity_ViewBinding implements Unbinder {
  private MyBannerPushActivity target;

  private View mAddImgBtnView;

  @UiThread
  public MyBannerPushActivity_ViewBinding(MyBannerPushActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBannerPushActivity_ViewBinding(final MyBannerPushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type, so the layout id
    // and field type must match.
    target.mImageRecy = Utils.findRequiredViewAsType(source, R.id.m_image_recy, "field 'mImageRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_add_img_btn, "method 'onClick'");
    mAddImgBtnView = view;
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
    MyBannerPushActivity target = this.target;
    // A second unbind call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageRecy = null;

    // Clearing the listener drops its captured reference to the activity.
    mAddImgBtnView.setOnClickListener(null);
    mAddImgBtnView = null;
  }
}
