/*
 * Builds a log entry for a PageRecord by hand, with common info from LogManager.buildEntry and the
 * current time, and dispatches it without immediate sending.
 */
package app.feed.report;

import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.event.nano.model.PageRecord;
import app.proto.client.log.packet.nano.LogEntry;

public class UploadStatTask implements Runnable {
    public final LogManager owner;
    public final PageRecord pageRecord;

    public UploadStatTask(LogManager owner, PageRecord pageRecord) {
        this.owner = owner;
        this.pageRecord = pageRecord;
    }

    @Override
    public void run() {
        LogEntry entry = new LogEntry();
        LogRecord record = new LogRecord();
        // Unlike StatusUpdateTask, this sends the page record as it is and sets none of its state
        // fields.
        record.pageRecord = this.pageRecord;
        entry.logRecord = record;
        entry.commonInfo = LogManager.buildEntry(this.owner);
        entry.clientTimestamp = System.currentTimeMillis();

        LogManager.dispatchLogEntry(this.owner, entry, false);
    }
}
