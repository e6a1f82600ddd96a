/*
 * A centred dialog with two buttons that each close it first: back tells the listener, and send
 * shares the app's label as plain text aimed at the com.tencent.mm package. DialogViews.send falls
 * back to the system chooser when no activity in that package resolves the intent.
 */
package com.daldetix.aimei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.daldetix.aimei.R;

/**
 * Shares the app's name with a WeChat contact (through the system share sheet when WeChat is not
 * installed); the back button closes it and tells the listener.
 */
public class WeCharSharDialog extends Dialog {
    private OnListener onListener;

    public WeCharSharDialog(@NonNull Context context, OnListener onListener) {
        super(context, R.style.CustomProgressDialog);
        this.onListener = onListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = DialogViews.panel(getContext());
        DialogViews.text(panel, "微信分享", 17, true);
        LinearLayout row = DialogViews.row(panel);
        // onListener is called without a null check, so it must be supplied.
        DialogViews.closer(row, "返回", this, () -> onListener.onBackClick());
        DialogViews.closer(row, "发送给微信好友", this, () -> {
            Context context = getContext();
            // The label is loaded from the installed app through the package manager, so it
            // follows the app's label resource for the current locale.
            DialogViews.send(context, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), "com.tencent.mm");
        });
        DialogViews.content(this, panel);
    }

    @Override
    public void show() {
        super.show();
        DialogViews.place(this, Gravity.CENTER);
    }

    public interface OnListener {
        void onBackClick();
    }
}
