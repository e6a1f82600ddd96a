/*
 * Butter Knife binding for PushActivity. The constructor looks up the four views by id in the
 * source view and assigns them to the activity's fields. The one-argument form uses the window's
 * decor view as the source. unbind nulls those fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

public class PushActivity_ViewBinding implements Unbinder {
  private PushActivity target;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(PushActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when a view id is missing or has the wrong type. The
    // quoted field name is used in that error.
    target.mCountEt = Utils.findRequiredViewAsType(source, R.id.m_count_et, "field 'mCountEt'", EditText.class);
    target.mImageRecy = Utils.findRequiredViewAsType(source, R.id.m_image_recy, "field 'mImageRecy'", RecyclerView.class);
    target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.m_money_et, "field 'mMoneyEt'", EditText.class);
    target.mMoneyRela = Utils.findRequiredViewAsType(source, R.id.m_money_rela, "field 'mMoneyRela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountEt = null;
    target.mImageRecy = null;
    target.mMoneyEt = null;
    target.mMoneyRela = null;
  }
}
