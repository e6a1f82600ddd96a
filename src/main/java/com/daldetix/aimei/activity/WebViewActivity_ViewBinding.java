/*
 * Looks up two views by id inside a source view and stores them in the activity's fields, then
 * clears those fields on unbind. The one-argument constructor searches the window's decor view, so
 * it must run after the activity's content view is set. Unbind works once; a second call throws.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

/**
 * Binds WebViewActivity's progress bar and the layout that the WebView is added to.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted text names the
    // field in that error.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above throws on any later call.
    this.target = null;

    target.progressbar = null;
    target.rootView = null;
  }
}
