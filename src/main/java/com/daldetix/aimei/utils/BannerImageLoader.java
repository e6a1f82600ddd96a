/*
 * Adapts the banner library's image loader to the app's own Glide loading.
 */
package com.daldetix.aimei.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner page's image URL through ImgLoader.
 */
public class BannerImageLoader extends ImageLoader {

    private final Context mContext;

    public BannerImageLoader(Context context) {
        mContext = context;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The context given to the constructor wins over the banner's own. The path object is
        // turned into text before loading.
        ImgLoader.display(mContext != null ? mContext : context, String.valueOf(path), imageView);
    }
}
