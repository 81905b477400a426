package app.feed.report;

import app.proto.client.log.packet.nano.LogEntry;
import app.telemetry.proto.ClientStat;
import app.proto.client.log.stat.nano.model.StatResult;

public class ResultPostTask implements Runnable {
    public final ResultCallback callback;
    public final StatResult result;

    public ResultPostTask(ResultCallback callback, StatResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Runs on LogManager's handler. Only commonInfo is set on the entry here, and the
        // immediate flag is false.
        ClientStat clientStat = new ClientStat();
        clientStat.statResult = this.result;

        LogEntry entry = new LogEntry();
        entry.clientStat = clientStat;
        entry.commonInfo = LogManager.buildEntry(this.callback.logManager);

        LogManager.dispatchLogEntry(this.callback.logManager, entry, false);
    }
}
