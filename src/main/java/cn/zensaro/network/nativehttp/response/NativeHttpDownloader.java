package cn.zensaro.network.nativehttp.response;

import cn.zensaro.network.nativehttp.client.NativeHttpClient;

/**
 * Static entry only. The download blocks the caller, so it must not run on Android's main thread.
 */
public final class NativeHttpDownloader {
    private NativeHttpDownloader() {
    }

    /** Fetches url on the calling thread; the handler receives the file. */
    public static void download(String url, ResponseHandler handler) {
        NativeHttpClient.get(url, handler);
    }
}
