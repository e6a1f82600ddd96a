package com.daldetix.aimei.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldetix.aimei.utils.ToastUtil;

/**
 * Builds the plain views of the dialogs that have no layout file: a white rounded panel, text
 * lines and text buttons.
 */
final class DialogViews {

    private DialogViews() {
    }

    static int dp(Context context, float dp) {
        // The +0.5f rounds to the nearest pixel instead of truncating: 3dp at density 1.5 is 4.5,
        // giving 5 rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int p = dp(context, 16);
        panel.setPadding(p, p, p, p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        panel.setBackground(bg);
        return panel;
    }

    static TextView text(LinearLayout parent, CharSequence text, int sp, boolean bold) {
        TextView tv = new TextView(parent.getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        // Dark grey by default; button overrides it with the accent colour.
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        int p = dp(parent.getContext(), 8);
        tv.setPadding(0, p, 0, p);
        parent.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * A text button in the accent colour, added to parent with weight 1 so a row of them shares
     * the width.
     */
    static TextView button(LinearLayout parent, CharSequence text, View.OnClickListener listener) {
        TextView tv = text(parent, text, 15, false);
        tv.setTextColor(Color.parseColor("#FF4A7D"));
        // Replaces the params text() set: width 0 with weight 1 splits the row evenly, and the
        // height is fixed at 44dp.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, dp(parent.getContext(), 44), 1));
        tv.setOnClickListener(listener);
        return tv;
    }

    /**
     * A button that closes dialog, then runs action when there is one.
     */
    static TextView closer(LinearLayout parent, CharSequence text, Dialog dialog, Runnable action) {
        return button(parent, text, v -> {
            // Dismiss first, so an action that opens another dialog does not leave this one behind
            // it.
            dialog.dismiss();
            if (action != null) action.run();
        });
    }

    static void copy(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held, then confirms with a toast.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        ToastUtil.show("已复制");
    }

    /**
     * Sets panel as the dialog's content; a touch outside closes it.
     */
    static void content(Dialog dialog, LinearLayout panel) {
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(true);
    }

    static LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Hands text to another app through the system share sheet, or straight to the app of
     * package pkg when it is installed.
     */
    static void send(Context context, String text, String pkg) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // setPackage returns the same intent, so this both targets pkg and tests it; when no
        // activity of pkg can take it, the target is dropped again.
        if (pkg != null && intent.setPackage(pkg).resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        // The chooser is shown only when no package is targeted; a package that resolved is
        // started directly.
        Intent start = intent.getPackage() == null ? Intent.createChooser(intent, "分享到") : intent;
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context.
        if (!(context instanceof android.app.Activity)) start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(start);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device can take it.
        }
    }

    /**
     * Full width with 20px side padding, as the other dialogs do after show().
     */
    static void place(Dialog dialog, int gravity) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = gravity;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Raw pixels, not dp, so the side gap looks narrower on denser screens.
        dialog.getWindow().getDecorView().setPadding(20, 0, 20, 0);
        dialog.getWindow().setAttributes(params);
    }
}
