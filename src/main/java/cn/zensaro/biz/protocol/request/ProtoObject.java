/*
 * Pairs a request type and a head with a body kept in the field inherited from ImResponse.
 */
package cn.zensaro.biz.protocol.request;

import cn.zensaro.biz.protocol.proto.Headers;
import cn.zensaro.biz.request.model.ImResponse;

/**
 * One protocol object (request or answer): its type, its head and its body.
 */
public class ProtoObject extends ImResponse {
    private final int requestType;
    private final Headers.Head head;

    public ProtoObject(int requestType, Headers.Head head, Object body) {
        this.requestType = requestType;
        // Putting an empty Head in place of null keeps getHead non-null, so callers can read the
        // notice cursor directly.
        this.head = head == null ? new Headers.Head() : head;
        this.body = body;
    }

    public int getRequestType() {
        return requestType;
    }

    public Headers.Head getHead() {
        return head;
    }

    @Override
    public String toString() {
        // The head is left out of the text.
        return "ProtoObject{type=" + requestType + ", body=" + body + "}";
    }
}
