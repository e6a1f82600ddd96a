/*
 * Application subclass run once per process: it keeps itself in a static Context and configures
 * screen adaptation, the IM helper and global video player settings.
 */
package com.daldetix.aimei;

import android.app.Application;
import android.content.Context;

import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.daldetix.imlibrary.utils.ImMessageUtil;

import me.jessyan.autosize.AutoSizeConfig;

public class MyAppLaction extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other init so code reached from the following calls can already read
        // mContext.
        mContext = this;
        initAutoSize();
        ImMessageUtil.getInstance().init(this);

        // Logging is off and playback is allowed on mobile data for every video view created after
        // this point.
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayOnMobileNetwork(true)
                .build();
        VideoViewManager.setConfig(config);
    }

    /**
     * Units are adapted for dp only; sp text sizes keep the system scaling.
     */
    private void initAutoSize() {
        AutoSizeConfig.getInstance()
                .getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(false);
    }


}
