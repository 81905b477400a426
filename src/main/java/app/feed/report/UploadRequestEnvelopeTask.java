/*
 * Wraps a RequestEnvelope in a LogRecord and dispatches it, without immediate sending, in an entry
 * from LogManager.createEntry.
 */
package app.feed.report;

import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.event.nano.model.RequestEnvelope;
import app.proto.client.log.packet.nano.LogEntry;

public class UploadRequestEnvelopeTask implements Runnable {
    public final LogManager owner;
    public final RequestEnvelope envelope;

    public UploadRequestEnvelopeTask(LogManager owner, RequestEnvelope envelope) {
        this.owner = owner;
        this.envelope = envelope;
    }

    @Override
    public void run() {
        LogRecord record = new LogRecord();
        // Only requestEnvelope is assigned on the record here.
        record.requestEnvelope = this.envelope;
        LogEntry entry = LogManager.createEntry(this.owner, record);
        LogManager.dispatchLogEntry(this.owner, entry, false);
    }
}
