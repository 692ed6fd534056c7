/*
 * Process-wide guard against repeated clicks, built on one shared timestamp.
 */
package com.callaren.common.utils;

/**
 * 防止重复点击。
 */
public class ClickThrottle {
    /**
     * Shared by every caller whatever the interval, so a click in one place can cause a click
     * elsewhere to be ignored.
     */
    private static long lastClickTime;

    /**
     * @return true 表示距上一次放行的点击不足 interval 毫秒，本次应忽略
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        // Only an allowed click moves the window. With an interval of 1000 ms: a click at 0 is
        // allowed, one at 500 is ignored, and one at 1200 is allowed.
        lastClickTime = now;
        return false;
    }
}
