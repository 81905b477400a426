package app.follow.feed;

/**
 * Reloads once isResumed() holds; otherwise it queues the reload through FollowHomeFragment2's pending
 * tasks.
 */
public class PendingRecommendLoadTask implements Runnable {
    public final FollowHomeFragment2 fragment;

    public PendingRecommendLoadTask(FollowHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When isAdded() is false the task does nothing and queues nothing.
        if (!fragment.isAdded()) {
            return;
        }

        if (!fragment.isResumed()) {
            FollowHomeFragment2.getPendingTasks(fragment).add(new ReloadDailyFeedTask(this));
            return;
        }

        fragment.loadData();
    }
}
