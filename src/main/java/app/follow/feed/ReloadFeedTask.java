/*
 * Deferred reload queued by PendingFeedLoadTask. runPendingTasks runs it once the tab is active,
 * and it calls loadData without rechecking isAdded.
 */
package app.follow.feed;

public class ReloadFeedTask implements Runnable {
    public final PendingFeedLoadTask pendingTask;

    public ReloadFeedTask(PendingFeedLoadTask pendingTask) {
        this.pendingTask = pendingTask;
    }

    @Override
    public void run() {
        pendingTask.fragment.loadData();
    }
}
