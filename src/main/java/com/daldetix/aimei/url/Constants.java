package com.daldetix.aimei.url;

import android.os.Environment;

/**
 * App-wide settings: local folders for recorded voice and compressed video covers, and the WeChat app id.
 */
public class Constants {

    /**
     * Built once when the class loads. Every path ends in "/", so a file name can be appended
     * directly.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aimei/";
    public static final String MUSIC_PATH = ROOT + "music/";
    public static final String VIDEO_PATH = ROOT + "video/";
    public static final String WX_APP_ID = "wx0000000000000000";
}
