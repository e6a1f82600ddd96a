/*
 * Request task 156 carrying a uid, an int type and a text by name.
 */
package cn.zensaro.biz.request.task;

public class UserInvitationTask extends BaseRequestTask {
    public UserInvitationTask(long uid, int type, String text, long requestId, long appUid) {
        super(156, requestId, appUid, "uid", uid, "type", type, "text", text);
    }
}
