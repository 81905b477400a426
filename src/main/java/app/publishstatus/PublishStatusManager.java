/*
 * Singleton that listens to PublishManager and opens a status dialog on the top activity. register
 * creates a PublishStatusListener and adds it. Its two callbacks lead either straight to
 * showStatusFragment or, through publishPhoto, to building a Feed on the async scheduler and then
 * calling showStatusFragmentWithFeed on the main scheduler. Both show paths skip silently when
 * there is no top activity or it is finishing.
 */
package app.publishstatus;

import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.network2.SchedulerPools;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishThumbnails;
import app.publish.pipeline.PublishTask;

import io.reactivex.Observable;

/**
 * Shows the publish status dialog for publish task events.
 */
public final class PublishStatusManager {

    public static PublishStatusManager INSTANCE = new PublishStatusManager();

    public PublishManager.PublishCallback listener;

    public static PublishStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call replaces the listener field, so pair every register with an unregister; unregister
     * removes only the listener currently stored.
     */
    public void register() {
        createListener();
        PublishManager.getInstance().addListener(listener);
    }

    public final void createListener() {
        this.listener = new PublishStatusListener(this);
    }

    public void unregister() {
        PublishManager.getInstance().removeListener(listener);
    }

    public final void publishPhoto(final PublishTask task) {
        // buildFeed runs off the main thread, while the fragment is shown on the main thread,
        // where fragment transactions belong.
        Observable.fromCallable(() -> PublishThumbnails.buildFeed(task))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(feed -> showStatusFragmentWithFeed(feed, task));
    }

    public final void showStatusFragment(PublishTask uploadTask) {
        BaseActivity activity = AppContext.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            PublishStatusFragment statusFragment = PublishStatusFragment.newInstance();
            statusFragment.setUploadTask(uploadTask);
            statusFragment.show(activity.getSupportFragmentManager(), "PublishPhotoStatusFragment");
        }
    }

    public final void showStatusFragmentWithFeed(Feed feed, PublishTask uploadTask) {
        BaseActivity activity = AppContext.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            PublishStatusFragment statusFragment = PublishStatusFragment.newInstance();
            // updateUploadState keeps the feed only for error code 103, so for other codes the
            // dialog opens with share buttons that do nothing.
            statusFragment.updateUploadState(feed, uploadTask);
            statusFragment.show(activity.getSupportFragmentManager(), "PublishPhotoStatusFragment");
        }
    }

    public static void publishFromListener(PublishStatusManager manager, PublishTask task) {
        manager.publishPhoto(task);
    }

    public static void showFragmentFromListener(PublishStatusManager manager, PublishTask task) {
        manager.showStatusFragment(task);
    }
}
