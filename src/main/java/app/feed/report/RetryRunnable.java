/*
 * Task for one more send of a request. It calls doSendWithRetry with the attempt count raised by
 * one and the same headers, so a task built with attempts 2 sends as attempt 3.
 */
package app.feed.report;

import app.wire.sync.ObjectHolder;

import java.util.Map;

public class RetryRunnable implements Runnable {

    public final LogSender sender;
    public final ObjectHolder request;
    public final int attempts;
    public final Map<String, String> headers;

    public RetryRunnable(LogSender sender, ObjectHolder request, int attempts, Map<String, String> headers) {
        this.sender = sender;
        this.request = request;
        this.attempts = attempts;
        this.headers = headers;
    }

    @Override
    public void run() {
        LogSender.doSendWithRetry(sender, request, attempts + 1, headers);
    }
}
