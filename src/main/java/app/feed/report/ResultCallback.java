/*
 * Receives device info from a DeviceInfoSource and posts it to LogManager's handler, so the log
 * entry is built on that handler's thread rather than the caller's.
 */
package app.feed.report;

import android.os.Handler;

import sdk.report.collector.DeviceInfoSource;
import app.wire.client.proto.device.nano.model.DeviceInfo;

public class ResultCallback implements DeviceInfoSource.Callback<DeviceInfo> {
    public final LogManager logManager;

    public ResultCallback(LogManager logManager) {
        this.logManager = logManager;
    }

    @Override
    public void onResult(DeviceInfo result) {
        Handler handler = LogManager.getHandler(this.logManager);
        ResultPostTask task = new ResultPostTask(this, result);
        handler.post(task);
    }
}
