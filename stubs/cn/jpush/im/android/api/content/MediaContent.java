// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.local.ImService;

/** Content backed by a file; the service keeps a copy under the media id once it is sent. */
public abstract class MediaContent extends MessageContent {
    protected String mediaID;
    protected String localPath;

    protected MediaContent(ContentType contentType, File file) throws FileNotFoundException {
        super(contentType);
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        localPath = file.getAbsolutePath();
    }

    public boolean isFileUploaded() {
        return mediaID != null;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String path) {
        localPath = path;
    }

    /** Hands the local file to the callback, taking it from the service's store when there is none yet. */
    public void downloadFile(DownloadCompletionCallback callback) {
        if (localPath == null || !new File(localPath).isFile()) {
            File stored = ImService.get().mediaFile(mediaID);
            localPath = stored == null ? null : stored.getAbsolutePath();
        }
        if (localPath == null) {
            ImService.deliver(callback, ImService.ERR_FILE_NOT_FOUND, "file not found");
        } else {
            ImService.deliver(callback, 0, "Success", new File(localPath));
        }
    }

    @Override
    public String toJson() {
        return GSON.toJson(this);
    }
}
