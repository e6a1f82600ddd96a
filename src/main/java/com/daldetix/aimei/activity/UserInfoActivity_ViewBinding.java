/*
 * Binds the views of a user-profile layout into fields of a UserInfoActivity and sends taps on
 * four views to its onClick method. The constructor finds each view by resource id. It assigns the
 * typed fields and keeps the clickable views in its own fields. unbind later clears the activity's
 * fields and removes those listeners. Construction must run after the activity's content is set,
 * because every lookup is required and throws if the view is missing. unbind may run only once per
 * instance.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daldetix.aimei.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener. mBackRelaView, mFllowBtnView and
   * mWxLineView serve the same purpose, though those three have no field in the activity.
   */
  private View mPrivateBtnView;

  private View mBackRelaView;

  private View mFllowBtnView;

  private View mWxLineView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is the search root, so any view in the activity's whole window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // type. The quoted text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.m_toolbar, "field 'mToolBar'", LinearLayout.class);
    target.mBackBg = Utils.findRequiredViewAsType(source, R.id.m_back_bg, "field 'mBackBg'", RoundRelativeLayout.class);
    target.mTool = Utils.findRequiredViewAsType(source, R.id.m_tool, "field 'mTool'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
    target.mUserBanner = Utils.findRequiredViewAsType(source, R.id.m_user_banner, "field 'mUserBanner'", Banner.class);
    target.mHeardImg = Utils.findRequiredViewAsType(source, R.id.m_heard_img, "field 'mHeardImg'", CircleImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.m_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserFansTv = Utils.findRequiredViewAsType(source, R.id.m_user_fans_tv, "field 'mUserFansTv'", TextView.class);
    target.mFllowTv = Utils.findRequiredViewAsType(source, R.id.m_fllow_tv, "field 'mFllowTv'", TextView.class);
    target.mFllowImg = Utils.findRequiredViewAsType(source, R.id.m_follow_img, "field 'mFllowImg'", ImageView.class);
    // This view is both a field and a click target. It is first found untyped, then cast for the
    // field, and the raw view is kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.m_private_btn, "field 'mPrivateBtn' and method 'onClick'");
    target.mPrivateBtn = Utils.castView(view, R.id.m_private_btn, "field 'mPrivateBtn'", RelativeLayout.class);
    mPrivateBtnView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a reset posted
    // to the main thread has run, so a quick double tap gives one call. Every clickable view
    // forwards the tapped view, so onClick can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.m_tab_view, "field 'mTabView'", SlidingTabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.m_back, "field 'mBack'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mImageImgeWatcher = Utils.findRequiredViewAsType(source, R.id.m_image_imgeWatcher, "field 'mImageImgeWatcher'", ImageWatcher.class);
    target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.m_bottom, "field 'mBottomLine'", LinearLayout.class);
    // Found only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.m_back_rela, "method 'onClick'");
    mBackRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_fllow_btn, "method 'onClick'");
    mFllowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_wx_line, "method 'onClick'");
    mWxLineView = view;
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
    UserInfoActivity target = this.target;
    // After the first unbind target is null, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mBackBg = null;
    target.mTool = null;
    target.mTitle = null;
    target.mUserBanner = null;
    target.mHeardImg = null;
    target.mUserNameTv = null;
    target.mUserFansTv = null;
    target.mFllowTv = null;
    target.mFllowImg = null;
    target.mPrivateBtn = null;
    target.mTabView = null;
    target.appBarLayout = null;
    target.mViewPager = null;
    target.mBack = null;
    target.collapsingToolbarLayout = null;
    target.mImageImgeWatcher = null;
    target.mBottomLine = null;

    // Each anonymous listener holds the activity. Removing them stops these views from keeping the
    // activity reachable.
    mPrivateBtnView.setOnClickListener(null);
    mPrivateBtnView = null;
    mBackRelaView.setOnClickListener(null);
    mBackRelaView = null;
    mFllowBtnView.setOnClickListener(null);
    mFllowBtnView = null;
    mWxLineView.setOnClickListener(null);
    mWxLineView = null;
  }
}
