/*
 * Request task 155 with the UploadFile as its only named value; uid goes where other tasks pass
 * appUid.
 */
package cn.zensaro.biz.request.task;

import cn.zensaro.biz.upload.data.UploadFile;

public class UploadFileTask extends BaseRequestTask {
    public UploadFileTask(long uid, UploadFile file, long time) {
        super(155, time, uid, "file", file);
    }
}
