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
import com.daldetix.aimei.bean.UserWorkBean;
import com.daldetix.aimei.utils.ToastUtil;

/**
 * Bottom sheet for one video: share its title and address to another app, or copy the address.
 */
public class VideoShareDialog extends Dialog {
    private UserWorkBean.DataBean bean;

    public VideoShareDialog(@NonNull Context context, UserWorkBean.DataBean bean) {
        super(context, R.style.CustomProgressDialog);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = DialogViews.panel(getContext());
        DialogViews.text(panel, "分享视频", 17, true);
        LinearLayout row = DialogViews.row(panel);
        DialogViews.button(row, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                String title = bean.getTitle() == null ? "" : bean.getTitle();
                DialogViews.send(getContext(), (title + " " + bean.getHref()).trim(), null);
            }
        });
        DialogViews.button(row, "复制链接", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("video", bean.getHref()));
                ToastUtil.show("已复制");
                dismiss();
            }
        });
        DialogViews.button(row, "取消", new View.OnClickListener() {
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
        DialogViews.place(this, Gravity.BOTTOM);
    }
}
