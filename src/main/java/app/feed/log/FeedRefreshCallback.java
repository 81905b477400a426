/*
 * Reacts to a finished upload. It turns the task into a Feed off the main thread and inserts it
 * into a tag feed list at a fixed position. The fragment is checked for attachment before the work
 * starts and again when the built feed arrives, because it may have gone in between. appendMode
 * picks how the list is updated: through a posted TagRefreshEvent or through a direct full adapter
 * refresh.
 */
package app.feed.log;

import android.annotation.SuppressLint;

import app.feed.user.FeedUtils;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishThumbnails;
import app.tag.ui.TagFeedListFragment;
import f.j.d.tag.event.TagRefreshEvent;
import app.network2.SchedulerPools;
import com.dalrario.kwik.model.Feed;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public final class FeedRefreshCallback implements PublishManager.PublishCallback {
    /**
     * Weak, so a pending upload does not keep the fragment in memory.
     */
    public final WeakReference<TagFeedListFragment> listRef;
    public final boolean appendMode;
    public final int position;

    public FeedRefreshCallback(WeakReference<TagFeedListFragment> ref, boolean
            append, int pos) {
        listRef = ref;
        appendMode = append;
        position = pos;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onUploadEnd(PublishTask task) {
        TagFeedListFragment listFragment = listRef.get();
        if (!FeedListenerFactory.isAttached(listFragment)) {
            return;
        }
        // Tasks rejected by matchesFilter are skipped before any work is spent building a feed.
        if (!listFragment.matchesFilter(task)) {
            return;
        }

        // buildFeed runs on the async pool, and the result is delivered on the main scheduler,
        // where the views below are changed.
        Observable<Feed> observable = Observable.just(task).map(PublishThumbnails::buildFeed)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
        // The subscription is not kept, and errors go to an empty consumer, so a failed build
        // inserts nothing.
        observable.subscribe(feed -> {
            TagFeedListFragment currentFragment = listRef.get();
            // Checked again after the async hop, because the fragment may have been detached while
            // the feed was built.
            if (!FeedListenerFactory.isAttached(currentFragment)) {
                return;
            }
            // Only appendMode callbacks re-run matchesFilter here; the others rely on the check
            // made before the build.
            if (appendMode && !currentFragment.matchesFilter(task)) {
                return;
            }

            FeedUtils.setPassBackIndex(feed, currentFragment.getTabIndex());
            // Ends a running refresh indicator before the new item is shown.
            if (currentFragment.getRefreshLayout().isRefreshing()) {
                currentFragment.getRefreshLayout().setRefreshing(false);
            }
            // Checked before the insert, so the empty-state view is hidden only when this feed
            // becomes the first item.
            if (currentFragment.getAdapter().isEmpty()) {
                currentFragment.getStateView().hideEmpty();
            }
            // Adapter and presenter get the same position so their lists stay aligned; with
            // position 1 from createAppending, the feed lands second.
            currentFragment.getAdapter().addItemAt(position, feed);
            currentFragment.getPresenter().add(position, feed);

            // appendMode posts TagRefreshEvent(true) instead of calling notifyDataSetChanged; the
            // other modes redraw the whole list directly.
            if (appendMode) {
                EventBus.getDefault().post(new TagRefreshEvent(true));
            } else {
                currentFragment.getAdapter().notifyDataSetChanged();
            }
        }, Functions.emptyConsumer());
    }
}
