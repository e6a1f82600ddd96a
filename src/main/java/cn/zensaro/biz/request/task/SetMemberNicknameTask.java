/*
 * Request task 139 with a group id, a member id list and the nickname as named values.
 */
package cn.zensaro.biz.request.task;

import java.util.List;

public class SetMemberNicknameTask extends BaseRequestTask {
    public SetMemberNicknameTask(long groupId, List<Long> ids, String nickname, long requestId, long appUid) {
        super(139, requestId, appUid, "groupId", groupId, "ids", ids, "nickname", nickname);
    }
}
