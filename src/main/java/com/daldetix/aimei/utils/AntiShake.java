package com.daldetix.aimei.utils;

/**
 * Drops a second tap on the same view id that comes within the interval of the first.
 */
public class AntiShake {

    private static final long INTERVAL = 1000;
    /**
     * Static, so there is a single record for the whole app. A tap on another id replaces it, so
     * taps on A, then B, then A within a second all pass.
     */
    private static int lastId;
    private static long lastTime;

    /**
     * Returns true when the click should be ignored.
     */
    public static synchronized boolean check(int viewId) {
        long now = System.currentTimeMillis();
        // Same id at 0 ms and 999 ms: the second tap is dropped; at 1000 ms it passes. A dropped
        // tap does not update lastTime, so the interval counts from the last accepted tap.
        if (viewId == lastId && now - lastTime < INTERVAL) {
            return true;
        }
        lastId = viewId;
        lastTime = now;
        return false;
    }
}
