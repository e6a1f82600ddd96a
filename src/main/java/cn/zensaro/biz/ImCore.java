package cn.zensaro.biz;

import android.content.Context;

import cn.zensaro.biz.cache.GroupCache;
import cn.zensaro.biz.cache.UserInfoManager;

import java.io.File;
import java.net.URI;

/** Process-wide state of the IM layer: the context, the local media root, the server address and the open conversation. */
public final class ImCore {
    public static ImCore instance;
    public static Context context;
    public static Context appContext;
    public static String currentConversationKey;
    public static float density = 1f;
    public static String host;
    public static int port;
    public static boolean isDisabled;
    public static String rootPath;
    public static float thumbnailMaxSize = 200f;

    private ImCore() {
    }

    /** Starts the layer on this context; the server address comes from the aimei.server setting. */
    public static synchronized void init(Context ctx) {
        // The application context is kept rather than the given one; a context without one is used
        // as it is.
        appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = appContext;
        rootPath = new File(appContext.getFilesDir(), "im").getAbsolutePath();
        density = appContext.getResources().getDisplayMetrics().density;
        // With no aimei.server setting this points at port 18080 on the loopback address. A URI
        // without a port gives -1 for port.
        URI server = URI.create(System.getProperty("aimei.server", "http://127.0.0.1:18080"));
        host = server.getHost();
        port = server.getPort();
        // instance is set last; SdkInfo.isReady reads it as the sign that init ran.
        instance = new ImCore();
    }

    /** Forgets the logged-out user's open conversation. */
    public static void release() {
        currentConversationKey = null;
    }

    /** A no-disturb flag changed in the database: drop the cached users and groups so they are read again. */
    public static void notifyNoDisturbChanged() {
        UserInfoManager.getInstance().clearCache();
        GroupCache.getInstance().clear();
    }
}
