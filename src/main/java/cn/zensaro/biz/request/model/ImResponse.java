package cn.zensaro.biz.request.model;

/**
 * A parsed answer of the IM server: its body is the proto model of the answer's type.
 */
public class ImResponse {
    /**
     * Set by ProtoObject's constructor; null when the packet had no body.
     */
    protected Object body;

    public Object getBody() {
        return body;
    }
}
