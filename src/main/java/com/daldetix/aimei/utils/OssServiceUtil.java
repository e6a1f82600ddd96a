/*
 * The three public upload methods wrap the caller's listener in an OnProgress and OnDone pair and
 * pass the file to upload. upload checks the shared mCredentials and either calls put at once or
 * first fetches credentials and calls put from the token callback. put builds the signed request
 * from the saved config and the credentials, streams the file through ProgressBody and enqueues it
 * on the one OkHttpClient, which reports back through the callbacks. mCredentials is the only
 * state shared between uploads, and the two listener fields are read when each callback fires, not
 * when the upload starts. init only fetches credentials early; upload fetches them itself when
 * they are missing.
 */
package com.daldetix.aimei.utils;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.daldetix.aimei.MyAppLaction;
import com.daldetix.aimei.bean.HomeConfigBean;
import com.daldetix.aimei.bean.OssTokenBean;
import com.daldetix.aimei.http.HttpManager;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads files to the object store. The store's endpoint and the public domain of the stored files
 * come from the saved home config (aliyuns_Endpoint, aliyuns_domain); the temporary credentials
 * come from the OSS_TOKEN answer and are fetched again once they expire. Each file goes up as
 * "PUT endpoint/name" with the security token and an "OSS keyId:signature" Authorization header
 * (HMAC-SHA1 of the request line), and is then reachable at domain/name. Results are reported on
 * the main thread; a failed upload is only logged, so the screen still sees the file as not uploaded.
 */
public class OssServiceUtil {

    private static final String TAG = "OssServiceUtil";

    /**
     * Callbacks for post media; progress and results arrive on the main thread because both are
     * posted through the main-thread handler. uploadProgress comes only from upImage.
     */
    public interface AliyunUploadImage {
        void uploadSuccess(int position, String imgUrl);

        void uploadProgress(int position, int progress);

        void uploadVideoFirstSuccess(String imgUrl);
    }

    public interface AliyunUploadCardImage {
        void uploadSuccess(String imgUrl, int index);
    }

    /**
     * OnProgress and OnDone let upload and put work without knowing which public listener the
     * result belongs to.
     */
    private interface OnProgress {
        void onProgress(int progress);
    }

    private interface OnDone {
        void onDone(String url);
    }

    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Null until the first token fetch succeeds, then replaced by each later successful fetch and
     * used by every upload that starts afterwards.
     */
    private OssTokenBean.CredentialsBean mCredentials;
    /**
     * Read when a callback fires, so setting another listener while an upload runs sends its
     * results to the new listener.
     */
    private AliyunUploadImage mAliyunUploadImage;
    private AliyunUploadCardImage mAliyunUploadCardImage;

    /**
     * Fetches the credentials ahead of the first upload.
     */
    public void init() {
        // With no follow-up action the fetch only stores the credentials.
        fetchToken(null);
    }

    public void setAliyunUploadImage(AliyunUploadImage aliyunUploadImage) {
        mAliyunUploadImage = aliyunUploadImage;
    }

    public void setAliyunUploadCardImage(AliyunUploadCardImage aliyunUploadCardImage) {
        mAliyunUploadCardImage = aliyunUploadCardImage;
    }

    /**
     * One picked item of a post; progress and the stored URL are reported with its list position.
     */
    public void upImage(String name, String path, int position) {
        // Each percent is passed on with the same position as the finished URL, so the screen can
        // match both to one list item.
        upload(name, path, progress -> {
            if (mAliyunUploadImage != null) mAliyunUploadImage.uploadProgress(position, progress);
        }, url -> {
            if (mAliyunUploadImage != null) mAliyunUploadImage.uploadSuccess(position, url);
        });
    }

    /**
     * The cover picture of a video post.
     */
    public void upVideoFirst(String name, String path) {
        upload(name, path, null, url -> {
            if (mAliyunUploadImage != null) mAliyunUploadImage.uploadVideoFirstSuccess(url);
        });
    }

    /**
     * A certificate picture; index tells the caller which one.
     */
    public void upCardFirst(String name, String path, int index) {
        upload(name, path, null, url -> {
            if (mAliyunUploadCardImage != null) mAliyunUploadCardImage.uploadSuccess(url, index);
        });
    }

    private void upload(String name, String path, OnProgress progress, OnDone done) {
        // Checked on every upload, so credentials that expired between two uploads are replaced
        // before the second one.
        if (isValid(mCredentials)) {
            put(name, path, progress, done);
        } else {
            // Each upload that finds the credentials stale starts its own fetch; the credentials
            // stored last are the ones later uploads use.
            fetchToken(() -> put(name, path, progress, done));
        }
    }

    private void fetchToken(Runnable then) {
        HttpManager.getInstance().getOssToken((code, msg, data) -> {
            // Success is code 1 with credentials in the answer; on any other answer the queued put
            // never runs and the caller's listener is never called.
            if (code == 1 && data != null && data.getData() != null && data.getData().getCredentials() != null) {
                mCredentials = data.getData().getCredentials();
                if (then != null) then.run();
            } else {
                Log.e(TAG, "oss token: " + msg);
            }
        });
    }

