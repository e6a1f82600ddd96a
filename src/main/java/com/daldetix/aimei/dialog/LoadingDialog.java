package com.daldetix.aimei.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.daldetix.aimei.R;

/**
 * The one app-wide progress spinner. showLoading replaces any spinner still up; disDialog may be
 * called when none is shown. The back key closes it, since a failed request never dismisses it.
 */
public class LoadingDialog extends Dialog {
    /**
     * Holds its activity while shown; disDialog clears it so the activity is not kept.
     */
    private static LoadingDialog loadingDialog;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        // Touches outside are ignored, but the dialog stays cancelable, so the back key still
        // closes it.
        setCanceledOnTouchOutside(false);
    }

    public static void showLoading(Activity activity) {
        // Dismiss first, so a second call never leaves an earlier spinner up with no reference
        // left to close it.
        disDialog();
        // A finishing activity cannot take a new window; any earlier spinner has already been
        // closed above.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    public static void disDialog() {
        LoadingDialog dialog = loadingDialog;
        // The static is cleared before dismissing, so an exception or a later call never finds a
        // dismissed dialog still stored.
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window already went with its activity.
            }
        }
    }
}
