package com.daldetix.aimei.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUtils {

    /**
     * Adds a downloaded image to the gallery (MediaStore), so it shows in the album.
     */
    public static void saveImage(Context context, File file) {
        try {
            // Copies the picture into the media store and leaves the file in place; the file name
            // becomes the title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            // A missing file is only logged; the caller gets no sign that it failed.
            Log.e("FileUtils", "saveImage", e);
        }
    }
}
