/*
 * Sends OkHttp requests through one shared client and turns JSON replies into a caller-chosen
 * HttpResponse subclass, reporting code, message and optional data through a callback.
 * requestAsyncThread and request enqueue their calls, requestExecute blocks the calling thread,
 * and requestJson hands back the raw body. Apart from requestAsyncThread, callbacks are posted to
 * the handler from HandleUtils. request also branches on the reply's code and, for 1003, sends the
 * user back to login. Calls from request, requestExecute and requestJson are stored by URL so
 * cancel can stop them.
 */
package com.daldetix.aimei.http;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.daldetix.aimei.MyAppLaction;
import com.daldetix.aimei.activity.LoginActivity;
import com.daldetix.aimei.bean.EventMessage;
import com.daldetix.aimei.dialog.LoadingDialog;
import com.daldetix.aimei.utils.ActivityManager;
import com.daldetix.aimei.utils.HandleUtils;
import com.daldetix.aimei.utils.SPUtils;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HttpEngine {

    private static final MediaType MEDIA_JSON = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * Shared by every reply handled in request; only the 1003 branch assigns it.
     */
    private Intent intent;
    private final String TAG = "HttpEngine";
    OkHttpClient okHttpClient;

    /**
     * Read only by requestAsyncThread, whose two branches make the same call, and by
     * requestExecute. When true, requestExecute calls the callback directly on the calling thread
     * instead of posting it.
     */
    public boolean isUnittest = false;//是否单元测试

    /**
     * Maps the full URL string, query included, to its latest Call. A second request to the same
     * URL replaces the earlier entry, so cancel reaches only the newest call. Entries are removed
     * only by cancel.
     */
    ConcurrentHashMap<String, Call> map = new ConcurrentHashMap<String, Call>();

    public HttpEngine() {
        super();
        okHttpClient = new OkHttpClient();
        // The builder result is the client every method uses: 60-second connect and write timeouts
        // and a 100-second read timeout.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The callback runs on OkHttp's dispatcher thread, not the handler, so callers must switch
     * threads before touching views. The call is not put in map, so cancel cannot stop it.
     */
    public <R extends HttpResponse> void requestAsyncThread(final Request request,
                                                            final Class<R> cls, final OnResponseCallback<R> callback) {
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure, and any reply Gson cannot parse, reaches the callback as
                // code 1 with the timeout message and null data.
                if (callback != null) {
                    if (isUnittest) {
                        callback.onResponse(1, "网络请求超时，请检查网络", null);
                    } else {
                        callback.onResponse(1, "网络请求超时，请检查网络", null);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the body can be read only once.
                String responseStr = response.body().string();
                Log.d(TAG, "request url = " + request.url());
                Log.d(TAG, "response body = " + responseStr);
                Gson gson = new Gson();
                try {
                    R resp = gson.fromJson(responseStr, cls);
                    // Gson yields null for an empty body, and then no callback is made at all.
                    if (resp == null) {
                        return;
                    }
                    String msg = resp.msg;
                    // For a non-zero code the message is repeated in brackets: code 5 with msg
                    // "bad" gives "bad[err=bad]". Code 0 keeps msg as sent.
                    if (resp.code != 0) {
                        msg += "[err=" + resp.msg + "]";
                    }
                    if (callback != null) {
                        if (isUnittest) {
                            callback.onResponse(resp.code, msg, resp);
                        } else {
                            callback.onResponse(resp.code, msg, resp);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Parse errors go through onFailure, so the callback sees them exactly like a
                    // network failure.
                    onFailure(call, new IOException(e.getMessage()));
                }
            }
        });
    }

    /**
     * The call is enqueued and registered in map. The body is read on OkHttp's thread, while all
     * parsing and callbacks are posted to the handler.
     */
    public <R extends HttpResponse> void request(final Request request, final Class<R> cls,
                                                 final OnResponseCallback<R> callback) {
        Call call = okHttpClient.newCall(request);
        map.put(request.url().toString(), call);
        call.enqueue(new Callback() {
            // Set inside the posted runnable from the reply's code and msg keys.
            private int code;
            private String msg;

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A transport failure, including an enqueued call stopped by cancel,
                            // reports code 0 with the same generic message as the catch below, and
                            // null data.
                            callback.onResponse(0, "出了点小问题，请稍后重试", null);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // LoadingDialog.disDialog is called as soon as any reply arrives, before its code
                // is known.
                LoadingDialog.disDialog();
                // The body is read before posting, so the network read stays on OkHttp's thread
                // and only the parsed string crosses to the handler.
                String responseStr = response.body().string();
                Log.d(TAG, "request url = " + request.url());
                Log.d(TAG, "response body = " + responseStr);

                post(new Runnable() {
                    private R resp;

                    @Override
                    public void run() {

                        try {
                            // code and msg are read with JSONObject first. A missing key or a body
                            // that is not a JSON object throws, and the catch reports code 0.
                            JSONObject jsonObject = new JSONObject(responseStr);
                            msg = jsonObject.getString("msg");
                            code = jsonObject.getInt("code");

                            Gson gson = new Gson();
                            // Only codes 1 and 1001 build the typed response:
                            // {"code":1,"msg":"ok","data":{...}} becomes an instance of cls and is
                            // passed as (1, "ok", resp). Codes 0, 1000, 1002, 1004 and 1005 pass
                            // the code and msg with null data. A code not listed gets no callback.
                            switch (code) {
                                //接口状态码：
                                case 0:
                                    callback.onResponse(code,msg,null);
                                    break;
                                case 1:
                                    resp = gson.fromJson(responseStr, cls);
                                    callback.onResponse(resp.code, resp.msg, resp);
                                    break;
                                case 1000:
                                    callback.onResponse(code,msg,null);
                                    break;
                                case 1002:
                                    callback.onResponse(code,msg,null);
                                    break;
                                case 1001:
                                    resp = gson.fromJson(responseStr, cls);
                                    callback.onResponse(resp.code, resp.msg, resp);
                                    break;
                                case 1004:
                                    callback.onResponse(code,msg,null);
                                    break;
                                case 1005:
                                    callback.onResponse(code,msg,null);
                                    break;
                                // For code 1003, the "user" key is removed through SPUtils,
                                // LoginActivity is started, ActivityManager's exit is called and a
                                // loginOut EventMessage is posted on the default EventBus. The
                                // callback is not called on this path.
                                case 1003:                   //    重新登录
                                    SPUtils.remove(MyAppLaction.mContext, "user");
                                    intent = new Intent(MyAppLaction.mContext, LoginActivity.class);
                                    // Android requires this flag when startActivity is called from
                                    // a context that is not an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyAppLaction.mContext.startActivity(intent);
                                    ActivityManager.getInstance().exit();
                                    EventBus.getDefault().post(new EventMessage("loginOut", "退出登录"));
                                    break;


                            }

                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onResponse(0, "出了点小问题，请稍后重试", null);
                            }
                        }

                    }

                });


            }
        });
    }

    /**
     * execute blocks the calling thread until the reply arrives, so this method must not run on
     * Android's main thread. The parsed result is posted to the handler, or delivered directly
     * when isUnittest is true.
     */
    public <R extends HttpResponse> void requestExecute(final Request request,
                                                        final Class<R> cls, final OnResponseCallback<R> callback) {
        Call call = okHttpClient.newCall(request);
        map.put(request.url().toString(), call);

        Response response;
        try {
            response = call.execute();
            String responseStr = response.body().string();
            Log.d(TAG, "request url = " + request.url());
            Log.d(TAG, "response body = " + responseStr);
            Gson gson = new Gson();
            try {
                final R resp = gson.fromJson(responseStr, cls);
                // An empty body parses to null and ends the method with no callback.
                if (resp == null) {
                    return;
                }
                final String finalErrorMessage = resp.msg;
                final int code = resp.code;
                if (callback != null) {
                    if (isUnittest) {
                        callback.onResponse(resp.code, finalErrorMessage, resp);
                    } else {

                        post(new Runnable() {

                            @Override
                            public void run() {
                                callback.onResponse(resp.code, finalErrorMessage, resp);
                            }
                        });


                    }
                }
            } catch (JsonSyntaxException e) {
                // A body Gson cannot map onto cls is reported as code 1 with a disconnection
                // message and null data.
                if (callback != null) {
                    if (isUnittest) {
                        callback.onResponse(1, "似乎已断开与互联网的连接", null);
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(1, "似乎已断开与互联网的连接", null);
                            }
                        });

                    }
                }

            }

        } catch (IOException e1) {
            // I/O errors, including a failed execute, are only printed; the callback is not
            // called.
            e1.printStackTrace();
        }
    }

    /**
     * Skips parsing. A completed call delivers the raw body with code 0, and a transport failure
     * delivers code 1 with the exception's localized message in place of JSON; both are posted to
     * the handler.
     */
    public <R extends HttpResponse> void requestJson(final Request request, final OnResponseJsonCallback<R> callback) {
        Call call = okHttpClient.newCall(request);
        map.put(request.url().toString(), call);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                if (callback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(1, e.getLocalizedMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                Log.d(TAG, "request url = " + request.url());
                Log.d(TAG, "response body = " + responseStr);

                if (callback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(0, responseStr);
                        }
                    });
                }
            }
        });
    }

    /**
     * code and msg come from the reply or from the engine's own failure branches; data is null
     * whenever the reply was not parsed into the typed class.
     */
    public interface OnResponseCallback<T> {
        public void onResponse(int code, @Nullable String msg, @Nullable T data);
    }

    /**
     * json is the raw body when code is 0 and an error message when code is 1.
     */
    public interface OnResponseJsonCallback<T> {
        public void onResponse(int code, String json);
    }

    //============== post(handler.post)  ================
    private void post(Runnable r) {
        // Every posted callback in this class goes through this one handler, so callbacks run in
        // the order they were posted.
        HandleUtils.getMainThreadHandler().post(r);
    }

    //==================  cancel  =====================
    public void cancel(String url) {
        // The key must match the request's URL string exactly, query included, and unknown URLs
        // are ignored. The entry is dropped from map, and OkHttp reports the cancelled enqueued
        // call through that call's onFailure.
        if (map != null && map.containsKey(url)) {
            map.remove(url).cancel();
        }
    }

}
