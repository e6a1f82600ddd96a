/*
 * Request task built with the fixed number 135, the request time, app uid and the message, plus
 * uid, content and sending options as named values.
 */
package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

public class SendSingleMessageTask extends SendMessageTask {
    public SendSingleMessageTask(long uid, String content, long requestTime, long appUid, MessageSendingOptions options, Message msg) {
        super(135, requestTime, appUid, msg, "uid", uid, "content", content, "options", options);
    }
}
