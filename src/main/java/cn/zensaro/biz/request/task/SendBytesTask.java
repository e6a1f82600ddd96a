package cn.zensaro.biz.request.task;

import com.google.protobuf.ByteString;

import cn.zensaro.biz.protocol.request.ProtoObject;

/**
 * Sends raw bytes (type 1000); the answer is raw bytes too, handed to the callback.
 */
public class SendBytesTask extends BaseRequestTask {
    public SendBytesTask(long uid, long time, boolean test, ByteString bytes) {
        // Request type 1000. The test flag and the raw bytes are sent as fields.
        super(1000, time, uid, "test", test, "bytes", bytes);
    }

    @Override
    public void onResponse(ProtoObject protoObject) {
        // A null body still finishes as success, with empty bytes rather than null.
        ByteString bytes = (ByteString) protoObject.getBody();
        finish(0, null, bytes == null ? ByteString.EMPTY : bytes);
    }
}
