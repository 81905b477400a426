/*
 * Runnable that calls the service's g() and catches any Exception from it, printing the stack
 * trace instead of letting it reach the running thread.
 */
package valsalor.hwtest;

import com.kwai.video.kscamerakit.hardware.HardwareEncodeTestService;

public class ServiceTestTask implements Runnable {

    public final HardwareEncodeTestService service;

    public ServiceTestTask(HardwareEncodeTestService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.g();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
