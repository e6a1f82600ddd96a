/*
 * Connects an activity's views to its fields and click handling, in the shape of a Butter Knife
 * generated binder. The constructor finds each required view by id inside a root view and casts it
 * into the matching field of the target. For eight of these views it also installs a debouncing
 * click listener that forwards to target.onClick. It keeps those eight views in its own fields so
 * that unbind can later null every target field, detach each listener and drop the references. The
 * constructor must run before the target's fields are used, and unbind may run only once.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;

public class EnterPriseCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private EnterPriseCertificationActivity target;

  /**
   * Separate handles to the eight clickable views. unbind nulls the target's fields first, so
   * these are what it still holds to remove each listener.
   */
  private View typeTvLineView;
  private View establishtimeLineView;
  private View cardZView;
  private View cardFView;
  private View cardScView;
  private View cardBusinessView;
  private View agreenImgView;
  private View btmLineView;

  @UiThread
  public EnterPriseCertificationActivity_ViewBinding(EnterPriseCertificationActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPriseCertificationActivity_ViewBinding(final EnterPriseCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only feeds that error message.
    target.mEnterpriseNameEt = Utils.findRequiredViewAsType(source, R.id.m_enterprise_name_et, "field 'mEnterpriseNameEt'", EditText.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.m_type_tv, "field 'mTypeTv'", TextView.class);
    // Looked up once with findRequiredView and cast separately, because the same view serves as
    // both the field and the click source.
    view = Utils.findRequiredView(source, R.id.m_type_tv_line, "field 'mTypeTvLine' and method 'onClick'");
    target.mTypeTvLine = Utils.castView(view, R.id.m_type_tv_line, "field 'mTypeTvLine'", RelativeLayout.class);
    typeTvLineView = view;
    // The debouncing listener lets one tap through and ignores taps that arrive before it
    // re-enables itself, so a quick double tap does not reach onClick twice. Every listener here
    // calls the same target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.m_mobile_et, "field 'mMobileEt'", EditText.class);
    target.mEnterpriseBusinessEt = Utils.findRequiredViewAsType(source, R.id.m_enterprise_business_et, "field 'mEnterpriseBusinessEt'", EditText.class);
    target.mEstablishtimeTv = Utils.findRequiredViewAsType(source, R.id.m_establishtime_tv, "field 'mEstablishtimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_establishtime_line, "field 'mEstablishtimeLine' and method 'onClick'");
    target.mEstablishtimeLine = Utils.castView(view, R.id.m_establishtime_line, "field 'mEstablishtimeLine'", RelativeLayout.class);
    establishtimeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_card_z, "field 'mCardZ' and method 'onClick'");
    target.mCardZ = Utils.castView(view, R.id.m_card_z, "field 'mCardZ'", ImageView.class);
    cardZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_card_f, "field 'mCardF' and method 'onClick'");
    target.mCardF = Utils.castView(view, R.id.m_card_f, "field 'mCardF'", ImageView.class);
    cardFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_card_sc, "field 'mCardSc' and method 'onClick'");
    target.mCardSc = Utils.castView(view, R.id.m_card_sc, "field 'mCardSc'", ImageView.class);
    cardScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two layouts, like mSubmint below, are bound without a listener, so this binder routes
    // no clicks from them.
    target.mMyCardInfoLine = Utils.findRequiredViewAsType(source, R.id.m_my_card_info_line, "field 'mMyCardInfoLine'", LinearLayout.class);
    target.mBusinessLiceseLine = Utils.findRequiredViewAsType(source, R.id.m_business_licese_line, "field 'mBusinessLiceseLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_card_business, "field 'mCardBusiness' and method 'onClick'");
    target.mCardBusiness = Utils.castView(view, R.id.m_card_business, "field 'mCardBusiness'", ImageView.class);
    cardBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNotesEt = Utils.findRequiredViewAsType(source, R.id.m_notes_et, "field 'mNotesEt'", EditText.class);
    target.mTextNumber = Utils.findRequiredViewAsType(source, R.id.m_text_number, "field 'mTextNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_agreen_img, "field 'mAgreenImg' and method 'onClick'");
    target.mAgreenImg = Utils.castView(view, R.id.m_agreen_img, "field 'mAgreenImg'", ImageView.class);
    agreenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSubmint = Utils.findRequiredViewAsType(source, R.id.m_submint, "field 'mSubmint'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.m_btm_line, "field 'mBtmLine' and method 'onClick'");
    target.mBtmLine = Utils.castView(view, R.id.m_btm_line, "field 'mBtmLine'", LinearLayout.class);
    btmLineView = view;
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
    EnterPriseCertificationActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binder no longer holds the activity.
    this.target = null;

    // After these resets the activity must not touch its view fields, since each one is null.
    target.mEnterpriseNameEt = null;
    target.mTypeTv = null;
    target.mTypeTvLine = null;
    target.mMobileEt = null;
    target.mEnterpriseBusinessEt = null;
    target.mEstablishtimeTv = null;
    target.mEstablishtimeLine = null;
    target.mCardZ = null;
    target.mCardF = null;
    target.mCardSc = null;
    target.mMyCardInfoLine = null;
    target.mBusinessLiceseLine = null;
    target.mCardBusiness = null;
    target.mNotesEt = null;
    target.mTextNumber = null;
    target.mAgreenImg = null;
    target.mSubmint = null;
    target.mBtmLine = null;

    // Each listener captures the final target, so detaching it removes the view's reference to the
    // activity; the view handle is then dropped too.
    typeTvLineView.setOnClickListener(null);
    typeTvLineView = null;
    establishtimeLineView.setOnClickListener(null);
    establishtimeLineView = null;
    cardZView.setOnClickListener(null);
    cardZView = null;
    cardFView.setOnClickListener(null);
    cardFView = null;
    cardScView.setOnClickListener(null);
    cardScView = null;
    cardBusinessView.setOnClickListener(null);
    cardBusinessView = null;
    agreenImgView.setOnClickListener(null);
    agreenImgView = null;
    btmLineView.setOnClickListener(null);
    btmLineView = null;
  }
}
