/*
 * Watchdog for one b_2 test case. After TIMEOUT_MAX, if field a is still false, it sets b, calls
 * a(long) and, when c is true, hands the case to the outer service's c().
 */
package valsalor.hwtest;

import com.kwai.video.kscamerakit.hardware.HardwareEncodeTestService;

public class TimeoutWatchdogThread extends Thread {

    public final HardwareEncodeTestService.b_2 testCase;

    public TimeoutWatchdogThread(HardwareEncodeTestService.b_2 testCase, String name) {
        super(name);
        this.testCase = testCase;
    }

    @Override
    public void run() {
        try {
            // An interrupt ends the sleep early, and the check below then runs at once.
            Thread.sleep(HardwareEncodeFlags.TIMEOUT_MAX);
        } catch (InterruptedException e) {
        }

        if (!testCase.a) {
            testCase.b = true;
            testCase.a(HardwareEncodeFlags.TIMEOUT_MAX);
            if (testCase.c) {
                HardwareEncodeTestService.c(testCase.this$0).a(testCase);
            }
        }
    }
}
