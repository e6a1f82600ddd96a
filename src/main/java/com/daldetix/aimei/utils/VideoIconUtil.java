/*
 * Gives the frame drawables of the like animation for a player to step through.
 */
package com.daldetix.aimei.utils;

import com.daldetix.aimei.R;

import java.util.Arrays;
import java.util.List;

public class VideoIconUtil {

    /**
     * The 15 frames of the like animation, in order.
     */
    public static List<Integer> getVideoLikeAnim() {
        // Arrays.asList builds a new fixed-size list on each call; adding or removing frames
        // throws UnsupportedOperationException.
        return Arrays.asList(R.mipmap.icon_video_zan_01, R.mipmap.icon_video_zan_02, R.mipmap.icon_video_zan_03,
                R.mipmap.icon_video_zan_04, R.mipmap.icon_video_zan_05, R.mipmap.icon_video_zan_06,
                R.mipmap.icon_video_zan_07, R.mipmap.icon_video_zan_08, R.mipmap.icon_video_zan_09,
                R.mipmap.icon_video_zan_10, R.mipmap.icon_video_zan_11, R.mipmap.icon_video_zan_12,
                R.mipmap.icon_video_zan_13, R.mipmap.icon_video_zan_14, R.mipmap.icon_video_zan_15);
    }
}
