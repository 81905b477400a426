/*
 * Timing and retry limits: a 15 s watchdog timeout and three test attempts.
 */
package valsalor.hwtest;

class HardwareEncodeFlags {
    public static final long TIMEOUT_MAX = 15 * 1000;
    public static final int RETRY_NUM = 3;
}
