/*
 * Builds a KeyValueRecord from the given key and value, wraps it in a LogRecord and dispatches it
 * in an entry from LogManager.createEntry.
 */
package app.feed.report;

import app.proto.client.log.event.nano.model.KeyValueRecord;
import app.proto.client.log.event.nano.model.LogRecord;
import app.proto.client.log.packet.nano.LogEntry;

public class UploadKeyValueTask implements Runnable {
    public final LogManager owner;
    public final String key;
    public final String value;

    public UploadKeyValueTask(LogManager owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        LogRecord record = new LogRecord();
        record.keyValueRecord = new KeyValueRecord();
        // Key and value are stored as given, with no null or empty check.
        record.keyValueRecord.key = key;
        record.keyValueRecord.value = value;

        LogEntry entry = LogManager.createEntry(this.owner, record);
        LogManager.dispatchLogEntry(this.owner, entry, false);
    }
}
