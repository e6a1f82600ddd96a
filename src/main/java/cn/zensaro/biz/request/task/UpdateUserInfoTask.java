/*
 * Request task 154 carrying a gid, a username and a password as named values.
 */
package cn.zensaro.biz.request.task;

public class UpdateUserInfoTask extends BaseRequestTask {
    public UpdateUserInfoTask(long gid, String username, String password, long requestTimeStamp, long appUid) {
        super(154, requestTimeStamp, appUid, "gid", gid, "username", username, "password", password);
    }
}
