/*
 * Fragment for the follow home feed, a list of Feed items loaded by RecommendUsersListPresenter
 * and shown through the base feed fragment's adapter. Feeds published locally through
 * PublishFragment are put at the top of the list and also kept in insertedFeeds. They are merged
 * back after each load until the server list contains them. Runnables handed to it as a Dispatcher
 * are queued and run only while it is the active tab. Its main-thread @Subscribe handlers clear,
 * reload, refresh or remove items.
 */
package app.follow.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import f.j.d.badge.BadgeManager;
import app.page.controller.LoadingInterceptor;
import app.page.controller.NetworkInterceptor;
import app.page.controller.PullInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.StateInterceptor;
import app.page.controller.VisibilityInterceptor;
import app.page.state.EmptyStatePresenter;
import app.core.bridge.context.AppContext;
import app.data.model.Blank;
import app.data.model.FeedItem;
import app.data.model.Spacer;
import app.data.model.Stub;
import app.data.model.UserError;
import app.feed.ad.presenter.RecommendUsersListPresenter;
import app.feed.single.BaseFeedFragment;
import app.feed.user.FeedUtils;
import app.fragment.tab.pager.listener.PagerTabUtil;
import app.home.publish.PublishFragment;
import app.pagelist.FeedList;
import app.pagestate.PageListCondition;
import app.uploadprogress.ProgressHolder;
import app.upload.media.WifiRetryUploadManager;
import app.util.CollectionUtils;
import app.util.HandlerUtils;
import app.util.LayoutSizes;
import home.recommend.dispatch.Dispatcher;
import home.recommend.dispatch.TaskDispatcher;
import home.recommend.ui.RecommendUsersEmptyCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowHomeFragment2 extends BaseFeedFragment implements Dispatcher {
    /**
     * Filled by post2 and emptied only by runPendingTasks.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public PublishFragment feedPresenter;
    /**
     * Holds locally published feeds that the server list has not returned yet. It is
     * copy-on-write, so mergeInsertedFeeds can remove entries while iterating over it.
     */
    public final CopyOnWriteArrayList<Feed> insertedFeeds = new CopyOnWriteArrayList<>();

    public static List getPendingTasks(FollowHomeFragment2 fragment) {
        return fragment.pendingTasks;
    }

    public final void clearRedDot() {
        BadgeManager manager = BadgeManager.getInstance();
        if (manager.getCount(4) > 0)
            manager.remove(4);
    }

    public final void runPendingTasks() {
        // While another tab is active the tasks stay queued; onResume and onFragmentShown try
        // again.
        if (!PagerTabUtil.isActiveTab(this))
            return;
        for (Runnable task : pendingTasks)
            task.run();
        pendingTasks.clear();
    }

    public final void scheduleRefresh() {
        // Runs a PendingRecommendLoadTask 5000 ms, that is 5 seconds, after a published feed has
        // been inserted.
        HandlerUtils.postDelayed(new PendingRecommendLoadTask(this), 5000L);
    }

    public final void reloadIfBadgeShown() {
        BadgeManager manager = BadgeManager.getInstance();
        // Reloads on resume only when badge 4 has a count; a successful load then clears that
        // badge in onLoaded.
        if (manager.getCount(4) > 0)
            loadData();
    }

    // Re-adds locally published feeds the server list does not contain yet; drops those it already has.
    public final void mergeInsertedFeeds() {
        List<Feed> dataList = getPresenter().getItems();
        // With nothing inserted there is nothing to merge, and the server list stays as loaded.
        if (insertedFeeds.size() == 0)
            return;
        for (Feed insert : insertedFeeds) {
            boolean dup = false;
            for (Feed data : dataList) {
                // Feeds are matched by photo id, not by Feed identity. A match means the server
                // already has the feed, so it is dropped from insertedFeeds.
                if (!insert.mPhoto.mId.equals(data.mPhoto.mId))
                    continue;
                insertedFeeds.remove(insert);
                dup = true;
                break;
            }
            if (!dup)
                getPresenter().add(0, insert);
        }
    }

    public final void adjustPublishMargin(View root) {
        final View publish = root.findViewById(R.id.publish_container);
        int height = LayoutSizes.getToolbarHeight(AppContext.getInstance());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) publish.getLayoutParams();
        // Sets a top margin equal to the toolbar height, which places the publish container below
        // the toolbar. The cast requires the container's parent to be a FrameLayout.
        params.setMargins(0, height, 0, 0);
    }

    public final void addFeed(Feed feed) {
        insertedFeeds.add(feed);
        // The feed goes to index 0 of both the presenter and the adapter, and it is recorded so
        // that later loads keep it.
        getPresenter().add(0, feed);
        getAdapter().addItemAt(0, feed);
        scheduleUpdate();
    }

    public final void removeFeed(String photoId) {
        // Only the first adapter item with this photo id is removed, from both the presenter and
        // the adapter. The return also stops iteration right after the list changes.
        for (Feed feed : getAdapter().getItems2()) {
            if (TextUtils.equals(FeedUtils.getPhotoId(feed), photoId)) {
                getPresenter().remove(feed);
                getAdapter().removeItem(feed);
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * This overload only forgets the feed in insertedFeeds, using equals and the first match. The
     * displayed list is handled by the photo-id overload.
     */
    public final void removeFeed(Feed feed) {
        if (feed == null)
            return;
        for (Feed data : insertedFeeds) {
            if (feed.equals(data)) {
                insertedFeeds.remove(data);
                break;
            }
        }
    }

    @Override
    public FeedList<?, Feed> createPresenter() {
        return new RecommendUsersListPresenter();
    }

    @Override
    public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
        List<RefreshInterceptor> controllers = new ArrayList<>();
        controllers.add(new TaskDispatcher(this));
        controllers.add(new PageListCondition(savedInstanceState, this));
        controllers.add(new StateInterceptor(this));
        controllers.add(new VisibilityInterceptor(this));
        controllers.add(new PullInterceptor(this));
        controllers.add(new LoadingInterceptor(this));
        controllers.add(new NetworkInterceptor(this));
        return controllers;
    }

    @Override
    public EmptyStatePresenter createStateView() {
        return new RecommendUsersEmptyCard(this);
    }

    @Override
    public String getPageKey() {
        return "home_follow";
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfBadgeShown();
        runPendingTasks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs the setup in onViewCreated by destroying the publish presenter and unregistering
        // the state view from EventBus.
        feedPresenter.destroy();
        EventBus.getDefault().unregister(getStateView());
    }

    @Override
    public int getPageCategory() {
        return 2;
    }

    @Override
    public int getUiFlags() {
        return 16;
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        runPendingTasks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustPublishMargin(view);
        feedPresenter = new PublishFragment();
        feedPresenter.create(view);
        feedPresenter.bind(null, new ProgressHolder(this));
        // When a publish is ready, the list scrolls to the top and playback stops before the feed
        // is inserted at position 0. The delayed load task is then scheduled.
        feedPresenter.setFeedReadyListener(feed -> {
            recyclerView.scrollToPosition(0);
            stopPlayback();
            addFeed(feed);
            scheduleRefresh();
        });
        EventBus.getDefault().register(getStateView());
    }

    @Override
    public void onLoaded(boolean success, boolean more) {
        // The merge runs before super.onLoaded, so locally published feeds are back in the
        // presenter's items before the base class handles the result.
        mergeInsertedFeeds();
        super.onLoaded(success, more);
        if (success)
            clearRedDot();
    }

    @Override
    public void saveToMap(Map map) {
        super.saveToMap(map);
        // feedPresenter stays null until onViewCreated, so earlier saves and restores skip the
        // publish state.
        if (feedPresenter != null)
            feedPresenter.saveState(map);
    }

    @Override
    public void restoreFromMap(Map map) {
        super.restoreFromMap(map);
        if (feedPresenter != null)
            feedPresenter.restoreState(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank error) {
        // Full reset: clears the presenter, the adapter, the inserted feeds and pending Wi-Fi
        // upload retries, then loads from scratch.
        getPresenter().clear();
        getAdapter().clearItems();
        insertedFeeds.clear();
        WifiRetryUploadManager.getInstance().clearTasks();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub error) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError error) {
        // Failed events are ignored. A hidden fragment whose state view shows tips is also left as
        // it is.
        if (error.failed)
            return;
        if (isHidden() && getStateView().isShowingTips())
            return;
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendUsersEmptyCard.RecommendUsersEvent event) {
        stopPlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItem event) {
        // Only position 6 is handled. It removes the feed from insertedFeeds and from the shown
        // list, then reloads if the adapter is left empty.
        if (event.position == 6) {
            removeFeed(event.feed);
            removeFeed(FeedUtils.getPhotoId(event.feed));
            if (CollectionUtils.isEmpty(getAdapter().getItems2()))
                loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Spacer spacer) {
        refresh();
    }

    @Override
    public void post2(Runnable runnable) {
        // Null runnables are dropped. Others are queued even on the active tab, and they run only
        // at the next onResume or onFragmentShown.
        if (runnable != null)
            pendingTasks.add(runnable);
    }
}
