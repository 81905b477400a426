/*
 * Decides whether a click falls within 500 ms of the last accepted one, using a static timestamp
 * shared by all callers.
 */
package com.kwai.chat.components.clogic.manager;

/**
 * 快速操作判断管理类
 */
public class FastOperationJudgmentManager {

    //快速双击间隔
    public final static int FAST_DOUBLE_CLICK_INTERVAL = 500;
    public static long sLastClickTime;

    /**
     * 判断是否是快速双击操作
     */
    public static boolean isFastDoubleClick() {

        boolean result = false;
        long time = System.currentTimeMillis();
        long interval = Math.abs(time - sLastClickTime);
        // Rejected clicks keep the old timestamp: after a click accepted at 1000, a click at 1300
        // is rejected and one at 1600 is accepted.
        if (interval < FAST_DOUBLE_CLICK_INTERVAL) {
            return true;
        } else {
            sLastClickTime = time;
        }

        return result;
    }
}
