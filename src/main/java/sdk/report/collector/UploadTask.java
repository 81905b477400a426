/*
 * On the IO pool, collects a fresh DeviceInfo and passes it to the collector's listener; with no
 * listener, nothing is collected.
 */
package sdk.report.collector;

public class UploadTask implements Runnable {
    public final BatteryReceiver receiver;

    public UploadTask(BatteryReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (DeviceInfoCollector.getListener(receiver.provider) != null) {
            DeviceInfoCollector.getListener(receiver.provider).onResult(DeviceInfoCollector.snapshot(receiver.provider));
        }
    }
}
