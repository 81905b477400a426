/*
 * Worker thread that runs a b_2 test case's steps b, c and a in order, sets its field a and
 * interrupts the thread b_2.a returns. It then waits five seconds and, if the outer service's b
 * check is false and the case's c is true, passes the case to the outer service's c() result.
 */
package valsalor.hwtest;

import android.annotation.TargetApi;

import com.kwai.video.kscamerakit.hardware.HardwareEncodeTestService;

public class CompatibilityTestThread extends Thread {

    public final HardwareEncodeTestService.b_2 testCase;
    public final HardwareEncodeTestService service;

    public CompatibilityTestThread(HardwareEncodeTestService.b_2 testCase,
                                   String name,
                                   HardwareEncodeTestService service) {
        super(name);
        this.testCase = testCase;
        this.service = service;
    }

    @Override
    @TargetApi(18)
    public void run() {
        testCase.b();
        testCase.c();
        testCase.a();
        // Set before the interrupt; TimeoutWatchdogThread takes its timeout branch only while a is
        // false.
        testCase.a = true;
        HardwareEncodeTestService.b_2.a(testCase).interrupt();
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!HardwareEncodeTestService.b(testCase.this$0)) {
            if (testCase.c) {
                HardwareEncodeTestService.c(testCase.this$0).a(testCase);
            }
        }
    }
}
