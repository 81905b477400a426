/*
 * Wraps a StateRecord in a LogRecord, gets the entry from LogManager.createEntry and dispatches it
 * without immediate sending.
 */
package app.feed.report;

import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.event.nano.model.StateRecord;
import app.proto.client.log.packet.nano.LogEntry;

public class UploadEventTask implements Runnable {
    public final LogManager owner;
    public final StateRecord event;

    public UploadEventTask(LogManager owner, StateRecord event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        LogRecord record = new LogRecord();
        // Only stateRecord is assigned on the record here.
        record.stateRecord = this.event;
        LogEntry entry = LogManager.createEntry(this.owner, record);
        LogManager.dispatchLogEntry(this.owner, entry, false);
    }
}
