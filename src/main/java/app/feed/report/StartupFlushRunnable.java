package app.feed.report;

/**
 * First run of the sender: drops what was already uploaded or got too old, then sends the rest.
 */
public class StartupFlushRunnable implements Runnable {

    public final LogSender sender;

    public StartupFlushRunnable(LogSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        LogSender.doCleanupLogs(sender, LogSender.getLastMaxSuccessLogId(sender));
        LogSender.doSendLogs(sender);
    }
}
