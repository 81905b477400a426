/*
 * Base fragment for a three-column grid of tag feeds. Once the view is created, it registers on
 * the EventBus and points its UniqueItemFilter, which grid cells fill with FeedPosition entries,
 * at TagLogHelper. Each load cancels pending entries first and flushes them after a posted
 * callback. On resume it sends a task log whose policy lists every loaded photo, and FeedItem
 * events remove or redraw cells.
 */
package app.tag.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Feed;

import app.data.model.FeedItem;
import app.feed.log.TagLogHelper;
import app.feed.report.UniqueItemFilter;
import app.fragment.tab.TabLifecycle;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.publish.pipeline.PublishTask;
import app.ui.decoration.GridSpacingDecoration;
import app.util.DensityUtils;
import app.util.StringUtils2;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.ClickPhotoList;
import app.wire.message.RootMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class TagFeedListFragment extends BaseRecyclerFragment<Feed> implements
        UniqueItemFilter.Provider<FeedPosition>, TabLifecycle {

    /**
     * Shared with TagClickHolder through create(), which adds one FeedPosition for each bound cell
     * that has a user.
     */
    public final UniqueItemFilter<FeedPosition> eventDispatcher = new UniqueItemFilter<>();

    @Override
    public RootMessage getOverlay() {
        // One entry per loaded feed, in list order; with no presenter or no items the list is
        // empty rather than null.
        List<ClickPhotoInfo> list = new ArrayList<>();
        List<Feed> feeds = getPresenter() != null ? getPresenter().getItems() : null;
        if (feeds != null && feeds.size() > 0) {
            for (int i = 0; i < feeds.size(); i++) {
                ClickPhotoInfo photo = new ClickPhotoInfo();
                photo.type = 1;
                // Dereferences mPhoto directly, so every loaded feed must carry a photo.
                photo.photoId = StringUtils2.emptyIfNull(feeds.get(i).mPhoto.mId);
                // Goes through Long.valueOf, so a missing user yields "0" and a non-numeric id
                // throws NumberFormatException.
                photo.userId = String.valueOf(Long.valueOf(feeds.get(i).mUser != null ? String.valueOf(feeds.get(i).mUser.mId) : "0"));
                photo.position = i;
                list.add(photo);
            }
        }
        ClickPhotoInfo[] photoList = new ClickPhotoInfo[list.size()];
        list.toArray(photoList);
        ClickPhotoList clickPhotoList = new ClickPhotoList();
        clickPhotoList.items = photoList;
        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoList = clickPhotoList;
        return rootMessage;
    }

    public abstract boolean matchesFilter(PublishTask publishTask);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getWrapperAdapter().attachRecyclerView(getRecyclerView());
        // No item animator, so removals and full refreshes redraw cells without change animations.
        getRecyclerView().setItemAnimator(null);
        getRecyclerView().setVerticalScrollBarEnabled(false);
        // 4dp of spacing is converted to pixels for this device before the decoration is added.
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(DensityUtils.dpToPx(4.0F));
        getRecyclerView().addItemDecoration(gridSpacingDecoration);
        // The check stops a recreated view from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Entries flushed from the filter are passed to TagLogHelper to log photo tags.
        eventDispatcher.setListener((data) -> {
            TagLogHelper.logPhotoTags(data);
        });
    }

    @Override
    public void onLoaded(boolean success, boolean hasMore) {
        // Pending entries are cancelled before super refreshes the list. The flush is posted to
        // the RecyclerView queue, so it runs after the current work, once rebound cells have added
        // their positions.
        eventDispatcher.cancelAndDiscard();
        super.onLoaded(success, hasMore);
        getRecyclerView().post(() -> {
            eventDispatcher.flush();
        });
    }

    @Override
    public UniqueItemFilter<FeedPosition> create() {
        return eventDispatcher;
    }

    public abstract int getTabIndex();

    @Override
    public EmptyStatePresenter createStateView() {
        // Empty and error states use TagTipsPresenter with this fragment as both arguments and 0
        // as the empty-text string id.
        return new TagTipsPresenter(this, this, 0);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns; TagCoverSizeHolder sets each cover height to a third of the screen width
        // to match.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        return gridLayoutManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order 1 with the current click list as policy, built from the items loaded at the moment
        // of resume.
        TaskLogBuilder taskLogBuilder = LogBuilders.newTaskBuilder();
        taskLogBuilder.setOrder(1);
        taskLogBuilder.setPolicy(getOverlay());
        taskLogBuilder.send();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so events stop once the view hierarchy is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the page cancels queued positions, so nothing is flushed for a page that is no
        // longer shown.
        eventDispatcher.cancelAndDiscard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItem feedItem) {
        // Delivered on the main thread. Events without a feed, or arriving before the adapter has
        // a list, are ignored.
        if (feedItem == null
                || feedItem.feed == null
                || getAdapter() == null
                || getAdapter().getItems2() == null) {
            return;
        }
        // indexOf relies on Feed.equals; a feed not in the adapter list gives -1 and the event
        // changes nothing.
        int index = getAdapter().getItems2().indexOf(feedItem.feed);
        if (index != -1) {
            // Position code 6 removes the cell and shows the empty state once the last one goes.
            // Any other code only refreshes.
            if (feedItem.position == 6) {
                getAdapter().removeItemAt(index);
                if (getAdapter().isEmpty()) {
                    getStateView().showEmpty();
                }
            }
            // Refreshes through the wrapper adapter even when nothing was removed, so changed feed
            // fields are redrawn.
            getWrapperAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getPageType() {
        // Page type 15, the same value passed to PhotoPageParamsBuilder when a cell opens the
        // detail page.
        return 15;
    }
}
