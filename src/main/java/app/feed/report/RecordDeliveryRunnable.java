/*
 * Wraps the ErrorRecord given at construction in a new LogRecord, sets it as the record field, and
 * passes the created entry to LogManager.dispatchLogEntry with false. Unlike EventDeliveryTask, it
 * implements a plain Runnable.
 */
package app.feed.report;

import app.proto.client.log.event.nano.model.LogRecord;
import app.logproto.event.ErrorRecord;

public class RecordDeliveryRunnable implements Runnable {
    public final LogManager owner;
    public final ErrorRecord record;

    public RecordDeliveryRunnable(LogManager owner, ErrorRecord record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void run() {
        LogRecord event = new LogRecord();
        event.record = this.record;
        LogManager.dispatchLogEntry(this.owner, LogManager.createEntry(this.owner, event), false);
    }
}
