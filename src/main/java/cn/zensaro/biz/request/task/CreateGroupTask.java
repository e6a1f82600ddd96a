/*
 * Type 112 request with six named fields; a null groupType is still put in as a null entry.
 */
package cn.zensaro.biz.request.task;

public class CreateGroupTask extends BaseRequestTask {
    public CreateGroupTask(String name, String desc, Integer groupType, int groupLevel, int groupFlag, String extra, long requestTime, long appUid) {
        super(112, requestTime, appUid, "name", name, "desc", desc, "groupType", groupType, "groupLevel", groupLevel, "groupFlag", groupFlag, "extra", extra);
        // On code 0 the answer's data is parsed as a Long and passed to the callback.
        resultType = Long.class;
    }
}
