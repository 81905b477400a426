/*
 * Builds a log entry for a LaunchStatEvent by hand: the record, common info from
 * LogManager.buildEntry and the current time. It then dispatches the entry without immediate
 * sending.
 */
package app.feed.report;

import app.proto.client.log.event.nano.model.LaunchStatEvent;
import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.packet.nano.LogEntry;

public class UploadLaunchEventTask implements Runnable {
    public final LogManager owner;
    public final LaunchStatEvent event;

    public UploadLaunchEventTask(LogManager owner, LaunchStatEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        LogEntry entry = new LogEntry();
        LogRecord record = new LogRecord();
        record.launchStatEvent = this.event;
        entry.logRecord = record;
        entry.commonInfo = LogManager.buildEntry(this.owner);
        // The time is taken when the task runs on its executor, not when the event was created.
        entry.clientTimestamp = System.currentTimeMillis();

        LogManager.dispatchLogEntry(this.owner, entry, false);
    }
}
