// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.exceptions;

public class JMessageException extends Exception {
    public JMessageException(String message) {
        super(message);
    }
}
