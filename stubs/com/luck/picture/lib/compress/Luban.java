// Stand-in for PictureSelector 2.x's Luban (com.luck.picture.lib.compress): compresses each image larger
// than ignoreBy KB to a JPEG (PNG when alpha is kept) in the target folder, halving its size until the
// longer side is at most 1280 px; smaller files are handed back as they are.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * launch reports one LocalMedia per loaded file, in load order; the first IOException or
 * RuntimeException skips onSuccess and goes to onError.
 */
public class Luban {
    private final Context context;
    private final List<File> files = new ArrayList<>();
    private boolean focusAlpha;
    private int ignoreBy = 100;
    private String targetDir;
    private OnRenameListener renameListener;
    private OnCompressListener compressListener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreBy = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setRenameListener(OnRenameListener listener) {
        renameListener = listener;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        compressListener = listener;
        return this;
    }

    /**
     * This runs synchronously on the caller's thread, unlike Luban, which compresses on a
     * background thread and posts each callback to the main thread.
     */
    public void launch() {
        if (compressListener != null) compressListener.onStart();
        try {
            List<LocalMedia> result = new ArrayList<>();
            for (File file : files) {
                File out = file.length() <= ignoreBy * 1024L ? file : compress(file);
                result.add(new LocalMedia(out.getPath(), focusAlpha && out != file ? "image/png" : "image/jpeg"));
            }
            if (compressListener != null) compressListener.onSuccess(result);
        } catch (IOException | RuntimeException e) {
            if (compressListener != null) compressListener.onError(e);
        }
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) throw new IOException("not an image: " + file);
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = renameListener != null ? renameListener.rename(file.getPath()) : System.currentTimeMillis() + (focusAlpha ? ".png" : ".jpg");
        File out = new File(dir, name);
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
