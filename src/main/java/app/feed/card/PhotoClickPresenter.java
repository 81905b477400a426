/*
 * Opens the detail page when a feed card is tapped and swaps ad sets around that jump.
 * openFeedDetail takes feed ads out of the list and points the list's ad loader at the detail
 * slot. It then starts an ad load on an async scheduler and runs DetailJumpConsumer on the main
 * thread. That consumer's transition callback calls removeAndDestroyAds, restoreHomeFeedAds,
 * setAdUnit and scrollToFeed to restore the feed ads and return to the card. TransitionRegistry
 * entries keyed by feedIndex carry positions and view bounds between these steps.
 */
package app.feed.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Operation;
import com.dalrario.kwik.util.ToastUtil;

import app.bridge.AppPreferences;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.activity.BaseActivity;
import app.feed.ad.NativeAdInserter;
import app.feed.home2.HomeFeedPageList;
import app.feature.config.FeatureFlags;
import app.feed.report.StatLogger;
import app.feed.user.FeedUtils;
import app.home.guide2.DeferredGuide;
import app.list.ListRefreshListener;
import app.pagelist.PageList;
import app.net.paging.AdLoader;
import app.network2.SchedulerPools;
import app.page.BaseRecyclerFragment;
import app.transition.TransitionRegistry;
import app.transition.TransitionState;
import app.transition.ViewBounds;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import netinfo.NetworkUtils2;
import app.util.click.ClickBinder;
import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoClickPresenter extends BaseViewHolder<Feed> {

  /**
   * Key for this presenter's TransitionRegistry entry.
   */
  public final int feedIndex;

  public PhotoClickPresenter(int feedIndex) {
    this.feedIndex = feedIndex;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Removing the entry and the EventBus registration here pairs with the registration done on
    // bind.
    TransitionRegistry.remove(feedIndex);
    EventBus.getDefault().unregister(this);
  }

  /**
   * DeferredGuide.shown 为 true 时，自动打开列表中第一个 Feed 的详情页，通过 DeferredGuide 静态变量控制
   */
  public final void showHomeFeedAdIfNeeded() {
    int position = getPosition();
    // Only the card at position 0 acts, and only while DeferredGuide.shown is set and the
    // auto-play preference is unset.
    if (position == 0 && DeferredGuide.shown && !AppPreferences.hasInstallAutoPlayFeed()) {
      PageList listModel = (PageList) ((BaseRecyclerFragment) getFragment())
          .getPresenter();
      if (listModel != null && !CollectionUtils.isEmpty(listModel.getItems())) {
        int autoPlayPosition = -1;
        int i = 0;
        // Finds the first Feed among the list items, skipping other item types; -1 means none was
        // found.
        for (Object model : listModel.getItems()) {
          if (model instanceof Feed) {
            autoPlayPosition = i;
            break;
          }
          i++;
        }
        // listModel 中有 Feed，就打开它的详情页
        if (autoPlayPosition >= 0) {
          // 设置以后，再也不会执行这些逻辑。
          AppPreferences.setHasInstallAutoPlayFeed(true);

          openFeedDetail((Feed) listModel.getItems().get(autoPlayPosition), getView(), true);
          // Cleared after opening, so later binds or guide events do not open it again.
          DeferredGuide.shown = false;
        }
      }
    }
  }

  /**
   * Status bar height plus title bar height; used as the scroll offset so the restored card sits
   * below both.
   */
  public final int getTopOffset() {
    return DisplayUtils.getStatusBarHeight((Context) getActivity()) +
        ResourceUtils.getDimenPx(com.dalrario.kwik.homepage.R.dimen.title_bar_height);
  }


  /**
   * The detail slot maps the tab index plus 1000, while the feed slot maps the raw index, so the
   * two are looked up under different keys.
   */
  public final int getDetailAdSlot() {
    int tabIndex = ((int) getExtra(1));
    return NativeAdInserter.INSTANCE.mapSourceType(tabIndex + 1000);
  }

  public final int getFeedAdSlot() {
    int tabIndex = ((int) getExtra(1));
    return NativeAdInserter.INSTANCE.mapSourceType(tabIndex);
  }


  /**
   * Returns -1 when no entry exists for the key, which callers treat as out of range.
   */
  public final int findPosition(int feedIndex) {
    TransitionState state = TransitionRegistry.get(feedIndex);
    if (state == null) {
      return -1;
    } else {
      return state.position;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DeferredGuide.DeferredGuideEvent event) {
    showHomeFeedAdIfNeeded();
  }

  /**
   * Returns removed ad feeds keyed by their index in the list before removal, in insertion order;
   * restoreHomeFeedAds reinserts them at those keys.
   */
  public final LinkedHashMap<Integer, Feed> removeHomeFeedAd(HomeFeedPageList homePageList) {
    // Keys are indices in the list before removal and are added in ascending order, so reinserting
    // them in order puts each ad back in place. For example, ads at 2 and 5 in a list of 8 return
    // to 2 and 5 once the other 6 items are in place.
    LinkedHashMap<Integer, Feed> ads = new LinkedHashMap<Integer, Feed>();
    // A copy: removing from the list must not shift the indices kept, nor skip the next item.
    List<Feed> items = new ArrayList<>(homePageList.getItems());
    for (int i = 0; i < items.size(); i++) {
      Feed item = items.get(i);
      // A null item is reported and removed without being kept, so it does not come back on
      // restore.
      if (item == null) {
        Bugly.postCaughtException(new NullPointerException("get a null Feed in PhotoClickPresenter#removeHomeFeedAd()"));
        homePageList.remove(null);
      } else if (FeedUtils.isAdFeed(item)) {
        ads.put(i, item);
        homePageList.remove(item);
      }
    }
    return ads;
  }

  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState pageBundle) {
    super.onBind(feed, pageBundle);
    // EventBus rejects registering the same subscriber twice, and a card is bound many times, so
    // registration is checked first.
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    ClickBinder.bind(getView(), new io.reactivex.functions.Consumer<Object>() {
      @Override
      public void accept(Object v) {
        if (!AppPreferences.hasSeenPhoto()) {
          AppPreferences.setHasSeenPhoto(true);
        }
        openFeedDetail(getHelper(), getView(), false);
      }
    });

    showHomeFeedAdIfNeeded();
  }

  public void openFeedDetail(Feed feed, View anchorView, boolean withLabel) {
    if (!NetworkUtils2.isNetworkConnected()) {
      ToastUtil.error(R.string.network_unavailable, new Object[0]);
      return;
    }

    BaseActivity activity = ((BaseActivity) getActivity());

    // Type 1 feeds need a non-empty play URL; otherwise the failure is reported and no jump
    // happens.
    if (feed.mPhoto.mType == 1) {
      CDNUrl playUrl = FeedUtils.getPlayUrl(feed);
      if (playUrl == null || TextUtils.isEmpty(playUrl.mUrl)) {
        Bugly.postCaughtException(new IllegalArgumentException("video cdnUrls empty"));
        return;
      }
    }
    StatLogger.log(feed, getPosition(), 805);

    HomeFeedPageList feedList = (HomeFeedPageList) ((BaseRecyclerFragment)
        getFragment()).getPresenter();
    // The list is released and the fragment stops observing it before ads are pulled out;
    // DetailJumpConsumer's callback registers the fragment again.
    feedList.release();
    feedList.unregisterObserver((ListRefreshListener) getFragment());

    LinkedHashMap map = removeHomeFeedAd(feedList);
    setAdUnit(feedList, "vs_home_details_scroll_full_screen_native2",
        getDetailAdSlot());

    // Taken after ad removal, so this is the feed's index in the ad-free list.
    final int position = feedList.getItems().indexOf(feed);
    int adsBefore = 0;
    // Counts earlier items whose operation is set and not of type PHOTO; DetailJumpConsumer
    // subtracts this count from position.
    for (int i = 0; i < position; i++) {
      Operation op = feedList.getItems().get(i).mOperation;
      if (op != null && !TextUtils.equals(op.mType, "PHOTO")) {
        adsBefore++;
      }
    }

    // The ad load runs on the async scheduler first; the detail page opens on the main thread only
    // after that step returns.
    Observable.just(position)
        .observeOn(SchedulerPools.ASYNC_SCHEDULER)
        .doOnNext(new AdRestoreConsumer(this, feedList))
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(new DetailJumpConsumer(this, feedList, feed, position, adsBefore, withLabel, anchorView,
            map, activity));
  }

  public void scrollToFeed(
      int feedIndex, final RecyclerView listView, final int offset,
      final int offsetY, final Runnable callback, final boolean shouldReplace,
      final int position) {
    if (callback == null) {
      throw new RuntimeException("runnable must not be null");
    }
    // An entry must exist for feedIndex. DetailJumpConsumer calls this only after findPosition has
    // found one in range. When the position is unchanged, nothing scrolls and the callback runs at
    // once.
    final TransitionState state = TransitionRegistry.get(feedIndex);
    if (state.originalPosition != state.position) {
      // offset is the adapter's header count, so index 4 with one header scrolls to adapter
      // position 5.
      if (listView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
        ((StaggeredGridLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(position + offset,
            offsetY);
      } else if (listView.getLayoutManager() instanceof LinearLayoutManager) {
        ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(position + offset, offsetY);
      }
      // Posted so the layout after the scroll is done before the view at the new position is
      // looked up and its bounds captured.
      listView.post(new Runnable() {
        @Override
        public void run() {
          View newView = listView.getLayoutManager().findViewByPosition(position + offset);
          if (shouldReplace) {
            state.currentBounds = ViewBounds.capture(newView);
          }
          callback.run();
        }
      });
    } else {
      callback.run();
    }
  }

  public final void removeAndDestroyAds(HomeFeedPageList feedList) {
    List items = feedList.getItems();
    for (int i = 0; i < items.size(); i++) {
      // Each ad's native ad is destroyed before it is removed. The index steps back after a
      // removal so that, when later items shift left, the next one is still checked.
      if (FeedUtils.isAdFeed((Feed) items.get(i))) {
        ((Feed) items.get(i)).mNativeAd.destroy();
        feedList.remove((Feed) items.get(i));
        i--;
      }
    }
  }

  public final void restoreHomeFeedAds(LinkedHashMap<Integer, Feed> ads,
                          HomeFeedPageList feedList) {
    for (Map.Entry<Integer, Feed> adEntry : ads.entrySet()) {
      // Keys at or past the current count are skipped; for example, a key of 9 in a list of 9
      // items.
      if (adEntry.getKey() < feedList.getCount()) {
        Feed item = adEntry.getValue();
        if (item == null) {
          Bugly.postCaughtException(new NullPointerException("get a null Feed in PhotoClickPresenter#resumeHomeFeedAd()"));
        } else {
          feedList.add(adEntry.getKey(), adEntry.getValue());
        }
      }
    }
    ((BaseRecyclerFragment) getFragment())
        .getAdapter().setItems(feedList.getItems());
    ((BaseRecyclerFragment) getFragment())
        .getAdapter().notifyDataSetChanged();
  }

  public final void setAdUnit(HomeFeedPageList feedList, String adUnit, int adSource) {
    // Only lists that are AdLoader instances are changed; any other list is left as it is.
    if (feedList instanceof app.net.paging.AdLoader) {
      ((AdLoader) feedList).setAdUnitId(adUnit);
      ((AdLoader) feedList).setPosition(adSource);
    }
  }

  public final void showAdAt(HomeFeedPageList feedList, int position) {
    if (feedList instanceof app.net.paging.AdLoader) {
      // With dynamic insertion on, the load position is shifted by the detail slot's first insert
      // index; for example, position 4 with a first index of 2 loads at 6.
      if (FeatureFlags.isDynamicInsertAd()) {
        position += NativeAdInserter.INSTANCE.getFirstInsertIndex(getDetailAdSlot());
      }
      ((AdLoader) feedList).load(position, true, null);
    }
  }
}
