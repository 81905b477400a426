/*
 * Wraps a ClientStat in a log entry with common info and the current time, then dispatches it
 * through LogManager.
 */
package app.feed.report;

import app.proto.client.log.packet.nano.LogEntry;
import app.telemetry.proto.ClientStat;

public class SendStatTask implements Runnable {
    public final LogManager manager;
    public final ClientStat stat;
    public final boolean immediate;

    public SendStatTask(LogManager manager, ClientStat stat, boolean sendImmediately) {
        this.manager = manager;
        this.stat = stat;
        this.immediate = sendImmediately;
    }

    @Override
    public void run() {
        LogEntry entry = new LogEntry();
        entry.clientStat = this.stat;
        entry.commonInfo = LogManager.buildEntry(this.manager);
        // The time is taken when the task runs, not when it was created.
        entry.clientTimestamp = System.currentTimeMillis();

        // immediate is passed unchanged as the third argument; the other report tasks here pass
        // false.
        LogManager.dispatchLogEntry(this.manager, entry, this.immediate);
    }
}
