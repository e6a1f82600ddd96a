/*
 * Passes 124, both ids and the "uid"/uid pair to the base task, with PublisherInfo as the result
 * type.
 */
package cn.zensaro.biz.request.task;

import cn.zensaro.biz.group.PublisherInfo;

public class GetUserInfoTask2 extends BaseRequestTask {
    public GetUserInfoTask2(long uid, long appUid) {
        super(124, uid, appUid, "uid", uid);
        resultType = PublisherInfo.class;
    }
}
