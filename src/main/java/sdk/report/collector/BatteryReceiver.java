/*
 * Handles one battery-changed broadcast: stores temperature, level and charging state on the
 * collector, queues an upload at most hourly, then unregisters, so each register call yields one
 * reading.
 */
package sdk.report.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.ThreadPools;

public class BatteryReceiver extends BroadcastReceiver {
    public final DeviceInfoCollector provider;

    public BatteryReceiver(DeviceInfoCollector provider) {
        this.provider = provider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceInfoCollector.setTemperature(provider, intent.getIntExtra("temperature", 0));
        DeviceInfoCollector.setLevel(provider, intent.getIntExtra("level", 0));
        int status = intent.getIntExtra("status", -1);
        // Status 2 and 5 are BatteryManager's charging and full values, and both count as
        // charging.
        DeviceInfoCollector.setCharging(provider, status == 2 || status == 5);
        // Upload at most once an hour
        if (System.currentTimeMillis() - DeviceInfoCollector.getLastUpdate(provider) > 60 * 60 * 1000) {
            DeviceInfoCollector.setLastUpdate(provider, System.currentTimeMillis());
            ThreadPools.IO_EXECUTOR.submit(new UploadTask(BatteryReceiver.this));
        }
        provider.unregister();
    }
}
