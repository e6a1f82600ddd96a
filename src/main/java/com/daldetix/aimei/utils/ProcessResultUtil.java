/*
 * requestPermissions first checks the current grants and runs the action at once when all are
 * held. Otherwise it adds or reuses one fragment under TAG, stores the action on it and asks
 * through it, and the fragment's result callback runs the action. pickImages builds on this, and
 * release drops the screen and the stored action.
 */
package com.daldetix.aimei.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Asks for runtime permissions and runs the action once all of them are granted. The answer is
 * caught by a fragment without a view, so the screens need no onRequestPermissionsResult.
 */
public class ProcessResultUtil {

    private static final String TAG = "ProcessResultUtil";
    private FragmentActivity mActivity;

    public ProcessResultUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    public void requestPermissions(String[] permissions, Runnable runnable) {
        // After release every request does nothing, including the action.
        if (mActivity == null) {
            return;
        }
        // An empty permission array counts as all granted, so the action runs at once.
        if (allGranted(permissions)) {
            runnable.run();
            return;
        }
        FragmentManager manager = mActivity.getSupportFragmentManager();
        ProcessFragment fragment = (ProcessFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ProcessFragment();
            // commitNow attaches the fragment before the request just below, which needs it
            // attached; allowing state loss lets this work after the screen's state was saved.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // One pending action per screen: a second request before the first is answered replaces
        // the first action.
        fragment.mRunnable = runnable;
        fragment.requestPermissions(permissions, ProcessFragment.REQUEST_CODE);
    }

    /**
     * With the storage permissions, opens the gallery for up to max pictures; they come back to
     * the screen's onActivityResult under requestCode.
     */
    public void pickImages(int max, int requestCode) {
        // Copied so the action still uses this screen even after release clears the field.
        FragmentActivity activity = mActivity;
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                () -> PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(max)
                        .compress(true)
                        .synOrAsy(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(requestCode));
    }

    /**
     * Drops the screen and any pending action; the fragment goes with the screen.
     */
    public void release() {
        if (mActivity != null) {
            Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(TAG);
            if (fragment instanceof ProcessFragment) {
                ((ProcessFragment) fragment).mRunnable = null;
            }
        }
        mActivity = null;
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class ProcessFragment extends Fragment {

        static final int REQUEST_CODE = 1001;
        Runnable mRunnable;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Results for other request codes, or after release cleared the action, are ignored.
            if (requestCode != REQUEST_CODE || mRunnable == null) {
                return;
            }
            // Any denial returns here and leaves the action stored until a new request replaces it
            // or release clears it.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            Runnable runnable = mRunnable;
            // Cleared before running so a repeated callback cannot run the same action twice.
            mRunnable = null;
            // An interrupted request gives empty results; the action is then dropped without
            // running.
            if (grantResults.length > 0) {
                runnable.run();
            }
        }
    }
}
