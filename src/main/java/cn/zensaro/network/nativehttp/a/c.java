/*
 * Abstract HTTP response handler: b(HttpURLConnection) reads the status code and, through
 * a(HttpURLConnection), the whole body into memory, reporting progress after each read. Each
 * outcome is packed into a Message and passed straight to the private a(Message) on the same
 * thread. That method switches on what: 0 calls a(), 1 calls a(int), 2 calls a(long, long) and 3
 * calls b(). When a is thrown while reading, b(HttpURLConnection) calls b() directly. Subclasses
 * must supply a() and a(int); progress and b() have empty defaults. The table z supplies the
 * header name, log tag and messages, and the message for out-of-memory failures.
 */
package cn.zensaro.network.nativehttp.a;

import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class c implements e {

    /**
     * Filled once in the static initializer and read by index only: 0 is the length header name, 1
     * the out-of-memory message, 2 the log tag, and 3 to 5 the log messages for malformed
     * payloads.
     */
    private static final String[] z;

    // 解码混淆的字符串表
    static {
        String[] decoded = new String[6];
        String str = "";
        int state = -1;
        int index = 0;

        out:
        while (true) {
            char[] chars = str.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decodeNext = length <= 1;

            while (true) {
                if (decodeNext) {
                    int keyIndex = pos;
                    while (true) {
                        char ch = chars[pos];
                        int mod = keyIndex % 5;
                        // Each char is XORed with a key picked by its position modulo 5, so the
                        // same five-key cycle restarts at every string.
                        chars[pos] = (char) (ch ^ ((mod != 0) ?
                                ((mod != 1) ?
                                        ((mod != 2) ?
                                                ((mod != 3) ?
                                                        36 : 5) : 42) : 32) : 60));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    decodeNext = false;
                    continue;
                }
                if (length > pos) {
                    decodeNext = true;
                    continue;
                }

                String s = new String(chars).intern();

                // state walks from -1 through 0 to 4, storing one string per step into slots 0 to
                // 5, then publishes the array to z and leaves both loops.
                switch (state) {
                    case 0:
                        decoded[index] = s;
                        str = "";
                        index = 2;
                        state = 1;

                        break;
                    case 1:
                        decoded[index] = s;
                        str = "";
                        index = 3;
                        state = 2;

                        break;
                    case 2:
                        decoded[index] = s;
                        str = "";
                        index = 4;
                        state = 3;

                        break;
                    case 3:
                        decoded[index] = s;
                        str = "";
                        index = 5;
                        state = 4;

                        break;
                    case 4:
                        decoded[index] = s;
                        z = decoded;
                        break out;
                    default:
                        decoded[index] = s;
                        str = "";
                        index = 1;
                        state = 0;

                        break;
                }
                break;
            }
        }

    }

    /**
     * Handlers run synchronously on the caller's thread, because the Message is never sent through
     * a Handler. A what value outside 0 to 3 is ignored.
     */
    private void a(Message msg) {
        switch (msg.what) {
            case 0:

                Object[] response = (Object[]) msg.obj;

                // The success payload is {code, headers, body}. A null or short array is logged
                // and dropped, so a() is not called.
                if (response == null || response.length < 3) {
                    cn.zensaro.log.Logger.i(z[2], z[5]);
                    break;
                }

                int responseCode = (Integer) response[0];
                a();

                break;
            case 1:
                Object[] error = (Object[]) msg.obj;

                // The failure payload holds four entries, but only the status code reaches a(int).
                // The headers, body and Throwable stay in the array.
                if (error == null || error.length < 4) {
                    cn.zensaro.log.Logger.i(z[2], z[3]);
                    break;
                }

                int status = (Integer) error[0];
                a(status);

                break;

            case 2:
                Object[] params = (Object[]) msg.obj;

                if (params == null || params.length < 2) {
                    cn.zensaro.log.Logger.i(z[2], z[4]);
                    break;
                }

                // The casts to Long hold because b(long, long) boxes both longs when building the
                // array.
                long progress = (Long) params[0];
                long total = (Long) params[1];
                a(progress, total);
                break;

            case 3:
                b();
                break;
        }
    }

    /**
     * 从响应头中读取总长度。
     *
     * @param connection 参数
     * @return 返回长度，如果返回-1,说明该响应头不是一个整数。
     */
    protected static long c(HttpURLConnection connection) {
        // A missing header makes getHeaderField return null, and Long.parseLong(null) throws
        // NumberFormatException, so that case also yields -1.
        try {
            return Long.parseLong(connection.getHeaderField(z[0]));
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * 开始下载完成 HttpURLConnection 就调用这个方法，此时请务必确认有{@link #a(int)}存在统一处理。
     *
     * @param connection 链接。
     * @throws IOException {@link java.io.IOException}。
     */
    @Override
    public final void b(HttpURLConnection connection) throws IOException {
        // 返回的状态码
        int responseCode;
        try {
            // If the retry also throws, the IOException leaves this method and no callback runs.
            responseCode = connection.getResponseCode();
        } catch (IOException ioe) {
            // 异常时重新获取一次状态码
            responseCode = connection.getResponseCode();
        }

        byte[] body = null;

        // Within this try block only a(connection) throws, so body is still null in both catch
        // blocks.
        try {
            // 读取到缓存
            body = a(connection);
            Map<String, List<String>> responseHeaders = connection
                    .getHeaderFields();

            a(Message.obtain(null, 0, new Object[]{responseCode, responseHeaders, body}));

        } catch (a abort) {
            // 手动取消
            b();
        } catch (IOException e) {
            // 读取抛错
            a(responseCode, connection.getHeaderFields(), body, e);
        }
    }

    public void b() {
    }

    public abstract void a();

    @Override
    public final void a(int responseCode, Map<String, List<String>> responseHeaders, byte[] body, Throwable e) {
        // Routes every failure, whether from a read error here or from outside callers of this
        // interface method, into the single a(int) callback.
        a(Message.obtain(null, 1, new Object[]{responseCode, responseHeaders, body, e}));

    }

    public abstract void a(int responseCode);

    /**
     * Post progress
     *
     * @param progress Current progress.
     * @param total    Total progress.
     */
    public final void b(long progress, long total) {
        // Called after every chunk read in a(HttpURLConnection), so overrides of a(long, long) run
        // once per read and should stay cheap.
        a(Message.obtain(null, 2, new Object[]{progress, total}));

    }

    /**
     * Receive progress
     *
     * @param progress Current progress.
     * @param total    Total progress.
     */
    public void a(long progress, long total) {
    }

    /**
     * 统一读字节数组的方法。
     *
     * @param connection 数据源。
     * @return 返回数据的字节数组。
     * @throws IOException {@link java.io.IOException}，内存不足时也会抛出。
     * @throws a           用户取消。
     */
    byte[] a(HttpURLConnection connection) throws IOException, a {
        // A null connection returns null without reporting progress.
        byte[] body = null;

        if (connection != null) {

            InputStream inputStream = new BufferedInputStream(connection.getInputStream());

            int progress = 0;
            // Computed before reading, so a length of -1 (missing or non-numeric header) holds for
            // the whole download.
            long total = c(connection);

            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            try {
                byte[] data = new byte[1024 * 4];
                int length = -1;

                // Reads up to 4096 bytes per call. For a 10000-byte body, progress typically
                // climbs 4096, 8192, 10000, and reads may return fewer bytes.
                while ((length = inputStream.read(data)) != -1) {

                    progress += length;

                    arrayOutputStream.write(data, 0, length);

                    // A total of 0 or below becomes 1, so receivers never divide by zero. With no
                    // length header, progress is reported against 1.
                    b(progress, total <= 0 ? 1L : total);
                }

                body = arrayOutputStream.toByteArray();
            } catch (OutOfMemoryError e) {
                System.gc();

                throw new IOException(z[1]);
            } finally {
                // Both streams close whether reading succeeded, threw, or ran out of memory.
                arrayOutputStream.close();
                inputStream.close();
            }
        }

        return body;
    }
}
