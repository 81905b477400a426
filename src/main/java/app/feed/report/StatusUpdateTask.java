/*
 * Writes a state change into an existing PageRecord, then dispatches it as a LogRecord in an entry
 * from LogManager.createEntry. The record is changed in place, so any other holder of it sees the
 * new state, message and extra.
 */
package app.feed.report;

import app.wire.message.RootMessage;
import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.event.nano.model.PageRecord;
import app.proto.client.log.packet.nano.LogEntry;

public class StatusUpdateTask implements Runnable {
    public final LogManager manager;
    public final PageRecord pageRecord;
    public final int state;
    public final RootMessage message;
    public final int extra;
    public final long value;

    public StatusUpdateTask(LogManager manager, PageRecord pageRecord, int state, RootMessage message, int extra, long value) {
        this.manager = manager;
        this.pageRecord = pageRecord;
        this.state = state;
        this.message = message;
        this.extra = extra;
        this.value = value;
    }

    @Override
    public void run() {
        this.pageRecord.state = this.state;
        this.pageRecord.message = this.message;
        this.pageRecord.extra = this.extra;

        // value goes to firstStateValue for state 1 and to secondStateValue for state 2, and any
        // other state drops it. Example: state 2 with value 350 sets secondStateValue to 350 and
        // leaves firstStateValue as it was.
        if (this.state == 1) {
            this.pageRecord.firstStateValue = this.value;
        } else if (this.state == 2) {
            this.pageRecord.secondStateValue = this.value;
        }

        LogRecord record = new LogRecord();
        record.pageRecord = this.pageRecord;
        LogEntry entry = LogManager.createEntry(this.manager, record);
        LogManager.dispatchLogEntry(this.manager, entry, false);
    }
}
