package com.daldetix.aimei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.daldetix.aimei.R;

/**
 * Bottom sheet that asks where to share the app; choosing WeChat closes it and hands over to the
 * listener, which opens the WeChat share dialog.
 */
public class ShareDialog extends Dialog {
    private OnListener onListener;

    public ShareDialog(@NonNull Context context, OnListener onListener) {
        super(context, R.style.CustomProgressDialog);
        this.onListener = onListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = DialogViews.panel(getContext());
        DialogViews.text(panel, "分享到", 17, true);
        LinearLayout row = DialogViews.row(panel);
        // closer dismisses this sheet before onShowDialogClick runs, so the WeChat dialog opens
        // without this one behind it.
        DialogViews.closer(row, "微信", this, () -> onListener.onShowDialogClick());
        DialogViews.closer(row, "取消", this, null);
        // Unlike AddCardDialog, a touch outside closes this sheet.
        DialogViews.content(this, panel);
    }

    @Override
    public void show() {
        super.show();
        // After super.show(), so the full-width bottom placement is applied once onCreate has set
        // the content.
        DialogViews.place(this, Gravity.BOTTOM);
    }

    public interface OnListener {
        void onShowDialogClick();
    }
}
