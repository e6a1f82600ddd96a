// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.jmrtc;

import com.google.protobuf.ByteString;

/** A real-time call signal; the body is passed on unread. */
public class JMRtcNotificationEvent {
    private final ByteString body;

    public JMRtcNotificationEvent(ByteString body) {
        this.body = body;
    }

    public ByteString getBody() {
        return body;
    }
}
