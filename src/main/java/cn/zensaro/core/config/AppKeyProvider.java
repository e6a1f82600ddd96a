package cn.zensaro.core.config;

import cn.zensaro.biz.SdkInfo;

/** The app key and the logged-in uid of this client. */
public final class AppKeyProvider {
    /**
     * Static access only; both values are read from SdkInfo on every call.
     */
    private AppKeyProvider() {
    }

    public static String getAppKey() {
        return SdkInfo.getAppKey();
    }

    public static long getUid() {
        return SdkInfo.getUid();
    }
}