    /**
     * Credentials count as valid until a minute before their Expiration (ISO 8601, UTC); an
     * expiration that cannot be read means fetching new ones.
     */
    private static boolean isValid(OssTokenBean.CredentialsBean credentials) {
        if (credentials == null || credentials.getExpiration() == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The minute of margin means credentials that expire 30 seconds from now are already
            // treated as expired and fetched again.
            return format.parse(credentials.getExpiration()).getTime() - 60 * 1000 > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private void put(String name, String path, OnProgress progress, OnDone done) {
        // The home config is saved as a JSON string; an empty or missing one stops the upload here
        // with only a log line.
        String config = (String) SPUtils.get(MyAppLaction.mContext, "config", "");
        HomeConfigBean bean = config == null || config.isEmpty() ? null : GsonUtils.getBean(config, HomeConfigBean.class);
        if (bean == null || bean.getAliyuns_Endpoint() == null || bean.getAliyuns_Endpoint().isEmpty()) {
            Log.e(TAG, "no storage endpoint in the config");
            return;
        }
        // The trailing slash is dropped because "/" is added before the name, so an endpoint
        // ending in "/" still gives a single slash.
        String endpoint = trimSlash(bean.getAliyuns_Endpoint());
        if (!endpoint.startsWith("http")) {
            endpoint = "https://" + endpoint;
        }
        // Without a configured domain the returned URL uses the endpoint, so it is then the same
        // address the file was sent to.
        String domain = bean.getAliyuns_domain() == null || bean.getAliyuns_domain().isEmpty()
                ? endpoint : trimSlash(bean.getAliyuns_domain());
        // Guessed from the extension of name; a name whose type cannot be guessed is sent and
        // signed as application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(name);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        // Locale.US keeps the day and month names in English, and the one formatted value is used
        // both in the Date header and in the signed string.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String token = mCredentials.getSecurityToken();
        // The lines are the method, an empty line, the content type, the date, the security-token
        // header and "/" plus name; the signature covers exactly these values, so changing the
        // content type, date or token header without changing this string breaks the match.
        String toSign = "PUT\n\n" + contentType + "\n" + date + "\nx-oss-security-token:" + token + "\n/" + name;
        Request request = new Request.Builder()
                .url(endpoint + "/" + name)
                .header("Date", date)
                .header("x-oss-security-token", token)
                .header("Authorization", "OSS " + mCredentials.getAccessKeyId() + ":" + sign(mCredentials.getAccessKeySecret(), toSign))
                .put(new ProgressBody(new File(path), MediaType.parse(contentType), progress))
                .build();
        // enqueue returns at once and OkHttp calls the callback on its own worker thread, which is
        // why results are posted to the main thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure only logs; the caller gets no result callback, though some
                // progress may already have been reported.
                Log.e(TAG, "upload " + name, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Only the status code is needed, so the body is closed right away; isSuccessful
                // still reads the code after closing.
                response.close();
                if (response.isSuccessful()) {
                    // The URL is the domain, a slash and the name as given, so a name of a/b.jpg
                    // gives domain plus "/a/b.jpg".
                    HandleUtils.getMainThreadHandler().post(() -> done.onDone(domain + "/" + name));
                } else {
                    Log.e(TAG, "upload " + name + ": HTTP " + response.code());
                }
            }
        });
    }

    /**
     * Only one trailing slash is removed: a value ending in "//" keeps one.
     */
    private static String trimSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(secret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the Base64 signature on one line, as an HTTP header value needs.
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Streams the file and reports each new whole percent on the main thread.
     */
    private static class ProgressBody extends RequestBody {
        private final File mFile;
        private final MediaType mType;
        private final OnProgress mProgress;

        ProgressBody(File file, MediaType type, OnProgress progress) {
            mFile = file;
            mType = type;
            mProgress = progress;
        }

        @Override
        public MediaType contentType() {
            return mType;
        }

        @Override
        public long contentLength() {
            // A known length lets OkHttp send a Content-Length header instead of a chunked body.
            return mFile.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            // At least 1 so the percent never divides by zero; an empty file reads nothing and
            // reports no progress at all.
            long length = Math.max(1, mFile.length());
            long total = 0;
            // Starting at -1 makes the first chunk always report, even when it rounds down to 0
            // percent.
            int last = -1;
            try (Source source = Okio.source(mFile)) {
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    // Flushing after each chunk pushes it out, so the percent follows bytes
                    // written rather than bytes sitting in the buffer.
                    sink.flush();
                    total += read;
                    // For a 20,000-byte file the chunks end at 8,192, 16,384 and 20,000 bytes,
                    // giving 40, 81 and 100 percent.
                    int percent = (int) (total * 100 / length);
                    if (mProgress != null && percent != last) {
                        last = percent;
                        HandleUtils.getMainThreadHandler().post(() -> mProgress.onProgress(percent));
                    }
                }
            }
        }
    }
}
