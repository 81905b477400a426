package app.feed.report;

import net.galtator.SafeRunnable;
import app.proto.wire.model.request.nano.types.ElementRecord;
import app.proto.wire.model.request.nano.types.EventEnvelope;

/**
 * Wraps the element in a new envelope when the task runs, not when it is created. Only the
 * envelope's element field is set.
 */
public class EventDeliveryTask extends SafeRunnable {
    public final LogManager owner;
    public final ElementRecord event;

    public EventDeliveryTask(LogManager owner, ElementRecord event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void safeRun() {
        EventEnvelope envelope = new EventEnvelope();
        envelope.element = this.event;
        LogManager.dispatchLogEntry(this.owner, LogManager.createEntry(this.owner, envelope), false);
    }
}
