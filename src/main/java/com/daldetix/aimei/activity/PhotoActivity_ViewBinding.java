/*
 * Connects PhotoActivity to its layout by finding the album list, the push button and the refresh
 * layout in the given root and storing each in the activity's fields. Push-button clicks are
 * routed to the activity's onClick. unbind clears the fields and the listener, and throws if
 * called a second time.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * The push button's view, kept so unbind can remove the click listener that holds the activity.
   */
  private View mPushPhotoView;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mLbumList = Utils.findRequiredViewAsType(source, R.id.m_lbum_list, "field 'mLbumList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_push_photo, "field 'mPushPhoto' and method 'onClick'");
    target.mPushPhoto = Utils.castView(view, R.id.m_push_photo, "field 'mPushPhoto'", ImageView.class);
    mPushPhotoView = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so a quick double
    // tap opens PushActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLbumList = null;
    target.mPushPhoto = null;
    target.mSmartRefresh = null;

    mPushPhotoView.setOnClickListener(null);
    mPushPhotoView = null;
  }
}
