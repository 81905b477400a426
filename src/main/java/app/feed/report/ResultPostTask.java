/*
 * Runs on LogManager's handler. It wraps the device info in a ClientStat, adds common info from
 * LogManager.buildEntry and dispatches the entry without immediate sending.
 */
package app.feed.report;

import app.proto.client.log.packet.nano.LogEntry;
import app.telemetry.proto.ClientStat;
import app.wire.client.proto.device.nano.model.DeviceInfo;

public class ResultPostTask implements Runnable {
    public final ResultCallback callback;
    public final DeviceInfo result;

    public ResultPostTask(ResultCallback callback, DeviceInfo result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        ClientStat clientStat = new ClientStat();
        clientStat.statResult = this.result;

        // Unlike SendStatTask, this task sets no clientTimestamp on the entry.
        LogEntry entry = new LogEntry();
        entry.clientStat = clientStat;
        entry.commonInfo = LogManager.buildEntry(this.callback.logManager);

        LogManager.dispatchLogEntry(this.callback.logManager, entry, false);
    }
}
