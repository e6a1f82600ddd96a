/*
 * Request task 143 with the device code; uid goes where other tasks pass appUid.
 */
package cn.zensaro.biz.request.task;

public class SetSessionTask extends BaseRequestTask {
    public SetSessionTask(String deviceCode, long ts, long uid) {
        super(143, ts, uid, "deviceCode", deviceCode);
    }
}
