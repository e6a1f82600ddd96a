package com.daldetix.aimei.utils;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Tracks the app's players: the one of the video feed (setVideoView, VideoView* methods) and the
 * ones in list rows (addVideoView; pause, resume, release act on all of them).
 */
public class VideoViewManager {

    /**
     * One instance for the whole process. Players stay referenced here until they are released or
     * cleared.
     */
    private static final VideoViewManager sInstance = new VideoViewManager();
    private final List<VideoView> mVideoViews = new ArrayList<>();
    private VideoView mVideoView;

    public static VideoViewManager instance() {
        return sInstance;
    }

    public void setVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    public void VideoViewPause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void VideoViewResume() {
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    public void VideoViewRelease() {
        if (mVideoView != null) {
            mVideoView.release();
            // After this, the VideoView* calls do nothing until setVideoView is called again.
            mVideoView = null;
        }
    }

    public void addVideoView(VideoView videoView) {
        // A player added twice is kept once, so pause, resume and release reach it once.
        if (!mVideoViews.contains(videoView)) {
            mVideoViews.add(videoView);
        }
    }

    public void pause() {
        for (VideoView videoView : mVideoViews) {
            videoView.pause();
        }
    }

    public void resume() {
        for (VideoView videoView : mVideoViews) {
            videoView.resume();
        }
    }

    /**
     * Released players stay in the list. clearVideoView also forgets them.
     */
    public void release() {
        for (VideoView videoView : mVideoViews) {
            videoView.release();
        }
    }

    /**
     * Releases the row players and forgets them.
     */
    public void clearVideoView() {
        release();
        mVideoViews.clear();
    }
}
