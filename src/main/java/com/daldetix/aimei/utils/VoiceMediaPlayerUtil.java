/*
 * Plays one voice file at a time through a fresh MediaPlayer, which is prepared asynchronously and
 * started once ready. Completion, a player error or a failed setup all go through end(), which
 * releases the player before it tells the listener.
 */
package com.daldetix.aimei.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice message at a time and reports when it ends.
 */
public class VoiceMediaPlayerUtil {

    public interface ActionListener {
        void onPlayEnd();
    }

    private MediaPlayer mPlayer;
    private ActionListener mActionListener;

    public VoiceMediaPlayerUtil(Context context) {
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void startPlay(String path) {
        // Stopping an earlier voice releases it silently, with no onPlayEnd.
        stopPlay();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(MediaPlayer::start);
        mPlayer.setOnCompletionListener(mp -> end());
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            end();
            // Returning true marks the error as handled, so the completion listener is not also
            // called and onPlayEnd fires once.
            return true;
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("VoiceMediaPlayerUtil", "startPlay", e);
            end();
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void end() {
        stopPlay();
        if (mActionListener != null) {
            mActionListener.onPlayEnd();
        }
    }
}
