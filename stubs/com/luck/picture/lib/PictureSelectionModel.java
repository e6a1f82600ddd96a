// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the options of one pick; forResult takes the
// staged files of the asked kind, up to the limits, and returns them to the activity's onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * forResult keeps staged files in order, counting MIME types starting with video/ as videos, caps
 * videos by maxVideoSelectNum or, when that is 0, by maxSelectNum, and then empties the staged
 * list.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9, maxVideoSelectNum;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int max) {
        maxVideoSelectNum = max;
        return this;
    }

    /**
     * Ignored here, so picked files come back uncompressed, unlike PictureSelector, where
     * compress(true) runs the picked images through Luban.
     */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        int images = 0, videos = 0;
        for (LocalMedia media : PictureSelector.staged) {
            boolean video = media.getMimeType() != null && media.getMimeType().startsWith("video/");
            if (mimeType == PictureMimeType.ofImage() && video || mimeType == PictureMimeType.ofVideo() && !video) continue;
            if (video ? videos >= (maxVideoSelectNum > 0 ? maxVideoSelectNum : maxSelectNum) : images >= maxSelectNum) continue;
            if (video) videos++;
            else images++;
            picked.add(media);
        }
        PictureSelector.staged.clear();
        Intent data = picked.isEmpty() ? null : new Intent().putExtra(PictureSelector.EXTRA_RESULT, picked);
        int resultCode = picked.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(selector.activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
