/*
 * Opens an HTTP connection to a URL with 30-second connect and read timeouts and lets the
 * handler's b method read the answer. Any IOException, whether from opening the connection or from
 * b, goes to the handler's a with the response code if it can still be read, otherwise -1. The
 * connection is disconnected afterwards whenever one was opened, whether b returned or threw.
 */
package cn.zensaro.network.nativehttp.client;

import android.content.Context;

import cn.zensaro.network.nativehttp.a.e;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens HTTP GET connections and hands each answer to its handler. */
public class NativeHttpClient {
    private static final int TIMEOUT_MS = 30000;
    private final Context context;

    public NativeHttpClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static void get(String url, e handler) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            handler.b(connection);
        } catch (IOException ex) {
            // -1 stays when there is no connection, e.g. the URL could not be parsed, or when
            // asking for the code fails as well.
            int code = -1;
            try {
                if (connection != null) code = connection.getResponseCode();
            } catch (IOException ignored) {
            }
            handler.a(code, null, null, ex);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
