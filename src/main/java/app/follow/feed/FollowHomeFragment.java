/*
 * Drives the follow home feed, a paged list of Feed items with an ad-aware presenter when ads are
 * enabled, plus a daily selection banner and locally published feeds. Published feeds from
 * PublishFragment go to the top of both presenter and adapter and into insertedFeeds, and a
 * delayed reload follows. After each load, restoreInsertedFeeds puts back any feeds the server
 * list lacks. Work posted through post2 or by PendingFeedLoadTask waits in pendingTasks until
 * onResume or onFragmentShown finds the tab active. Badge 4 links daily recommendation fetches to
 * reloads and is cleared when the first page loads or the banner is dismissed.
 */
package app.follow.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.feed.follow.dailyselection.DailySelectionView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.bridge.HomePreferences;
import f.j.d.badge.BadgeManager;
import app.core.bridge.context.AppContext;
import app.card.base.ItemAdapter;
import app.page.controller.LoadingInterceptor;
import app.page.controller.NetworkInterceptor;
import app.page.controller.PullInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.VisibilityInterceptor;
import app.page.state.EmptyStatePresenter;
import app.fragment.tab.pager.listener.PagerTabUtil;
import app.feature.config.FeatureFlags;
import app.data.model.Blank;
import app.data.model.FeedItem;
import app.data.model.Stub;
import app.data.model.UserError;
import app.common.TimeUtil;
import app.feed.list3.BaseFeedFragment;
import app.feed.list3.FeedItemAdapter;
import app.feed.home.api.FeedApis;
import app.dislike.SimilarPhotoReducer;
import home.recommend.dispatch.Dispatcher;
import home.recommend.dispatch.TaskDispatcher;
import app.feed.ad.presenter.AdFeedPresenter;
import app.feed.ad.presenter.RecommendUsersListPresenter;
import home.recommend.ui.RecommendUsersEmptyCard;
import app.pagestate.PageListCondition;
import app.uploadprogress.ProgressHolder;
import app.home.publish.PublishFragment;
import app.feed.user.FeedUtils;
import app.upload.media.WifiRetryUploadManager;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.pagelist.FeedList;
import app.pagelist.PageList;
import app.util.CollectionUtils;
import app.util.HandlerUtils;
import app.util.LayoutSizes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowHomeFragment extends BaseFeedFragment<Feed> implements Dispatcher {

    /**
     * Feeds published here and not yet seen in a server page. Iteration walks a snapshot, so
     * restoreInsertedFeeds and removeInsertedFeed can remove entries mid-loop.
     */
    public final CopyOnWriteArrayList<Feed> insertedFeeds = new CopyOnWriteArrayList<>();
    /**
     * Null until onViewCreated, hence the null checks in saveToMap and restoreFromMap; destroyed
     * in onDestroyView.
     */
    public PublishFragment feedPresenter;
    public DailySelectionView dailySelectionView;
    /**
     * Filled by post2 and PendingFeedLoadTask; run and emptied only by runPendingTasks.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Holds the most recent onScrolled dy from FeedLoadMoreScrollListener; a positive value means
     * the last step moved down.
     */
    public int recommendCount = 0;

    /**
     * These static helpers let the listener, consumer and task classes in this package reach the
     * fragment's state and behaviour.
     */
    public static void onDismissHide(FollowHomeFragment fragment) {
        fragment.hideDailySelection();
    }

    public static void onDismissConsume(FollowHomeFragment fragment) {
        fragment.consumeDailyEvent();
    }

    public static DailySelectionView getDailySelectionView(FollowHomeFragment fragment) {
        return fragment.dailySelectionView;
    }

    public static void onDailySelectionShow(FollowHomeFragment fragment) {
        fragment.showDailySelection();
    }

    public static int getRecommendCount(FollowHomeFragment fragment) {
        return fragment.recommendCount;
    }

    public static List getPendingTasks(FollowHomeFragment fragment) {
        return fragment.pendingTasks;
    }

    public static int setRecommendCount(FollowHomeFragment fragment, int recommendCount) {
        fragment.recommendCount = recommendCount;
        return recommendCount;
    }

    public final void attachScrollListener(){
        getRecyclerView().addOnScrollListener(new FeedLoadMoreScrollListener(this));
    }

    @Override
    public ItemAdapter createAdapter() {
        // Extra key 1 carries the "tag_id" argument; Bundle.getInt yields 0 when that key is
        // absent.
        ItemAdapter itemAdapter = new FeedItemAdapter(3, getContentLayoutId(), new SimilarPhotoReducer(this));
        itemAdapter.putExtra(1, Integer.valueOf(getArguments().getInt("tag_id")));
        return itemAdapter;
    }

    @Override
    public FeedList<?, Feed> createPresenter() {
        // Only the presenter chosen here can make FeedLoadMoreScrollListener's AdLoader check
        // pass, so dynamic ad insertion depends on this flag.
        if (FeatureFlags.isAdOpen()) {
            return new AdFeedPresenter("vs_home_feed_native2", 2);
        }
        return new RecommendUsersListPresenter();
    }

    /**
     * Returns true when every adapter item is an ad feed, and also when the list is empty.
     * Example: [ad, ad] gives true; [ad, photo] stops at the photo and gives false.
     */
    public final boolean allFeedsValid() {
        for (Feed feed : getAdapter().getItems2()) {
            if (!FeedUtils.isAdFeed(feed)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public EmptyStatePresenter createStateView() {
        return new RecommendUsersEmptyCard(this);
    }

    public final void scheduleDelayedLoad() {
        // Waits 5 * 1000 = 5000 ms; PendingFeedLoadTask then loads at once or queues a
        // ReloadFeedTask.
        HandlerUtils.postDelayed(new PendingFeedLoadTask(this), 5 * 1000L);
    }

    public final void loadIfPendingEvent() {
        // A positive badge 4 count, updated by DailyRecommendConsumer and cleared by
        // consumeDailyEvent, makes onResume reload.
        if (BadgeManager.getInstance().getCount(4) > 0) {
            loadData();
        }
    }

    // Puts locally inserted feeds back on top when the reloaded list does not contain them yet.
    public final void restoreInsertedFeeds() {
        // Matches by mPhoto.mId, so every feed compared needs a non-null mPhoto. A match means the
        // server now returns the feed, so it stops being tracked; unmatched feeds go to presenter
        // index 0 in turn. Example: with [A, B] tracked and B in the page, B is dropped and A is
        // prepended. With neither present, A and then B are added at 0, giving B, A.
        List<Feed> currentData = getPresenter().getItems();
        if (insertedFeeds.size() == 0) {
            return;
        }
        for (Feed insertedFeed : insertedFeeds) {
            boolean isExisted = false;
            for (Feed feed : currentData) {
                if (insertedFeed.mPhoto.mId.equals(feed.mPhoto.mId)) {
                    isExisted = true;
                    insertedFeeds.remove(insertedFeed);
                    break;
                }
            }
            if (!isExisted) {
                getPresenter().add(0, insertedFeed);
            }
        }
    }

    @Override
    public List<RefreshInterceptor> createControllers(Bundle savedState) {

        final List<RefreshInterceptor> controllers = new ArrayList<>();
        // Controllers are returned in this order. This fragment is the Dispatcher passed to
        // TaskDispatcher, and its post2 queues work in pendingTasks.
        controllers.add(new TaskDispatcher(this));
        controllers.add(new PageListCondition(savedState, this));
        controllers.add(new PullInterceptor(this));
        controllers.add(new LoadingInterceptor(this));
        controllers.add(new NetworkInterceptor(this));
        controllers.add(new VisibilityInterceptor(this));
        return controllers;
    }

    @Override
    public int getContentLayoutId() {
        return 16;
    }

    @Override
    public String getPageKey() {
        return "home_follow";
    }

    @Override
    public int getUiFlags() {
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyStatusBarMargin(view);

        // The banner and scroll listeners are set up before the publish presenter exists, and none
        // of them touch feedPresenter.
        initDailySelection(view);

        attachScrollListener();

        feedPresenter = new PublishFragment();
        feedPresenter.create(view);
        feedPresenter.bind(null, new ProgressHolder(this));
        feedPresenter.setFeedReadyListener(feed -> {
            // Scrolling to the top first keeps the newly inserted item in view; the reload 5 s
            // later fetches the server's copy.
            recyclerView.scrollToPosition(0);

            insertFeedAtTop(feed);

            scheduleDelayedLoad();
        });
        // Paired with the unregister in onDestroyView, so the state view only receives events
        // while this view exists.
        EventBus.getDefault().register(getStateView());
    }

    public final boolean shouldShowDailySelection() {
        // Example: a dismiss time earlier today hides the banner, while one from yesterday allows
        // it when the flag is on.
        return FeatureFlags.shouldShowDailySelectionGuide()
                && !TimeUtil.isSameDay(System.currentTimeMillis(), HomePreferences.getDailySelectionDismissTime());
    }

    public final void initDailySelection(View root) {
        dailySelectionView = root.findViewById(R.id.daily_selection_view);
        if (!shouldShowDailySelection()) {
            dailySelectionView.setVisibility(View.GONE);
            return;
        }

        dailySelectionView.setOnDismissListener(new DailySelectionDismissListener(this));
        // Stays GONE even when allowed; ShowDailySelectionTask makes it visible only after a
        // successful fetch and a layout pass.
        dailySelectionView.setVisibility(View.GONE);
        FeedApis.getDailyApi().fetchDailyCategories()
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(new DailyRecommendConsumer(this), new DailySelectionErrorConsumer(this));
        recyclerView.addOnScrollListener(new DailySelectionScrollStateListener(this));
    }

    @Override
    public void onReadyForContent() {
        super.onReadyForContent();
        // Content replacing the banner hides it, which also records today's dismiss time.
        if (dailySelectionView.getVisibility() == View.VISIBLE) {
            hideDailySelection();
        }
    }

    @Override
    public void onLoaded(boolean isFirstPage, boolean isFromCache) {
        // Restoring runs before super.onLoaded. Consuming badge 4 on the first page keeps the next
        // onResume from reloading for the same recommendation.
        restoreInsertedFeeds();
        super.onLoaded(isFirstPage, isFromCache);
        if (isFirstPage) {
            consumeDailyEvent();
        }
    }

    public final void hideDailySelection() {
        dailySelectionView.setVisibility(View.GONE);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getRefreshLayout().getLayoutParams();
        // Clears the top offset that showDailySelection gave the refresh layout; the stored time
        // keeps the banner off for the rest of the day.
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);

        HomePreferences.setDailySelectionDismissTime(System.currentTimeMillis());
    }

    public final void consumeDailyEvent() {
        BadgeManager manager = BadgeManager.getInstance();
        // Removes the badge only when its count is positive.
        if (manager.getCount(4) > 0) {
            manager.remove(4);
        }
    }

    public final void applyStatusBarMargin(View rootView) {
        View publishView = rootView.findViewById(R.id.publish_container);
        int statusBarHeight = LayoutSizes.getToolbarHeight(AppContext.get());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) publishView.getLayoutParams();
        // The publish container's top margin equals the toolbar height from LayoutSizes; the other
        // margins are zeroed.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItem feedItem) {
        // Only FeedItem events with position 6 are handled. The feed is dropped from insertedFeeds
        // so restoreInsertedFeeds cannot bring it back, and the list reloads when it is empty or
        // holds only ads.
        if (feedItem.position != 6) {
            return;
        }
        removeInsertedFeed(feedItem.feed);
        removeFeed(feedItem.feed);
        if (CollectionUtils.isEmpty(getAdapter().getItems2())||allFeedsValid()) {
            loadData();
        }
    }

    public final void showDailySelection() {
        dailySelectionView.setVisibility(View.VISIBLE);

        int toolbarHeight = LayoutSizes.getToolbarHeight(AppContext.get());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dailySelectionView.getLayoutParams();
        // The banner sits below the toolbar. requestLayout only schedules a pass, so getHeight
        // returns the height from the last completed layout, and the refresh layout is pushed down
        // by that amount.
        params.setMargins(params.leftMargin, toolbarHeight, params.rightMargin, params.bottomMargin);
        dailySelectionView.requestLayout();
        int height = dailySelectionView.getHeight();

        ViewGroup.MarginLayoutParams refreshLayoutParams = (ViewGroup.MarginLayoutParams) getRefreshLayout().getLayoutParams();
        refreshLayoutParams.setMargins(refreshLayoutParams.leftMargin, height, refreshLayoutParams.rightMargin, refreshLayoutParams.bottomMargin);
        getRefreshLayout().requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub stub) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError userError) {
        // A UserError with failed set triggers nothing.
        if (userError.failed) {
            return;
        }

        // Skips the refresh when isResumed() holds and the state view is showing tips.
        if (isResumed() && getStateView().isShowingTips()) {
            return;
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank blank) {
        // A Blank event resets everything that could reappear — presenter, adapter, inserted feeds
        // and Wi-Fi retry uploads — before loading from scratch.
        getPresenter().clear();
        getAdapter().clearItems();
        insertedFeeds.clear();

        WifiRetryUploadManager.getInstance().clearTasks();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge check runs before the queued tasks, so a pending recommendation reload starts
        // first.
        loadIfPendingEvent();
        runPendingTasks();
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        runPendingTasks();
    }

    public final void runPendingTasks() {
        // Tasks stay queued while the tab is inactive; they run in insertion order and are then
        // all cleared.
        if (!PagerTabUtil.isActiveTab(this)) {
            return;
        }
        for (Runnable task : pendingTasks) {
            task.run();
        }
        pendingTasks.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        feedPresenter.destroy();
        EventBus.getDefault().unregister(getStateView());
    }

    @Override
    public void post2(Runnable runnable) {
        // Null runnables are ignored, so pendingTasks never holds null.
        if (runnable != null) {
            pendingTasks.add(runnable);
        }
    }

    public final void insertFeedAtTop(Feed feed) {
        // Tracking the feed lets restoreInsertedFeeds put it back if the next server page lacks
        // it.
        insertedFeeds.add(feed);
        getPresenter().add(0, feed);
        getAdapter().addItemAt(0, feed);
    }

    @Override
    public void saveToMap(Map map) {
        super.saveToMap(map);
        if (feedPresenter != null) {
            feedPresenter.saveState(map);
        }
    }

    @Override
    public void restoreFromMap(Map map) {
        // A logged-out user gets the saved pageList emptied before the base class restores it, so
        // no earlier feed items come back.
        if (!Me.getInstance().isLoggedIn()) {
            PageList pageList = (PageList) map.get("pageList");
            if (pageList != null) {
                pageList.clear();
                map.put("pageList", pageList);
            }
        }

        super.restoreFromMap(map);
        if (feedPresenter != null) {
            feedPresenter.restoreState(map);
        }
    }


    /**
     * Compares with Feed.equals, unlike restoreInsertedFeeds, which compares photo ids, and
     * removes only the first match.
     */
    public final void removeInsertedFeed(Feed feed) {
        if (feed == null)
            return;
        for (Feed insertedFeed : insertedFeeds) {
            if (feed.equals(insertedFeed)) {
                insertedFeeds.remove(insertedFeed);
                return;
            }
        }
    }

    public final void removeFeed(Feed feed) {
        if (feed == null)
            return;
        if (getAdapter() != null && getAdapter().getItems2() != null) {
            // The position comes from the adapter's items; the presenter removes by object, the
            // adapter by index, and notifyDataSetChanged redraws the whole list. Feeds not in the
            // adapter are ignored.
            int position = getAdapter().getItems2().indexOf(feed);
            if (position != -1) {
                getPresenter().remove(feed);
                getAdapter().removeItemAt(position);
                getAdapter().notifyDataSetChanged();
            }
        }
    }
}
