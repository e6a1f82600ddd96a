/*
 * Passes 125, both ids and the "uid"/uid pair on, with PublisherInfo as the result type.
 */
package cn.zensaro.biz.request.task;

import cn.zensaro.biz.group.PublisherInfo;

public class GetUserTask extends BaseRequestTask {
    public GetUserTask(long uid, long appUid) {
        super(125, uid, appUid, "uid", uid);
        resultType = PublisherInfo.class;
    }
}
