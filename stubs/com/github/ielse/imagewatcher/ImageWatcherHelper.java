// Stand-in for ImageWatcher (com.github.ielse.imagewatcher): sets up an ImageWatcher for an activity.
package com.github.ielse.imagewatcher;

import android.app.Activity;

public class ImageWatcherHelper {
    private final ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        // The watcher is never added to the activity's views here, unlike the library, which
        // overlays the activity's content.
        watcher = new ImageWatcher(activity);
        watcher.setLoader(loader);
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        watcher.setOnStateChangedListener(listener);
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int resId) {
        watcher.setErrorImageRes(resId);
        return this;
    }
}
