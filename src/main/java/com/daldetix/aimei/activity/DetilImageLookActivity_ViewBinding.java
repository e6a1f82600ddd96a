/*
 * Binds the image viewer's pager, title, like and comment views, comment box and bottom bar to
 * DetilImageLookActivity fields, and sends taps on the like and comment rows to its onClick. Each
 * required view is looked up by id under the source view, with the decor view as the default root,
 * and a missing or wrong-typed view fails at bind time. The two clickable rows are also kept in
 * fields of their own, so unbind can remove their listeners after clearing the activity's fields.
 * unbind may run only once.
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

public class DetilImageLookActivity_ViewBinding implements Unbinder {
  private DetilImageLookActivity target;

  private View mLikeLineView;
  private View mCommentLineView;

  @UiThread
  public DetilImageLookActivity_ViewBinding(DetilImageLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetilImageLookActivity_ViewBinding(final DetilImageLookActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
    target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.m_like_img, "field 'mLikeImg'", ImageView.class);
    target.mLikeNumberTv = Utils.findRequiredViewAsType(source, R.id.m_like_number_tv, "field 'mLikeNumberTv'", TextView.class);
    target.mComentNumberTv = Utils.findRequiredViewAsType(source, R.id.m_comment_number_tv, "field 'mComentNumberTv'", TextView.class);
    // The same found view is cast into the field and given the listener, so mLikeLine and the
    // click target are one view.
    view = Utils.findRequiredView(source, R.id.m_like_line, "field 'mLikeLine' and method 'onClick'");
    target.mLikeLine = Utils.castView(view, R.id.m_like_line, "field 'mLikeLine'", LinearLayout.class);
    mLikeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_comment_line, "field 'mCommentLine' and method 'onClick'");
    target.mCommentLine = Utils.castView(view, R.id.m_comment_line, "field 'mCommentLine'", LinearLayout.class);
    mCommentLineView = view;
    // Both rows share the activity's onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.m_comment_et, "field 'mCommentEt'", EditText.class);
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.m_bottom_line, "field 'mBottomLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetilImageLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mViewPager = null;
    target.mTitle = null;
    target.mLikeImg = null;
    target.mLikeNumberTv = null;
    target.mComentNumberTv = null;
    target.mLikeLine = null;
    target.mCommentLine = null;
    target.mCommentEt = null;
    target.mBottomLine = null;

    // The listeners hold the activity, so they are detached before the saved views are dropped.
    mLikeLineView.setOnClickListener(null);
    mLikeLineView = null;
    mCommentLineView.setOnClickListener(null);
    mCommentLineView = null;
  }
}
