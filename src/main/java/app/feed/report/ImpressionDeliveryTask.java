/*
 * Runs as a task. It wraps one element impression in a new LogRecord, has the owning LogManager
 * build a log entry from it, and dispatches that entry with the flag set to false.
 */
package app.feed.report;

import net.galtator.SafeRunnable;
import app.proto.log.packages.client.nano.event.ElementImpression;
import app.proto.client.log.event.nano.model.LogRecord;

public class ImpressionDeliveryTask extends SafeRunnable {
    public final LogManager owner;
    public final ElementImpression impression;

    public ImpressionDeliveryTask(LogManager owner, ElementImpression impression) {
        this.owner = owner;
        this.impression = impression;
    }

    @Override
    public void safeRun() {
        LogRecord envelope = new LogRecord();
        envelope.impression = this.impression;
        LogManager.dispatchLogEntry(this.owner, LogManager.createEntry(this.owner, envelope), false);
    }
}
