/*
 * Binds views from a layout root onto a ModelFragment's fields and sends city-line clicks to its
 * onClick; unbind clears those fields and the listener, and may run only once.
 */
package com.daldetix.aimei.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.daldetix.aimei.view.DropDownMenu;

public class ModelFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind throws.
   */
  private ModelFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's field is nulled.
   */
  private View cityLineView;

  @UiThread
  public ModelFragment_ViewBinding(final ModelFragment target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.m_city_name, "field 'mCityName'", TextView.class);
    // Found untyped because one view serves both the field and the listener; a missing view
    // throws.
    View view = Utils.findRequiredView(source, R.id.m_city_line, "field 'mCityLine' and method 'onClick'");
    target.mCityLine = Utils.castView(view, R.id.m_city_line, "field 'mCityLine'", LinearLayout.class);
    cityLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, marking the binding as released.
    this.target = null;

    target.dropDownMenu = null;
    target.mCityName = null;
    target.mCityLine = null;
    target.mSearchEt = null;

    // Drops the listener, which holds the fragment.
    cityLineView.setOnClickListener(null);
    cityLineView = null;
  }
}
