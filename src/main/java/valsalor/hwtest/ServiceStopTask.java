/*
 * Runnable that calls the given service's f() when run, so that call can be handed to a thread or
 * handler.
 */
package valsalor.hwtest;

import com.kwai.video.kscamerakit.hardware.HardwareEncodeTestService;

public class ServiceStopTask implements Runnable {

    public final HardwareEncodeTestService service;

    public ServiceStopTask(HardwareEncodeTestService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.f();
    }
}
