/*
 * A lock-free FIFO of packet byte arrays shared through static methods.
 */
package cn.zensaro.connection.request;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Outgoing packets waiting for the connection. */
public final class PacketQueue {
    private static final ConcurrentLinkedQueue<byte[]> PENDING = new ConcurrentLinkedQueue<>();

    private PacketQueue() {
    }

    public static void offer(byte[] packet) {
        PENDING.offer(packet);
    }

    /**
     * Returns null when nothing is waiting, and the packet otherwise.
     */
    public static byte[] poll() {
        return PENDING.poll();
    }

    /**
     * Drops every queued packet; a packet offered concurrently may survive.
     */
    public static void clearPending() {
        PENDING.clear();
    }
}
