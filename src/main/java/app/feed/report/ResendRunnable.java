package app.feed.report;

import app.wire.sync.ObjectHolder;

/**
 * Second try of a rejected batch, which starts the retry count.
 */
public class ResendRunnable implements Runnable {

    public final LogSender sender;
    public final ObjectHolder request;

    public ResendRunnable(LogSender sender, ObjectHolder request) {
        this.sender = sender;
        this.request = request;
    }

    @Override
    public void run() {
        LogSender.doSendWithRetry(sender, request, 0, null);
    }
}
