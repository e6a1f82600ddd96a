/*
 * Wires ImageLookActivity's views to its fields. The constructor looks up each required view under
 * the source view, assigns it to the matching activity field and sends clicks on the like and
 * comment rows to the activity's onClick. unbind reverses this by nulling the fields and detaching
 * both click listeners, and it may run only once.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.daldetix.aimei.view.NoScrollViewPager;

public class ImageLookActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a second unbind then fails.
   */
  private ImageLookActivity target;

  /**
   * The two clickable rows are kept here so unbind can remove the listeners set on them.
   */
  private View likeLineView;
  private View commentLineView;

  @UiThread
  public ImageLookActivity_ViewBinding(ImageLookActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageLookActivity_ViewBinding(final ImageLookActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // or the view has a different type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
    target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.m_like_img, "field 'mLikeImg'", ImageView.class);
    target.mLikeNumberTv = Utils.findRequiredViewAsType(source, R.id.m_like_number_tv, "field 'mLikeNumberTv'", TextView.class);
    target.mComentNumberTv = Utils.findRequiredViewAsType(source, R.id.m_comment_number_tv, "field 'mComentNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_like_line, "field 'mLikeLine' and method 'onClick'");
    target.mLikeLine = Utils.castView(view, R.id.m_like_line, "field 'mLikeLine'", LinearLayout.class);
    likeLineView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap runs the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_comment_line, "field 'mCommentLine' and method 'onClick'");
    target.mCommentLine = Utils.castView(view, R.id.m_comment_line, "field 'mCommentLine'", LinearLayout.class);
    commentLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.m_bottom_line, "field 'mBottomLine'", LinearLayout.class);
    target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.m_comment_et, "field 'mCommentEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageLookActivity target = this.target;
    // Fails fast on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTitle = null;
    target.mLikeImg = null;
    target.mLikeNumberTv = null;
    target.mComentNumberTv = null;
    target.mLikeLine = null;
    target.mCommentLine = null;
    target.mBottomLine = null;
    target.mCommentEt = null;

    likeLineView.setOnClickListener(null);
    likeLineView = null;
    commentLineView.setOnClickListener(null);
    commentLineView = null;
  }
}
