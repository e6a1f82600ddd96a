/*
 * Runs one download through the system DownloadManager and reports it through an optional
 * listener. After setListener, download() calls onPrepare, fixes the target path in mPath,
 * registers mReceiver and enqueues the request, which stores mDownloadId. The receiver reads that
 * id and path when the completion broadcast arrives. It then unregisters itself, so an instance
 * reports one download.
 */
package com.daldetix.aimei.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.daldetix.aimei.interfaces.AndroidDownloadManagerListener;

import java.io.File;

/**
 * Downloads a URL with the system DownloadManager into the app's download folder and reports the
 * saved file's path, or the failure, when the system says it is done.
 */
public class AndroidDownloadManager {

    private final Context mContext;
    private final String mUrl;
    private AndroidDownloadManagerListener mListener;
    /**
     * Stays -1 until enqueue returns an id. The receiver is registered before that, so completion
     * broadcasts for other downloads are compared against -1 and ignored.
     */
    private long mDownloadId = -1;
    private String mPath;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is sent for every download the system manager finishes, not just this
            // one, so only the matching id continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mDownloadId) {
                return;
            }
            // Unregistered before anything is reported, on the same application context it was
            // registered on, so a second broadcast cannot report twice.
            mContext.unregisterReceiver(this);
            DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            // Stays -1 when the query returns no row, for example when the download entry was
            // removed. That value then goes to onFailed as "status -1".
            int status = -1;
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(mDownloadId))) {
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            }
            if (mListener == null) {
                return;
            }
            // Only STATUS_SUCCESSFUL counts as success. Any other value, including -1, is passed
            // to the listener as a failure.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                mListener.onSuccess(mPath);
            } else {
                mListener.onFailed(new IllegalStateException("download failed, status " + status));
            }
        }
    };

    public AndroidDownloadManager(Context context, String url) {
        // The application context keeps an activity out of this object and out of its registered
        // receiver.
        mContext = context.getApplicationContext();
        mUrl = url;
    }

    public AndroidDownloadManager setListener(AndroidDownloadManagerListener listener) {
        mListener = listener;
        return this;
    }

    public void download() {
        if (mListener != null) {
            mListener.onPrepare();
        }
        try {
            // The file name is the last segment of the URL path, so ".../files/clip.mp4?v=2" gives
            // "clip.mp4". A URL with no path segment gets the current time in milliseconds as its
            // name.
            String name = Uri.parse(mUrl).getLastPathSegment();
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    name == null ? String.valueOf(System.currentTimeMillis()) : name);
            mPath = file.getAbsolutePath();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl))
                    .setTitle(file.getName())
                    .setDestinationUri(Uri.fromFile(file))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // From Android 13, a receiver registered at run time needs an explicit export flag.
            // Exported lets the download service's broadcast reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, filter);
            }
            // Enqueued after the receiver is registered, so a fast completion cannot be missed.
            // Any exception in these steps goes to onFailed instead.
            mDownloadId = ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onFailed(e);
            }
        }
    }
}
