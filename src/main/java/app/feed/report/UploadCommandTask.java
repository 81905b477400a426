/*
 * Wraps a DeviceRecord in a LogRecord and dispatches it, without immediate sending, in an entry
 * from LogManager.createEntry.
 */
package app.feed.report;

import app.proto.client.log.event.nano.model.DeviceRecord;
import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.packet.nano.LogEntry;

public class UploadCommandTask implements Runnable {
    public final LogManager owner;
    public final DeviceRecord deviceRecord;

    public UploadCommandTask(LogManager owner, DeviceRecord deviceRecord) {
        this.owner = owner;
        this.deviceRecord = deviceRecord;
    }

    @Override
    public void run() {
        LogRecord record = new LogRecord();
        record.deviceRecord = this.deviceRecord;
        // The entry comes from createEntry here rather than being built field by field, as
        // UploadStatTask does.
        LogEntry entry = LogManager.createEntry(this.owner, record);
        LogManager.dispatchLogEntry(this.owner, entry, false);
    }
}
