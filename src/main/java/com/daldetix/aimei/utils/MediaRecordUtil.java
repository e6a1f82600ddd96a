package com.daldetix.aimei.utils;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

/**
 * Records a voice message from the microphone as AAC in an .m4a file.
 */
public class MediaRecordUtil {

    private MediaRecorder mRecorder;
    private long mStartTime;

    /**
     * The calls go source, format, encoder, file, then prepare and start, since MediaRecorder
     * rejects another order. On failure the recorder is released, so stopRecord then returns 0.
     */
    public void startRecord(String path) {
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
            // Timed after start(), so the length counts only recording.
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Log.e("MediaRecordUtil", "startRecord", e);
            releaseRecorder();
        }
    }

    /**
     * Stops and returns the recorded length in milliseconds, 0 when nothing was recorded.
     */
    public long stopRecord() {
        if (mRecorder == null) {
            return 0;
        }
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when it comes too soon after start(); no usable audio was written.
            duration = 0;
        }
        // The recorder is released whether or not stop worked, and the next start builds a new
        // one.
        releaseRecorder();
        return duration;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
