/*
 * Connects ChatRoomActivity to its layout. Each field is looked up by id under the source view and
 * must exist with the stated type, otherwise binding throws. Four views (the follow group, voice
 * record toggle, face button and add button) send clicks to the activity's single onClick through
 * debouncing listeners. They are also kept in private fields so unbind can detach those listeners.
 * unbind nulls every bound field of the activity and throws if it is called a second time.
 */
package com.daldetix.aimei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldetix.aimei.R;
import com.daldetix.imlibrary.view.DrawableCheckBox;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  private ChatRoomActivity target;

  private View view6c1;

  private View view6b3;

  private View view6a5;

  private View view6da;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    // The lookup root is the window's decor view, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
    this.target = target;

    View view;
    target.btnCloseFollow = Utils.findRequiredViewAsType(source, R.id.btn_close_follow, "field 'btnCloseFollow'", ImageView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    // A view that is both a field and a click source is found once untyped, then cast for the
    // field. The same instance is kept in view6c1 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_follow_group, "field 'btnFollowGroup' and method 'onClick'");
    target.btnFollowGroup = Utils.castView(view, R.id.btn_follow_group, "field 'btnFollowGroup'", LinearLayout.class);
    view6c1 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one from any
    // bound view is still pending, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view without a click handler is found and type-checked in one step and is not kept in a
    // private field.
    target.mHomeRecy = Utils.findRequiredViewAsType(source, R.id.m_home_recy, "field 'mHomeRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_voice_record, "field 'btnVoiceRecord' and method 'onClick'");
    target.btnVoiceRecord = Utils.castView(view, R.id.btn_voice_record, "field 'btnVoiceRecord'", DrawableCheckBox.class);
    view6b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.btnVoiceRecordEdit = Utils.findRequiredViewAsType(source, R.id.btn_voice_record_edit, "field 'btnVoiceRecordEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'btnFace' and method 'onClick'");
    target.btnFace = Utils.castView(view, R.id.btn_face, "field 'btnFace'", DrawableCheckBox.class);
    view6a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    view6da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreContainer = Utils.findRequiredViewAsType(source, R.id.more_container, "field 'moreContainer'", FrameLayout.class);
    target.faceContainer = Utils.findRequiredViewAsType(source, R.id.face_container, "field 'faceContainer'", FrameLayout.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.m_bottom, "field 'mBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind call hits the exception
    // above.
    this.target = null;

    target.btnCloseFollow = null;
    target.btnFollow = null;
    target.btnFollowGroup = null;
    target.mHomeRecy = null;
    target.btnVoiceRecord = null;
    target.edit = null;
    target.btnVoiceRecordEdit = null;
    target.btnFace = null;
    target.btnAdd = null;
    target.moreContainer = null;
    target.faceContainer = null;
    target.mBottom = null;

    // Listeners are removed through the private copies, because the activity's own fields were
    // nulled just above.
    view6c1.setOnClickListener(null);
    view6c1 = null;
    view6b3.setOnClickListener(null);
    view6b3 = null;
    view6a5.setOnClickListener(null);
    view6a5 = null;
    view6da.setOnClickListener(null);
    view6da = null;
  }
}
