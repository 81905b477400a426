/*
 * Handles a finished upload for a ProfileFeedFragment. It builds a feed from the PublishTask off
 * the main thread, then puts that feed at the top of the fragment's list and also records it as
 * pending.
 */
package app.feed.profile;

import android.annotation.SuppressLint;

import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishThumbnails;
import app.network2.SchedulerPools;
import app.util.HandlerUtils;

import io.reactivex.Observable;

public class DraftPublishListener implements PublishManager.PublishCallback {
    public final ProfileFeedFragment fragment;

    public DraftPublishListener(ProfileFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onUploadEnd(PublishTask task) {
        fragment.getStateView().hideEmpty();
        Observable.fromCallable(() -> PublishThumbnails.buildFeed(task))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(feed -> {
                    // The feed is kept pending so that mergePendingFeeds can re-add it if the
                    // reload scheduled five seconds later comes back without it.
                    ProfileFeedFragment.getPendingFeeds(this.fragment).add(feed);
                    fragment.getPresenter().add(0, feed);
                    fragment.getAdapter().addItemAt(0, feed);
                    fragment.getAdapter().notifyDataSetChanged();
                    HandlerUtils.postDelayed(() -> {
                        fragment.loadData();
                    }, 5000L);
                });
    }
}
