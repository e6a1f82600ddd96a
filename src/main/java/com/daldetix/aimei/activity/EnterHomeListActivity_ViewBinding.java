/*
 * Binds EnterHomeListActivity's annotated views by id and routes clicks on the city row to its
 * onClick. unbind reverses this and may run only once.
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

import com.daldetix.aimei.R;
import com.daldetix.aimei.view.DropDownMenu;

public class EnterHomeListActivity_ViewBinding implements Unbinder {
  private EnterHomeListActivity target;

  private View view7f080156;

  @UiThread
  public EnterHomeListActivity_ViewBinding(EnterHomeListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterHomeListActivity_ViewBinding(final EnterHomeListActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or its view has another type, so a layout
    // change fails here, at bind time.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.m_city_name, "field 'mCityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_city_line, "field 'mCityLine' and method 'onClick'");
    target.mCityLine = Utils.castView(view, R.id.m_city_line, "field 'mCityLine'", LinearLayout.class);
    // Kept so unbind can detach the click listener.
    view7f080156 = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterHomeListActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.mCityName = null;
    target.mCityLine = null;
    target.mSearchEt = null;

    view7f080156.setOnClickListener(null);
    view7f080156 = null;
  }
}
