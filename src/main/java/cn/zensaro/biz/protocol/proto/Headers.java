package cn.zensaro.biz.protocol.proto;

/**
 * Head of a protocol object.
 */
public final class Headers {
    private Headers() {
    }

    /**
     * Head of every ProtoObject, which never holds a null head.
     */
    public static class Head {
        private NoticeCursor noticeCursor;

        /**
         * Absent gives a fresh cursor with count 0 and lastId 0.
         */
        public NoticeCursor getNoticeCursor() {
            return noticeCursor == null ? new NoticeCursor() : noticeCursor;
        }
    }

    /** How many notices the server holds and the id of the last one. */
    public static class NoticeCursor {
        private int count;
        private int lastId;

        public int getCount() {
            return count;
        }

        public int getLastId() {
            return lastId;
        }
    }
}
