/*
 * Request task 137; its only named value is the uid.
 */
package cn.zensaro.biz.request.task;

public class SetGroupNameTask extends BaseRequestTask {
    public SetGroupNameTask(long uid, long requestTime, long appUid) {
        super(137, requestTime, appUid, "uid", uid);
    }
}
