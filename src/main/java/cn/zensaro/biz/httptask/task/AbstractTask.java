package cn.zensaro.biz.httptask.task;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.protocol.Packet;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET on the IM HTTP API (under the backend base URL, system property aimei.server): run on the HTTP task
 * pool, or at once when the caller waits for it. The JSON answer goes to {@link #onSuccess}; a failure
 * answers the callback with the HTTP status (or {@link #CODE_NETWORK} when the server can't be reached).
 */
public abstract class AbstractTask {
    /**
     * This code reports an IOException or RuntimeException during the request or in onSuccess.
     */
    public static final int CODE_NETWORK = 871311;
    /**
     * The queue is unbounded, so the pool never grows past its 2 core threads. At most two tasks
     * run at once and the rest queue.
     */
    public static ExecutorService httpTaskExecutor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * One client is shared by every task, so connections are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final BasicCallback callback;
    protected final boolean waitForCompletion;

    protected AbstractTask(BasicCallback callback, boolean waitForCompletion) {
        this.callback = callback;
        this.waitForCompletion = waitForCompletion;
    }

    public void execute() {
        // A waiting task runs on the caller's thread, and onSuccess or onFailure has run before
        // execute returns.
        if (waitForCompletion) {
            run();
        } else {
            httpTaskExecutor.execute(this::run);
        }
    }

    /** Path and query under the IM HTTP API. */
    protected abstract String path();

    protected abstract void onSuccess(JsonElement data);

    protected void onFailure(int code, String message) {
        BizHelper.postCallback(callback, code, message);
    }

    protected static <T> T parse(JsonElement data, Type type) {
        return Packet.GSON.fromJson(data, type);
    }

    private void run() {
        Request.Builder request = new Request.Builder()
                .url(System.getProperty("aimei.server", "http://127.0.0.1:18080") + "/im" + path());
        // The token task sends no token. For any other task, the first call fetches the token
        // synchronously on this thread. A null token sends the request without the header.
        String token = this instanceof GetTokenTask ? null : GetTokenTask.getToken();
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // Try-with-resources closes the response on every path.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                // A parse error or missing field thrown in onSuccess is caught below and reported
                // as CODE_NETWORK.
                onSuccess(JsonParser.parseString(body));
            } else {
                onFailure(response.code(), response.message());
            }
        } catch (IOException | RuntimeException e) {
            // String.valueOf turns a null exception message into "null".
            onFailure(CODE_NETWORK, String.valueOf(e.getMessage()));
        }
    }
}
