/*
 * Fills MoreTalentActivity's DropDownMenu, city label, city row and search box from its layout,
 * and routes taps on the city row to target.onClick. The city row is also kept privately so unbind
 * can detach its listener after nulling the activity's fields.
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

import com.daldetix.aimei.view.DropDownMenu;
import com.daldetix.aimei.R;

/**
 * Binds MoreTalentActivity's filter menu, city row and search box; a tap on the city row goes
 * to target.onClick.
 */
public class MoreTalentActivity_ViewBinding implements Unbinder {
  private MoreTalentActivity target;

  /**
   * Held only so unbind can remove the listener from the city row.
   */
  private View mCityLineView;

  @UiThread
  public MoreTalentActivity_ViewBinding(MoreTalentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTalentActivity_ViewBinding(final MoreTalentActivity target, View source) {
    this.target = target;

    View view;
    // Fails at binding time unless the view with id dropDownMenu is a DropDownMenu.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.m_city_name, "field 'mCityName'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_city_line, "field 'mCityLine' and method 'onClick'");
    target.mCityLine = Utils.castView(view, R.id.m_city_line, "field 'mCityLine'", LinearLayout.class);
    mCityLineView = view;
    // Debounced, so a double tap on the city row calls onClick once.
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
    MoreTalentActivity target = this.target;
    // Throws on a second unbind, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.mCityName = null;
    target.mSearchEt = null;
    target.mCityLine = null;

    // Removing the listener stops the row from calling back into the activity once it is unbound.
    mCityLineView.setOnClickListener(null);
    mCityLineView = null;
  }
}
