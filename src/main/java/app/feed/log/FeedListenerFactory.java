/*
 * Builds publish callbacks that insert a newly uploaded feed into a tag feed list. Each callback
 * holds the fragment only through a WeakReference, so a pending callback does not keep the
 * fragment reachable. Each one also gets an insert position and an append flag for
 * FeedRefreshCallback. The callback later calls isAttached to decide whether the fragment may
 * still be touched.
 */
package app.feed.log;

import app.publish.pipeline.PublishManager;
import app.tag.ui.TagFeedListFragment;

import java.lang.ref.WeakReference;

public final class FeedListenerFactory {
    /**
     * Position 0 with appendMode true: after the build the callback re-runs the filter and posts a
     * TagRefreshEvent instead of refreshing the adapter directly.
     */
    public static PublishManager.PublishCallback createReplacing(TagFeedListFragment fragment) {
        return create(fragment, 0, true);
    }

    /**
     * Position 0 with appendMode false: the feed goes to the top and the adapter is fully
     * refreshed.
     */
    public static PublishManager.PublishCallback createPaged(TagFeedListFragment fragment) {
        return create(fragment, 0, false);
    }

    /**
     * Position 1 with appendMode false, so the new feed becomes the second item.
     */
    public static PublishManager.PublishCallback createAppending(TagFeedListFragment fragment) {
        return create(fragment, 1, false);
    }

    /**
     * The onPublish argument becomes the callback's appendMode.
     */
    public static PublishManager.PublishCallback create(TagFeedListFragment fragment, int pos,
            boolean onPublish) {
        WeakReference<TagFeedListFragment> ref = new WeakReference<>(fragment);
        return new FeedRefreshCallback(ref, onPublish, pos);
    }

    // True while the fragment is still present and usable.
    public static boolean isAttached(TagFeedListFragment fragment) {
        // Null is checked first, so a cleared weak reference counts as not attached.
        return fragment != null && !fragment.isDetached() && fragment.isAdded();
    }
}
