// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

/** Content made of several parts, each uploaded before the message goes out. */
public abstract class CompoundContent extends MessageContent {
    protected CompoundContent(ContentType contentType) {
        super(contentType);
    }

    public abstract boolean isUploadFinished();

    public abstract void clearLocalInfosWhenSend();

    public abstract void autoDownloadWhenMsgReceived(Message message, DownloadCompletionCallback callback);
}
