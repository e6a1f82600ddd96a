/*
 * Type 121 request for one groupId.
 */
package cn.zensaro.biz.request.task;

import cn.zensaro.biz.group.GroupInfo2;

public class GetGroupInfoTask2 extends BaseRequestTask {
    public GetGroupInfoTask2(long groupId, long ts, long uid) {
        super(121, ts, uid, "groupId", groupId);
        // A successful answer's data is parsed into GroupInfo2 for the callback.
        resultType = GroupInfo2.class;
    }
}
