package cn.zensaro.biz.request.proto;

import com.google.gson.JsonElement;

/**
 * The server's answer to a request: a code (0 is success), a message and the answer's data; with the
 * receipt and check results it also sends.
 */
public class ProtoResult {
    /**
     * A body without code reads as 0, success; so does the no-argument constructor, which request
     * tasks use for bodies that are no ProtoResult.
     */
    private int code;
    private String message;
    /**
     * Kept as raw JSON so each request task can read it as its own result type.
     */
    private JsonElement data;

    public ProtoResult() {
    }

    /**
     * No data: a task given this result hands no value to its callback.
     */
    public ProtoResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    /** How many receivers have not yet read a message I sent, and since when. */
    public static class UnreceiptRecord {
        private long messageId;
        private int unreceiptCount;
        private long unreceiptMtime;

        public long getMessageId() {
            return messageId;
        }

        public int getUnreceiptCount() {
            return unreceiptCount;
        }

        public long getUnreceiptMtime() {
            return unreceiptMtime;
        }
    }

    /** Result of the server's check of a conversation (check type 3 single, 4 group). */
    public static class CheckGroupUidListBodyRespond {
        private long gid;
        private int checkType;
        private int result;

        public long getGid() {
            return gid;
        }

        public int getCheckType() {
            return checkType;
        }

        public int getResult() {
            return result;
        }
    }
}
