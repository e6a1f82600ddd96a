// Stand-in for PictureSelector 2.x (com.luck.picture.lib): choosing from the device's media is a device, so
// a pick hands back the files staged with stageForPick (by a caller or a test) that match its kind and
// limits, through the same path as the real picker: the activity's onActivityResult (RESULT_OK, or
// RESULT_CANCELED when nothing matches), read with obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";
    static final List<LocalMedia> staged = new ArrayList<>();
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The files the next pick offers, in place of the device's gallery. */
    public static void stageForPick(List<LocalMedia> media) {
        staged.clear();
        staged.addAll(media);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return result == null ? new ArrayList<>() : (List<LocalMedia>) result;
    }
}
