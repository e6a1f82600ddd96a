package com.daldetix.aimei.utils;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to the picture picker; one shared instance.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created eagerly. The constructor is private, so createGlideEngine always returns this same
     * object despite its name.
     */
    private static final GlideEngine sInstance = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return sInstance;
    }
}
