/*
 * Binds the RecyclerView with id m_chat_user_list into MessageListActivity's mChatUserList field
 * and sets it back to null in unbind. A second unbind throws instead of clearing again.
 */
package com.daldetix.aimei.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView; the quoted text names the field in
    // the message.
    target.mChatUserList = Utils.findRequiredViewAsType(source, R.id.m_chat_user_list, "field 'mChatUserList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // The first unbind sets target to null, which is what makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatUserList = null;
  }
}
