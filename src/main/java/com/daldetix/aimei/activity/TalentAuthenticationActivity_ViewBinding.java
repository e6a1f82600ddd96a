/*
 * Connects the views of a talent authentication form to the fields of TalentAuthenticationActivity
 * and sends taps on eight of them to the activity's single onClick method. The two-argument
 * constructor looks up each view by id under source, casts it to the field's declared type and
 * stores it in the activity. Each view that also takes taps is kept in a private field here as
 * well. unbind reverses this once: it nulls the activity's fields, detaches those eight listeners
 * and forgets the activity, so a second call fails.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.daldetix.aimei.R;

public class TalentAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null and uses that null as its
   * already-unbound marker.
   */
  private TalentAuthenticationActivity target;

  /**
   * Each private View field holds one tappable view, so unbind can still remove its listener after
   * the activity's own field has been nulled.
   */
  private View submintView;

  private View birthdayLineView;

  private View modelTypeLineView;

  private View workingLineView;

  private View cardZView;

  private View cardFView;

  private View cardScView;

  private View agreenImgView;

  /**
   * Binds against the window's decor view, the root of everything the activity has inflated, so
   * any id in its content can be found.
   */
  @UiThread
  public TalentAuthenticationActivity_ViewBinding(TalentAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's findRequiredView throws if an id is missing under source, and castView throws if
   * the view is not of the expected class; the quoted strings name the field and method for that
   * message. Fields are assigned in order, so a failure part-way leaves the earlier ones already
   * set on target.
   */
  @UiThread
  public TalentAuthenticationActivity_ViewBinding(final TalentAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // A tappable view is fetched untyped first, so the same reference can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.m_submint, "field 'mSubmint' and method 'onClick'");
    target.mSubmint = Utils.castView(view, R.id.m_submint, "field 'mSubmint'", RoundTextView.class);
    submintView = view;
    // DebouncingOnClickListener drops further taps until the main thread has moved past the one
    // being handled, so a quick double tap reaches doClick once. Every listener here forwards to
    // the same onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no tap handling are looked up and cast in one step and are not kept for unbind.
    target.mBtmLine = Utils.findRequiredViewAsType(source, R.id.m_btm_line, "field 'mBtmLine'", LinearLayout.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.m_name_et, "field 'mNameEt'", EditText.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.m_birthday, "field 'mBirthday'", TextView.class);
    // For the birthday, model type and working city rows, the whole row takes the tap. The
    // TextViews inside them are bound as plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.m_birthday_line, "field 'mBirthdayLine' and method 'onClick'");
    target.mBirthdayLine = Utils.castView(view, R.id.m_birthday_line, "field 'mBirthdayLine'", RelativeLayout.class);
    birthdayLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mModelTypeTv = Utils.findRequiredViewAsType(source, R.id.m_model_type_tv, "field 'mModelTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_model_type_line, "field 'mModelTypeLine' and method 'onClick'");
    target.mModelTypeLine = Utils.castView(view, R.id.m_model_type_line, "field 'mModelTypeLine'", RelativeLayout.class);
    modelTypeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCmEt = Utils.findRequiredViewAsType(source, R.id.m_cm_et, "field 'mCmEt'", EditText.class);
    target.mKgEt = Utils.findRequiredViewAsType(source, R.id.m_kg_et, "field 'mKgEt'", EditText.class);
    target.mShoeSizeEt = Utils.findRequiredViewAsType(source, R.id.m_shoe_size_et, "field 'mShoeSizeEt'", EditText.class);
    target.mBustEt = Utils.findRequiredViewAsType(source, R.id.m_bust_et, "field 'mBustEt'", EditText.class);
    target.mTheWaistEt = Utils.findRequiredViewAsType(source, R.id.m_the_waist_et, "field 'mTheWaistEt'", EditText.class);
    target.mHiplineEt = Utils.findRequiredViewAsType(source, R.id.m_hipline_et, "field 'mHiplineEt'", EditText.class);
    target.mHairColorEt = Utils.findRequiredViewAsType(source, R.id.m_hair_color_et, "field 'mHairColorEt'", EditText.class);
    target.mWorkingCityTv = Utils.findRequiredViewAsType(source, R.id.m_working_city_tv, "field 'mWorkingCityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_working_line, "field 'mWorkingLine' and method 'onClick'");
    target.mWorkingLine = Utils.castView(view, R.id.m_working_line, "field 'mWorkingLine'", RelativeLayout.class);
    workingLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserstaticBtn = Utils.findRequiredViewAsType(source, R.id.m_userstatic_btn, "field 'mUserstaticBtn'", SwitchCompat.class);
    target.mWorkRecy = Utils.findRequiredViewAsType(source, R.id.m_work_recy, "field 'mWorkRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_card_z, "field 'mCardZ' and method 'onClick'");
    target.mCardZ = Utils.castView(view, R.id.m_card_z, "field 'mCardZ'", ImageView.class);
    cardZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_card_f, "field 'mCardF' and method 'onClick'");
    target.mCardF = Utils.castView(view, R.id.m_card_f, "field 'mCardF'", ImageView.class);
    cardFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_card_sc, "field 'mCardSc' and method 'onClick'");
    target.mCardSc = Utils.castView(view, R.id.m_card_sc, "field 'mCardSc'", ImageView.class);
    cardScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNotesEt = Utils.findRequiredViewAsType(source, R.id.m_notes_et, "field 'mNotesEt'", EditText.class);
    target.mTextNumber = Utils.findRequiredViewAsType(source, R.id.m_text_number, "field 'mTextNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_agreen_img, "field 'mAgreenImg' and method 'onClick'");
    target.mAgreenImg = Utils.castView(view, R.id.m_agreen_img, "field 'mAgreenImg'", ImageView.class);
    agreenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two sex radio buttons and their group are only bound here; no listener is attached to
    // their checked state.
    target.mSexMan = Utils.findRequiredViewAsType(source, R.id.m_sex_man, "field 'mSexMan'", RadioButton.class);
    target.mSexWomen = Utils.findRequiredViewAsType(source, R.id.m_sex_women, "field 'mSexWomen'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.m_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mMyWorkLine = Utils.findRequiredViewAsType(source, R.id.m_my_work_line, "field 'mMyWorkLine'", LinearLayout.class);
    target.mMyCardInfoLine = Utils.findRequiredViewAsType(source, R.id.m_my_card_info_line, "field 'mMyCardInfoLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalentAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references into the view tree; afterwards reading
    // any of them gives null.
    target.mSubmint = null;
    target.mBtmLine = null;
    target.mNameEt = null;
    target.mBirthday = null;
    target.mBirthdayLine = null;
    target.mPhoneEt = null;
    target.mModelTypeTv = null;
    target.mModelTypeLine = null;
    target.mCmEt = null;
    target.mKgEt = null;
    target.mShoeSizeEt = null;
    target.mBustEt = null;
    target.mTheWaistEt = null;
    target.mHiplineEt = null;
    target.mHairColorEt = null;
    target.mWorkingCityTv = null;
    target.mWorkingLine = null;
    target.mUserstaticBtn = null;
    target.mWorkRecy = null;
    target.mCardZ = null;
    target.mCardF = null;
    target.mCardSc = null;
    target.mNotesEt = null;
    target.mTextNumber = null;
    target.mAgreenImg = null;
    target.mSexMan = null;
    target.mSexWomen = null;
    target.mRadioGroup = null;
    target.mMyWorkLine = null;
    target.mMyCardInfoLine = null;

    // Listeners are removed through the kept references, because the activity's fields were nulled
    // just above. This also ends each listener's hold on target.
    submintView.setOnClickListener(null);
    submintView = null;
    birthdayLineView.setOnClickListener(null);
    birthdayLineView = null;
    modelTypeLineView.setOnClickListener(null);
    modelTypeLineView = null;
    workingLineView.setOnClickListener(null);
    workingLineView = null;
    cardZView.setOnClickListener(null);
    cardZView = null;
    cardFView.setOnClickListener(null);
    cardFView = null;
    cardScView.setOnClickListener(null);
    cardScView = null;
    agreenImgView.setOnClickListener(null);
    agreenImgView = null;
  }
}
