package app.follow.feed;

/**
 * Reloads the feed once isResumed() holds; otherwise it queues the reload until runPendingTasks runs.
 */
public class PendingFeedLoadTask implements Runnable {
    public final FollowHomeFragment fragment;

    public PendingFeedLoadTask(FollowHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When isAdded() is false the task does nothing and queues nothing.
        if (!fragment.isAdded()) {
            return;
        }

        if (!fragment.isResumed()) {
            FollowHomeFragment.getPendingTasks(fragment).add(new ReloadFeedTask(this));
            return;
        }

        fragment.loadData();
    }
}
