/*
 * Implements e by writing the body of a 2xx answer to tempFile, calling onProgress after each
 * chunk and onSuccess once the stream ends. A non-2xx status, or an error the client passes
 * through a, ends in onError. A cancelled token stops the copy and ends in onAborted.
 */
package cn.zensaro.network.nativehttp.response;

import cn.zensaro.common.util.CancellationToken;
import cn.zensaro.network.nativehttp.a.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/** Streams a download into a temporary file and reports progress, success, failure or abort. */
public abstract class ResponseHandler implements e {
    private final File tempFile;
    private final CancellationToken cancel;

    public ResponseHandler(File tempFile, CancellationToken cancel) {
        this.tempFile = tempFile;
        this.cancel = cancel;
    }

    public abstract void onError(int statusCode, File file);

    public abstract void onProgress(long current, long total);

    public abstract void onSuccess(File file);

    public abstract void onAborted(File file);

    @Override
    public final void b(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Integer division keeps 200–299. For example, 206 / 100 = 2 goes on to the download,
        // while 304 / 100 = 3 calls onError before any file is written.
        if (code / 100 != 2) {
            onError(code, tempFile);
            return;
        }
        File dir = tempFile.getParentFile();
        if (dir != null) dir.mkdirs();
        // getContentLength gives -1 when the server sends no length.
        long total = connection.getContentLength();
        long current = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tempFile)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                // The token is checked after each read and before writing, so the chunk just read
                // is dropped and the file holds only the chunks written before cancellation.
                if (cancel != null && cancel.isCancelled()) {
                    // Closed here so the file is closed before onAborted receives it; the
                    // try-with-resources close after the return finds the stream already closed.
                    out.close();
                    onAborted(tempFile);
                    return;
                }
                out.write(buf, 0, n);
                current += n;
                // With no known length, the total equals the bytes so far: three full 8192-byte
                // chunks report (24576, 24576).
                onProgress(current, total > 0 ? total : current);
            }
        }
        onSuccess(tempFile);
    }

    @Override
    public final void a(int responseCode, Map<String, List<String>> headers, byte[] body, Throwable error) {
        onError(responseCode, tempFile);
    }
}
