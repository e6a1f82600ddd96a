/*
 * Wires the views of a MeFragment layout into the fragment and sends their taps to it. The
 * constructor looks each view up by id in the given root and stores twelve of them in the
 * fragment's fields. It gives thirteen of them a debouncing click listener that calls the
 * fragment's single onClick with the tapped view. The click views are also kept in private fields,
 * so that unbind, called at most once after construction, can detach those listeners and clear
 * both the fragment's fields and its own.
 */
package com.daldetix.aimei.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.daldetix.aimei.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a repeated
   * call.
   */
  private MeFragment target;

  /**
   * References to the clickable views, held so unbind can remove their listeners; views bound only
   * to onClick, such as the detail row, have no fragment field and would otherwise be unreachable.
   */
  private View heardImgView;
  private View withdrawalLineView;
  private View myPhoneRelaView;
  private View detailRelaView;
  private View coinLineView;
  private View myFllowLineView;
  private View myFansLineView;
  private View buyRecordRelaView;
  private View myInfoRelaView;
  private View checkInRelaView;
  private View busCoopRelaView;
  private View aboutRelaView;
  private View shareRelaView;

  /**
   * Must run on the main thread. Each lookup throws if the id is absent from source, and each
   * typed lookup also throws if the view is not of the declared class; the quoted description
   * names the field or method in that error message.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The header image is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.m_heard_img, "field 'mHeardImg' and method 'onClick'");
    target.mHeardImg = Utils.castView(view, R.id.m_heard_img, "field 'mHeardImg'", CircleImageView.class);
    heardImgView = view;
    // The debouncing listener drops further clicks until it is re-enabled on a later main-thread
    // pass, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards to the same onClick, so the fragment must tell rows apart by the
        // clicked view's id.
        target.onClick(clicked);
      }
    });
    // Display-only views are assigned straight to the fragment with no listener.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitleTv'", TextView.class);
    target.mInvitationCode = Utils.findRequiredViewAsType(source, R.id.m_invitation_code, "field 'mInvitationCode'", TextView.class);
    target.mMyfllowTv = Utils.findRequiredViewAsType(source, R.id.m_myfllow_tv, "field 'mMyfllowTv'", TextView.class);
    target.mHeradRela = Utils.findRequiredViewAsType(source, R.id.m_herad_rela, "field 'mHeradRela'", RelativeLayout.class);
    target.mAimeiBalanceTv = Utils.findRequiredViewAsType(source, R.id.m_aimei_balance_tv, "field 'mAimeiBalanceTv'", TextView.class);
    target.mFansTv = Utils.findRequiredViewAsType(source, R.id.m_fans_tv, "field 'mFansTv'", TextView.class);
    target.mAllBlanceTv = Utils.findRequiredViewAsType(source, R.id.m_all_blance_tv, "field 'mAllBlanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_withdrawal_line, "field 'mWithdrawalLine' and method 'onClick'");
    target.mWithdrawalLine = Utils.castView(view, R.id.m_withdrawal_line, "field 'mWithdrawalLine'", RoundLinearLayout.class);
    withdrawalLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_myphone_rela, "field 'mMyPhoneRela' and method 'onClick'");
    target.mMyPhoneRela = Utils.castView(view, R.id.m_myphone_rela, "field 'mMyPhoneRela'", LinearLayout.class);
    myPhoneRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // mTixinRela is bound as a field only and gets no click handling.
    target.mTixinRela = Utils.findRequiredViewAsType(source, R.id.m_tixin_rela, "field 'mTixinRela'", RelativeLayout.class);
    // From here on the views are click targets only; the fragment gets no reference to them, so
    // the private fields are their only holders.
    view = Utils.findRequiredView(source, R.id.m_detail_rela, "method 'onClick'");
    detailRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_coin_line, "method 'onClick'");
    coinLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_myfllow_line, "method 'onClick'");
    myFllowLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_myfans_line, "method 'onClick'");
    myFansLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_buy_record_rela, "method 'onClick'");
    buyRecordRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_myinfo_rela, "method 'onClick'");
    myInfoRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_check_in_rela, "method 'onClick'");
    checkInRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_bus_coop_rela, "method 'onClick'");
    busCoopRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_about_rela, "method 'onClick'");
    aboutRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share_rela, "method 'onClick'");
    shareRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call it. Calling it twice throws IllegalStateException,
   * because target is cleared before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above instead of touching views
    // already released.
    this.target = null;

    // Nulling the fragment fields drops its hold on the view hierarchy; after this the fragment
    // must not use them until a new binding is made.
    target.mHeardImg = null;
    target.mNameTv = null;
    target.mTitleTv = null;
    target.mInvitationCode = null;
    target.mMyfllowTv = null;
    target.mHeradRela = null;
    target.mAimeiBalanceTv = null;
    target.mFansTv = null;
    target.mAllBlanceTv = null;
    target.mWithdrawalLine = null;
    target.mMyPhoneRela = null;
    target.mTixinRela = null;

    // Removing each listener stops later taps from reaching a fragment whose views are released;
    // each private reference is then cleared as well.
    heardImgView.setOnClickListener(null);
    heardImgView = null;
    withdrawalLineView.setOnClickListener(null);
    withdrawalLineView = null;
    myPhoneRelaView.setOnClickListener(null);
    myPhoneRelaView = null;
    detailRelaView.setOnClickListener(null);
    detailRelaView = null;
    coinLineView.setOnClickListener(null);
    coinLineView = null;
    myFllowLineView.setOnClickListener(null);
    myFllowLineView = null;
    myFansLineView.setOnClickListener(null);
    myFansLineView = null;
    buyRecordRelaView.setOnClickListener(null);
    buyRecordRelaView = null;
    myInfoRelaView.setOnClickListener(null);
    myInfoRelaView = null;
    checkInRelaView.setOnClickListener(null);
    checkInRelaView = null;
    busCoopRelaView.setOnClickListener(null);
    busCoopRelaView = null;
    aboutRelaView.setOnClickListener(null);
    aboutRelaView = null;
    shareRelaView.setOnClickListener(null);
    shareRelaView = null;
  }
}
