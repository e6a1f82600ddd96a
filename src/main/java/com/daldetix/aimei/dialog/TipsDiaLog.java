/*
 * Lays out a title, a selectable content line and two buttons through DialogViews, then centres
 * the window after it is shown. Both buttons close the dialog; the copy button also puts the
 * content on the clipboard, labelled with the title.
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
 * Shows a title and a text (a bought WeChat number); the text can be copied to the clipboard.
 */
public class TipsDiaLog extends Dialog {
    private String title;
    private String content;

    public TipsDiaLog(@NonNull Context context, String title, String content) {
        super(context, R.style.CustomProgressDialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = DialogViews.panel(getContext());
        DialogViews.text(panel, title, 17, true);
        // Selectable too, so part of the text can be picked by hand instead of copying it whole.
        DialogViews.text(panel, content, 16, false).setTextIsSelectable(true);
        LinearLayout row = DialogViews.row(panel);
        // The dialog is dismissed before the copy runs; getContext() still returns the dialog's
        // context, so the copy works after dismissal.
        DialogViews.closer(row, "复制", this, () -> DialogViews.copy(getContext(), title, content));
        DialogViews.closer(row, "确定", this, null);
        DialogViews.content(this, panel);
    }

    @Override
    public void show() {
        super.show();
        DialogViews.place(this, Gravity.CENTER);
    }
}
