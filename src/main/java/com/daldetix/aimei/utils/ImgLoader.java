/*
 * Wraps Glide with fixed placeholder and error images per kind of picture. Locked pictures get a
 * private transformation that shrinks the bitmap.
 */
package com.daldetix.aimei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.daldetix.aimei.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Image loading on Glide: pictures, avatars and blurred (locked) pictures.
 */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_pholder).error(R.mipmap.error_picture).into(imageView);
    }

    /**
     * The same as the URL version, but for a local file.
     */
    public static void display(Context context, java.io.File file, ImageView imageView) {
        Glide.with(context).load(file).placeholder(R.mipmap.icon_pholder).error(R.mipmap.error_picture).into(imageView);
    }

    /**
     * Avatars go into CircleImageView, which cannot show Glide's cross-fade, hence dontAnimate.
     */
    public static void displayAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon).dontAnimate().into(imageView);
    }

    /**
     * Another name for displayAvatar, with identical behaviour.
     */
    public static void displayHeard(Context context, String url, ImageView imageView) {
        displayAvatar(context, url, imageView);
    }

    /**
     * No error image is set here, unlike display().
     */
    public static void displayBlur(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_pholder).transform(new BlurTransformation()).into(imageView);
    }

    /**
     * Shrinks the picture to a sixteenth; the view scales it back up with filtering, which blurs it.
     */
    private static class BlurTransformation extends BitmapTransformation {
        /**
         * Fed into Glide's disk cache key, so blurred results are cached apart from plain ones.
         * The text must be unique to this transformation and must change if the transform changes.
         */
        private static final byte[] ID = "com.daldetix.aimei.utils.ImgLoader.Blur".getBytes(StandardCharsets.UTF_8);

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // A 1080×720 bitmap becomes 67×45 (1080/16 = 67.5, truncated). max(1, …) keeps very
            // small images at least 1×1, because createScaledBitmap rejects a size of 0.
            int w = Math.max(1, toTransform.getWidth() / 16);
            int h = Math.max(1, toTransform.getHeight() / 16);
            return Bitmap.createScaledBitmap(toTransform, w, h, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // All instances are equal, matching the constant ID and the class-based hashCode
            // below, so Glide's memory cache treats every blur as the same transform.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return BlurTransformation.class.hashCode();
        }
    }
}
