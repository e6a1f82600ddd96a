/*
 * Request task 149 carrying an id and three strings named first, second and third.
 */
package cn.zensaro.biz.request.task;

public class UpdateDetailsTask extends BaseRequestTask {
    public UpdateDetailsTask(long id, String first, String second, String third, long requestId, long appUid) {
        super(149, requestId, appUid, "id", id, "first", first, "second", second, "third", third);
    }
}
