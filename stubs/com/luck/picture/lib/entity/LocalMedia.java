// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked media file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Holds only realPath and mimeType, unlike the library's fuller LocalMedia.
 */
public class LocalMedia implements Serializable {
    private final String realPath;
    private final String mimeType;

    public LocalMedia(String realPath, String mimeType) {
        this.realPath = realPath;
        this.mimeType = mimeType;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getMimeType() {
        return mimeType;
    }
}
