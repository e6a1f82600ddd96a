/*
 * Type 122 request for one groupId; uid comes before requestId.
 */
package cn.zensaro.biz.request.task;

import cn.zensaro.biz.group.GroupMember;
import com.google.gson.reflect.TypeToken;
import java.util.List;

public class GetGroupMembersTask2 extends BaseRequestTask {
    public GetGroupMembersTask2(long groupId, long uid, long requestId) {
        super(122, requestId, uid, "groupId", groupId);
        // The TypeToken keeps the GroupMember element type, so Gson builds GroupMember objects
        // rather than generic maps.
        resultType = new TypeToken<List<GroupMember>>() { }.getType();
    }
}
