package cn.zensaro.network.nativehttp.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/** Handles the answer of an HTTP request: b(connection) reads it, a(...) reports a failure. */
public interface e {
    /**
     * An IOException thrown here is passed back through a(...) by NativeHttpClient.get.
     */
    void b(HttpURLConnection connection) throws IOException;

    /**
     * NativeHttpClient passes null headers and body, and a code of -1 when no status could be
     * read.
     */
    void a(int responseCode, Map<String, List<String>> headers, byte[] body, Throwable error);
}
