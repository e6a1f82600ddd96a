// Stand-in for the app's backend (the server behind com.daldetix.aimei.url.URL): a small in-memory server on
// 127.0.0.1 that answers the app's form POSTs with JSON {code, msg, data}, plus a file store for uploads.
package aimeiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts with {@code mvn -q compile exec:java -Dexec.mainClass=aimeiserver.BackendServer}; the port is the one of the
 * system property aimei.server (default http://127.0.0.1:18080). Tests call start/stop and the test hooks in-process.
 */
public class BackendServer {

    /** A handler answers the data of a code-1 reply, or throws an Answer for any other reply. */
    interface Handler {
        Object handle(Req r);
    }

    /** Ends a request with the given code, msg and data. */
    static final class Answer extends RuntimeException {
        final int code;
        final Object data;

        Answer(int code, String msg, Object data) {
            super(msg, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Api api;
    final String base;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        api = new Api(this);
        server.createContext("/api/", this::api);
        server.createContext("/oss/", this::oss);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Test hook: the last SMS code issued for a mobile ("86-" prefix allowed), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (api) {
            return api.lastCode(mobile);
        }
    }

    /** Test hook: the id of the user registered with this mobile, or 0. */
    public int userId(String mobile) {
        synchronized (api) {
            Api.User u = api.byPhone(mobile);
            return u == null ? 0 : u.id;
        }
    }

    /** Test hook: sets a user's coin balance. */
    public void setCoin(int uid, long coin) {
        synchronized (api) {
            api.user(uid).coin = coin;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = URI.create(System.getProperty("aimei.server", "http://127.0.0.1:18080")).getPort();
        log("listening on " + start(port < 0 ? 80 : port).base);
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[aimeiserver] " + line);
    }

    // ---------------------------------------------------------------- plumbing

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length()).toLowerCase();
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery()).forEach(form::putIfAbsent);
        }
        Handler h = api.routes.get(name);
        if (h == null) {
            send(ex, 404, "application/json", envelope(0, "接口不存在", null));
            return;
        }
        String body;
        try {
            Object data;
            synchronized (api) {
                data = h.handle(new Req(api, form));
            }
            body = envelope(1, "成功", data);
        } catch (Answer a) {
            body = envelope(a.code, a.getMessage(), a.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = envelope(0, "服务器错误", null);
        }
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static String envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return GSON.toJson(m);
    }

    /** PUT or POST /oss/KEY (signed with an OSS_TOKEN credential) stores the raw body under KEY; GET /oss/KEY serves it back. */
    private void oss(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/oss/".length());
        String method = ex.getRequestMethod();
        if (method.equals("GET") || method.equals("HEAD")) {
            byte[] b;
            String type;
            synchronized (files) {
                b = files.get(key);
                type = fileTypes.get(key);
            }
            if (b == null) {
                send(ex, 404, "text/plain", "not found");
            } else {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, method.equals("HEAD") ? -1 : b.length);
                try (OutputStream os = ex.getResponseBody()) {
                    if (!method.equals("HEAD")) os.write(b);
                }
            }
            return;
        }
        if (!method.equals("PUT") && !method.equals("POST")) {
            send(ex, 405, "text/plain", "method not allowed");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean allowed;
        synchronized (api) {
            allowed = !key.isEmpty() && api.ossAllowed(method, ex.getRequestHeaders().getFirst("x-oss-security-token"),
                    ex.getRequestHeaders().getFirst("Authorization"), type, ex.getRequestHeaders().getFirst("Date"), key);
        }
        if (!allowed) {
            send(ex, 403, "application/json", envelope(0, "上传凭证无效", null));
            return;
        }
        byte[] b = ex.getRequestBody().readAllBytes();
        synchronized (files) {
            files.put(key, b);
            fileTypes.put(key, type == null ? "application/octet-stream" : type);
        }
        List<String> url = new ArrayList<>();
        url.add(base + "/oss/" + key);
        send(ex, 200, "application/json; charset=utf-8", envelope(1, "上传成功", url));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Decodes a form body; a repeated key keeps its first value. */
    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            m.putIfAbsent(k, v);
        }
        return m;
    }

    /** One request's form fields and its caller. */
    static final class Req {
        private final Api api;
        private final Map<String, String> form;

        Req(Api api, Map<String, String> form) {
            this.api = api;
            this.form = form;
        }

        String s(String k) {
            String v = form.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        /** The uid sent as viewer, not checked against a token (endpoints that send uid only). */
        Api.User viewer() {
            return api.users.get(i("uid", 0));
        }

        /** The signed-in caller, or null for a guest; a uid with a wrong token forces a new login (1003). */
        Api.User me() {
            if (s("uid").isEmpty() && s("token").isEmpty()) return null;
            Api.User u = api.users.get(i("uid", 0));
            if (u == null || u.token.isEmpty() || !u.token.equals(s("token"))) {
                throw new Answer(1003, "登录已过期，请重新登录", null);
            }
            return u;
        }

        /** The signed-in caller; a guest gets code 0. */
        Api.User login() {
            Api.User u = me();
            if (u == null) throw new Answer(0, "请先登录", null);
            return u;
        }
    }
}
