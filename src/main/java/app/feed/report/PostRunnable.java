/*
 * Task that, when run, uploads a request through its LogSender; only the request's records list is
 * passed on.
 */
package app.feed.report;

import app.wire.sync.ObjectHolder;

public class PostRunnable implements Runnable {

    public final LogSender sender;
    public final ObjectHolder request;

    public PostRunnable(LogSender sender, ObjectHolder request) {
        this.sender = sender;
        this.request = request;
    }

    @Override
    public void run() {
        LogSender.doUploadRecords(sender, request.records);
    }
}
