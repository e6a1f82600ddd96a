/*
 * Sits at the bottom of the screen with three buttons, each closing it first: share sends text
 * built from the post, and copy puts the post's href on the clipboard.
 */
package com.daldetix.aimei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.daldetix.aimei.R;
import com.daldetix.aimei.bean.UserWorkBean;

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
        DialogViews.closer(row, "分享", this, () -> {
            // A null title becomes empty and trim drops the leading space, so a post with no title
            // shares just its address; with title "Cat" and href "h" the text is "Cat h".
            String title = bean.getTitle() == null ? "" : bean.getTitle();
            // No package is given, so the system chooser always opens.
            DialogViews.send(getContext(), (title + " " + bean.getHref()).trim(), null);
        });
        DialogViews.closer(row, "复制链接", this, () -> DialogViews.copy(getContext(), "video", bean.getHref()));
        DialogViews.closer(row, "取消", this, null);
        DialogViews.content(this, panel);
    }

    @Override
    public void show() {
        super.show();
        DialogViews.place(this, Gravity.BOTTOM);
    }
}
