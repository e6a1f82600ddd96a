/*
 * Connects MyInfoActivity to its layout with ButterKnife. It fills the avatar, nickname, sex,
 * location and birthday views, the talent block and its three text fields, and attaches a listener
 * to six views that forwards each click to the activity's onClick. The clickable views are kept in
 * fields so unbind can remove their listeners after clearing the activity's view fields.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.daldetix.aimei.R;

/**
 * Binds the profile form of MyInfoActivity and routes its picker rows and avatar to onClick.
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View mAvatarImgView;

  private View mSexLineView;

  private View mLocationLineView;

  private View mBirthdayLineView;

  private View mOfferLineView;

  private View mStyleLineView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // The one-argument form looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is both a bound field and a click source, so it is found once and then cast;
    // castView throws if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.m_avatar_img, "field 'mAvatarImg' and method 'onClick'");
    target.mAvatarImg = Utils.castView(view, R.id.m_avatar_img, "field 'mAvatarImg'", CircleImageView.class);
    mAvatarImgView = view;
    // DebouncingOnClickListener hands the click to doClick, which forwards the clicked view so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNicenameEt = Utils.findRequiredViewAsType(source, R.id.m_nicename_et, "field 'mNicenameEt'", EditText.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.m_sex_tv, "field 'mSexTv'", TextView.class);
    // The sex, location and birthday rows are bound only for clicks; their values show in the
    // separate TextViews bound next to them.
    view = Utils.findRequiredView(source, R.id.m_sex_line, "method 'onClick'");
    mSexLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.m_location_tv, "field 'mLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_location_line, "method 'onClick'");
    mLocationLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.m_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_birthday_line, "method 'onClick'");
    mBirthdayLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The talent block and its three fields are bound whether or not the activity later shows
    // them.
    target.mTalentLine = Utils.findRequiredViewAsType(source, R.id.m_talent_line, "field 'mTalentLine'", LinearLayout.class);
    target.mWxNumberEt = Utils.findRequiredViewAsType(source, R.id.m_wx_number_et, "field 'mWxNumberEt'", EditText.class);
    target.mWxCoinEt = Utils.findRequiredViewAsType(source, R.id.m_wx_coin_et, "field 'mWxCoinEt'", EditText.class);
    target.mLiveCoinEt = Utils.findRequiredViewAsType(source, R.id.m_live_coin_et, "field 'mLiveCoinEt'", EditText.class);
    // The offer and style rows only open other screens through onClick.
    view = Utils.findRequiredView(source, R.id.m_offer_line, "method 'onClick'");
    mOfferLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_style_line, "method 'onClick'");
    mStyleLineView = view;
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
    MyInfoActivity target = this.target;
    // Throws on a second unbind because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine view fields are cleared so the activity no longer points at its views.
    target.mAvatarImg = null;
    target.mNicenameEt = null;
    target.mSexTv = null;
    target.mLocationTv = null;
    target.mBirthdayTv = null;
    target.mTalentLine = null;
    target.mWxNumberEt = null;
    target.mWxCoinEt = null;
    target.mLiveCoinEt = null;

    // Each stored view has its listener removed, since every listener captures target.
    mAvatarImgView.setOnClickListener(null);
    mAvatarImgView = null;
    mSexLineView.setOnClickListener(null);
    mSexLineView = null;
    mLocationLineView.setOnClickListener(null);
    mLocationLineView = null;
    mBirthdayLineView.setOnClickListener(null);
    mBirthdayLineView = null;
    mOfferLineView.setOnClickListener(null);
    mOfferLineView = null;
    mStyleLineView.setOnClickListener(null);
    mStyleLineView = null;
  }
}
