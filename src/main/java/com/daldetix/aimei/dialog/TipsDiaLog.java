package com.daldetix.aimei.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.daldetix.aimei.R;
import com.daldetix.aimei.utils.ToastUtil;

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
        DialogViews.text(panel, content, 16, false).setTextIsSelectable(true);
        LinearLayout row = DialogViews.row(panel);
        DialogViews.button(row, "复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(title, content));
                ToastUtil.show("已复制");
                dismiss();
            }
        });
        DialogViews.button(row, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(panel);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        DialogViews.place(this, Gravity.CENTER);
    }
}
