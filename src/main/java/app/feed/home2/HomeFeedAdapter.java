/*
 * Tracks which feeds in the list have really been shown. When a cover is set for an item still in
 * the list, that item is flagged once in the FeedFlagStore, a real-show log request is built, and
 * the launch tracker is told the screen became visible. The adapter listens on EventBus from
 * construction until releasePresenters. HomeFeedFragment can swap in a saved flag store on
 * restore.
 */
package app.feed.home2;

import android.util.Log;

import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.log.realtime.RealShowLogCoverParams;

import app.card.base.ItemAdapter;
import app.feed.report.RealShowCoverCache;
import app.flag.FeedFlagStore;
import app.launch.tracker.LaunchTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class HomeFeedAdapter<T> extends ItemAdapter<T> {

    /**
     * HomeFeedFragment saves this store with the page state and puts it back through
     * setRealShowRecorder, so flags outlive view recreation.
     */
    public FeedFlagStore realShowRecorder = new FeedFlagStore();
    public HomeFeedAdapter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setItems(final List<T> list) {
        super.setItems(list);
        realShowRecorder.retainFeeds((List) list);
    }

    @Override
    public void releasePresenters() {
        super.releasePresenters();
        EventBus.getDefault().unregister(this);
    }

    public FeedFlagStore getRealShowRecorder() {
        return realShowRecorder;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedCoverSetEvent event) {
        // The flag check makes each feed count once, even if its cover is set again after the row
        // is rebound.
        if (containsItem(event.mFeed) && !realShowRecorder.isFlagged(event.mFeed)) {
            realShowRecorder.setFlag(event.mFeed, true);
            Log.i("HomeFeedAdapter", "real show feed = " + event.mFeed.mPhoto.mId);
            // build real show model
            RealShowLogCoverParams decodeProfile = event.mDecodeProfile;
            if (decodeProfile != null) {
                RealShowCoverCache.CoverRequest request = new RealShowCoverCache
                        .CoverRequest(event.mFeed, decodeProfile);
                request.position = getItems2().indexOf(event.mFeed);
                if (getFragment() != null && getFragment().getArguments() != null) {
                    request.sourceId = getFragment().getArguments().getInt("tag_id");
                }
                RealShowCoverCache.getInstance().buildRealShow(request);
            }
            // update launch tracker
            if (getFragment() != null) {
                // The number of child views the layout manager currently holds is passed as the
                // visible threshold.
                int threshold = getFragment().getRecyclerView().getLayoutManager().getChildCount();
                LaunchTracker.getInstance().setVisibleThreshold(threshold);
                LaunchTracker.getInstance().onVisibleActivity();
            }
        }
    }

    public void setRealShowRecorder(FeedFlagStore recorder) {
        realShowRecorder = recorder;
    }
}
