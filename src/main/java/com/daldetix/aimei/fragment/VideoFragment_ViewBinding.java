/*
 * Links VideoFragment's five view fields to views of an inflated layout and later clears them
 * again. The constructor assigns each field by id from source. unbind nulls the same fields and
 * may run only once for each binding.
 */
package com.daldetix.aimei.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type, so a layout mismatch fails at binding time.
    target.mTopTv = Utils.findRequiredViewAsType(source, R.id.m_top_tv, "field 'mTopTv'", TextView.class);
    target.mReleaseTv = Utils.findRequiredViewAsType(source, R.id.m_release_tv, "field 'mReleaseTv'", TextView.class);
    target.mVideoList = Utils.findRequiredViewAsType(source, R.id.m_video_list, "field 'mVideoList'", RecyclerView.class);
    target.mSmarFood = Utils.findRequiredViewAsType(source, R.id.m_smar_food, "field 'mSmarFood'", ClassicsFooter.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.m_Smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding its views after unbind.
    target.mTopTv = null;
    target.mReleaseTv = null;
    target.mVideoList = null;
    target.mSmarFood = null;
    target.mSmartRefresh = null;
  }
}
