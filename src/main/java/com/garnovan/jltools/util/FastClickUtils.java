/*
 * Throttles clicks app-wide: one static timestamp is shared by every caller, so an accepted click
 * anywhere blocks clicks everywhere for the next 500 ms.
 */
package com.garnovan.jltools.util;

public class FastClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    /**
     * true when the click may proceed; false for a click less than 500 ms (wall clock) after the
     * last accepted one.
     */
    public static synchronized boolean preventFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
