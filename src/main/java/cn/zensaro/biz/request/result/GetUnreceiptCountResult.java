package cn.zensaro.biz.request.result;

/** The server's answer to a query of how many receivers have not read sent messages yet. */
public class GetUnreceiptCountResult {
    /**
     * JSON keys are msgId and unreceiptCnt, unlike ProtoResult.UnreceiptRecord's messageId and
     * unreceiptCount.
     */
    public static class UnreceiptRecord {
        private long msgId;
        private int unreceiptCnt;
        private long unreceiptMtime;

        public long getMsgId() {
            return msgId;
        }

        public int getUnreceiptCnt() {
            return unreceiptCnt;
        }

        public long getUnreceiptMtime() {
            return unreceiptMtime;
        }
    }
}
