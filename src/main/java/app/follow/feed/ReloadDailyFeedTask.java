/*
 * Deferred reload queued by PendingRecommendLoadTask when FollowHomeFragment2 was not resumed; it
 * calls loadData without further checks.
 */
package app.follow.feed;

public class ReloadDailyFeedTask implements Runnable {
    public final PendingRecommendLoadTask pendingTask;

    public ReloadDailyFeedTask(PendingRecommendLoadTask pendingTask) {
        this.pendingTask = pendingTask;
    }

    @Override
    public void run() {
        pendingTask.fragment.loadData();
    }
}
