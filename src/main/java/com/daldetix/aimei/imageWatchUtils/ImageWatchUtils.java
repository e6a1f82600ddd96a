/*
 * Builds an ImageWatcherHelper for an activity that loads images through GlideImageWatcherLoader
 * and shows a placeholder image when a load fails.
 */
package com.daldetix.aimei.imageWatchUtils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.daldetix.aimei.R;

public class ImageWatchUtils {
    private ImageWatcherHelper imageWatcherHelper;

    /**
     * Each call builds a new helper and overwrites the stored field, so callers must keep the
     * returned instance. Both state listener callbacks do nothing.
     */
    public ImageWatcherHelper getInstance(Activity activity){
        imageWatcherHelper = ImageWatcherHelper.with(activity, new GlideImageWatcherLoader()).setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int state) {

            }

            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {

            }
        }).setErrorImageRes(R.mipmap.icon_pholder);

        return imageWatcherHelper;
    }
}
