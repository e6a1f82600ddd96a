/*
 * Connects CardTypeClassActivity to its layout. It finds the required RecyclerView for mCardType
 * and sends clicks on the add-card button to the activity's onClick through a debouncing listener;
 * unbind undoes both and can run only once.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

public class CardTypeClassActivity_ViewBinding implements Unbinder {
  private CardTypeClassActivity target;

  private View view6c1;

  @UiThread
  public CardTypeClassActivity_ViewBinding(CardTypeClassActivity target) {
    // The window's decor view is used as the lookup root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardTypeClassActivity_ViewBinding(final CardTypeClassActivity target, View source) {
    this.target = target;

    View view;
    target.mCardType = Utils.findRequiredViewAsType(source, R.id.m_card_type, "field 'mCardType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_add_card_btn, "method 'onClick'");
    view6c1 = view;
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
    CardTypeClassActivity target = this.target;
    // target is cleared below, so a second unbind call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardType = null;

    // The listener is taken off the stored button so the button no longer holds a reference to the
    // activity.
    view6c1.setOnClickListener(null);
    view6c1 = null;
  }
}
