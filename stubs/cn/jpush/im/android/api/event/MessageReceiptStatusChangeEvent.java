// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.event;

/** Receipt counts of sent messages changed. */
public class MessageReceiptStatusChangeEvent {
    public static class MessageReceiptMeta {
        private final long serverMsgId;
        private final int unReceiptCnt;
        private final long unReceiptMtime;

        public MessageReceiptMeta(long serverMsgId, int unReceiptCnt, long unReceiptMtime) {
            this.serverMsgId = serverMsgId;
            this.unReceiptCnt = unReceiptCnt;
            this.unReceiptMtime = unReceiptMtime;
        }

        public long getServerMsgId() {
            return serverMsgId;
        }

        public int getUnReceiptCnt() {
            return unReceiptCnt;
        }

        public long getUnReceiptMtime() {
            return unReceiptMtime;
        }
    }
}
