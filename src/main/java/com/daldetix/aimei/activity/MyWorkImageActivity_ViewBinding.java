/*
 * Connects MyWorkImageActivity to its layout by finding the grid RecyclerView in the given root
 * and storing it in the activity's myWorkList field. unbind clears that field and refuses to run
 * twice.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

public class MyWorkImageActivity_ViewBinding implements Unbinder {
  private MyWorkImageActivity target;

  @UiThread
  public MyWorkImageActivity_ViewBinding(MyWorkImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkImageActivity_ViewBinding(MyWorkImageActivity target, View source) {
    this.target = target;

    target.myWorkList = Utils.findRequiredViewAsType(source, R.id.my_work_list, "field 'myWorkList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkImageActivity target = this.target;
    // A second unbind fails here, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWorkList = null;
  }
}
