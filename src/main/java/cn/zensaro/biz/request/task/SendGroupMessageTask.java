/*
 * Type 134 message send with uid, content and options fields.
 */
package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

public class SendGroupMessageTask extends SendMessageTask {
    public SendGroupMessageTask(long uid, String content, long requestTime, long appUid, MessageSendingOptions options, Message msg) {
        // The options object goes into the request map as it is, and msg is passed up so that its
        // send result updates it.
        super(134, requestTime, appUid, msg, "uid", uid, "content", content, "options", options);
    }
}
