/*
 * Throttles clicks with one timestamp shared by all three checks: a call returns true while the
 * window since the last accepted click is still open, and only a false result records the current
 * time.
 */
package com.renrevex.base_library.utils;

public class OnClickContiNuousUtil {
    /****防重复点击器******/
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // With a 500 ms window, a call 300 ms after an accepted click returns true without moving
        // the timestamp.
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public synchronized static boolean isLowClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 30000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public synchronized static boolean isFastClick(int timeMillis) {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < timeMillis) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
