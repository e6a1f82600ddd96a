/*
 * Sends a media message's local file through RequestDispatcher and reports the outcome on cb. The
 * wrapping callback is registered with UploadManager, so stopAll can answer it as cancelled.
 */
package cn.zensaro.biz.upload;

import cn.zensaro.biz.group.MessageEntity;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.upload.data.UploadFile;
import cn.zensaro.common.util.CancellationToken;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.UUID;

/** Uploads the file of a media message before it is sent; the content gets the media id it was stored under. */
public class FileUploader {
    public static void uploadContent(MessageEntity msg, final BasicCallback cb, final CancellationToken cancel) {
        MessageContent content = msg.getContent();
        // Content that is not media, or whose file was already uploaded, succeeds at once with
        // code 0 and empty text.
        if (!(content instanceof MediaContent) || ((MediaContent) content).isFileUploaded()) {
            BizHelper.postCallback(cb, 0, "");
            return;
        }
        final MediaContent media = (MediaContent) content;
        File file = media.getLocalPath() == null ? null : new File(media.getLocalPath());
        // A null path, or a path that is not a regular file, fails with 871320 before anything is
        // registered.
        if (file == null || !file.isFile()) {
            BizHelper.postCallback(cb, 871320, "file not found");
            return;
        }
        if (cancel != null && cancel.isCancelled()) {
            BizHelper.postCallback(cb, UploadManager.CODE_CANCELLED, "upload cancelled");
            return;
        }
        String type = String.valueOf(media.getContentType());
        // The media id is built as type, slash, a random UUID, underscore and the file name; for
        // type "T" and file a.jpg it is "T/<uuid>_a.jpg".
        final UploadFile upload = new UploadFile(type + "/" + UUID.randomUUID() + "_" + file.getName(), type, file);
        BasicCallback done = new BasicCallback(false) {
            @Override
            public void gotResult(int code, String message) {
                // finished returns false once stopAll has removed this callback. stopAll's
                // cancelled answer still gets through, and the dispatcher's later result is then
                // dropped, so cb is answered once.
                if (!UploadManager.finished(this) && code != UploadManager.CODE_CANCELLED) return;
                // A success that lands after the token was cancelled is reported as cancelled, and
                // the media id is not set.
                if (code == 0 && cancel != null && cancel.isCancelled()) code = UploadManager.CODE_CANCELLED;
                if (code == 0) media.setMediaID(upload.getMediaId());
                BizHelper.postCallback(cb, code, message);
            }
        };
        // Registered before submitting, so an upload stopped right away can still be answered by
        // stopAll.
        UploadManager.started(done);
        RequestDispatcher.submitFileTask(upload, done, BizHelper.getServerTime());
    }
}
