/*
 * Wraps the EventRecord given at construction in a new LogRecord envelope, sets it as the
 * envelope's element, and passes the created entry to LogManager.dispatchLogEntry with the flag
 * false.
 */
package app.feed.report;

import net.galtator.SafeRunnable;
import app.logproto.event.EventRecord;
import app.proto.client.log.event.nano.model.LogRecord;

public class EventDeliveryTask extends SafeRunnable {
    public final LogManager owner;
    public final EventRecord event;

    public EventDeliveryTask(LogManager owner, EventRecord event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void safeRun() {
        LogRecord envelope = new LogRecord();
        envelope.element = this.event;
        // The owner is passed both when creating the entry and when dispatching it.
        LogManager.dispatchLogEntry(this.owner, LogManager.createEntry(this.owner, envelope), false);
    }
}
