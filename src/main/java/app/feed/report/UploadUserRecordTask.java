/*
 * Builds a log entry for a UserRecord by hand, adding common info from LogManager.buildEntry and
 * the time the task runs. It then dispatches the entry without immediate sending.
 */
package app.feed.report;

import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.event.nano.model.UserRecord;
import app.proto.client.log.packet.nano.LogEntry;

public class UploadUserRecordTask implements Runnable {
    public final LogManager owner;
    public final UserRecord userRecord;

    public UploadUserRecordTask(LogManager owner, UserRecord userRecord) {
        this.owner = owner;
        this.userRecord = userRecord;
    }

    @Override
    public void run() {
        LogEntry entry = new LogEntry();
        LogRecord record = new LogRecord();
        // Only userRecord is assigned on the record here.
        record.userRecord = this.userRecord;
        entry.logRecord = record;
        entry.commonInfo = LogManager.buildEntry(this.owner);
        entry.clientTimestamp = System.currentTimeMillis();

        LogManager.dispatchLogEntry(this.owner, entry, false);
    }
}
