package app.feed.report;

import app.proto.wire.model.request.nano.types.EventEnvelope;
import app.proto.wire.model.request.nano.types.EventRecord;

/**
 * Builds the envelope when run. Only its record field is set, and the record is dispatched with
 * the flag false.
 */
public class RecordDeliveryRunnable implements Runnable {
    public final LogManager owner;
    public final EventRecord record;

    public RecordDeliveryRunnable(LogManager owner, EventRecord record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void run() {
        EventEnvelope event = new EventEnvelope();
        event.record = this.record;
        LogManager.dispatchLogEntry(this.owner, LogManager.createEntry(this.owner, event), false);
    }
}
