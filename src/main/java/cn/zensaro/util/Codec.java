/*
 * Builds local folder paths for a conversation's media: one subfolder per kind (image, thumbnail,
 * voice, file) below a folder named after the target id and app key. The folders are created when
 * a file is placed in them. The class also resolves names inside the app's private files
 * directory. It keeps, per user id in SharedPreferences, the set of conversations removed on this
 * device.
 */
package cn.zensaro.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Local paths of a conversation's media, and the record of conversations removed on this device. */
public final class Codec {
    private Codec() {
    }

    private static String mediaDir(String root, String version, String type, String targetId, String appKey, String kind) {
        // For example, root "/r", version "v1", type "1", targetId "42", appKey "k" and kind
        // "image" give "/r/v1/1/42_k/image" where the separator is "/".
        return root + File.separator + version + File.separator + type + File.separator + targetId + "_" + appKey + File.separator + kind;
    }

    public static String imageDir(String root, String version, String type, String targetId, String appKey) {
        return mediaDir(root, version, type, targetId, appKey, "image");
    }

    public static String thumbnailDir(String root, String version, String type, String targetId, String appKey) {
        return mediaDir(root, version, type, targetId, appKey, "thumbnail");
    }

    public static String voiceDir(String root, String version, String type, String targetId, String appKey) {
        return mediaDir(root, version, type, targetId, appKey, "voice");
    }

    public static String fileDir(String root, String version, String type, String targetId, String appKey) {
        return mediaDir(root, version, type, targetId, appKey, "file");
    }

    public static File buildFile(String dir, String name) {
        File folder = new File(dir);
        // mkdirs creates any missing parents and leaves an existing folder alone. The File is
        // returned either way, so a folder that could not be made only shows up when the file is
        // written.
        folder.mkdirs();
        return new File(folder, name);
    }

    public static String getFilePath(Context context, String fileName) {
        if (context == null || fileName == null) return null;
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }

    public static void record(Context context, String uid, String type, String targetId, String appKey) {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences("zensaro_removed_conversations", Context.MODE_PRIVATE);
        // The set from getStringSet is copied because Android does not allow changing that
        // instance; a uid with no entry starts from an empty set.
        Set<String> removed = new HashSet<>(prefs.getStringSet(uid, new HashSet<String>()));
        // Entries take the form "type:targetId:appKey"; recording the same conversation twice
        // leaves a single entry because the collection is a set.
        removed.add(type + ":" + targetId + ":" + appKey);
        // apply saves in the background without blocking the caller.
        prefs.edit().putStringSet(uid, removed).apply();
    }
}
