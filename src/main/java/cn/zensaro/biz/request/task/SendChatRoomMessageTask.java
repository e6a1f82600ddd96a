/*
 * Type 133 message send with uid and content fields; msg gets the send result through
 * SendMessageTask.
 */
package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.Message;

public class SendChatRoomMessageTask extends SendMessageTask {
    public SendChatRoomMessageTask(long uid, String content, long appUid, long requestTime, Message msg) {
        super(133, requestTime, appUid, msg, "uid", uid, "content", content);
    }
}
