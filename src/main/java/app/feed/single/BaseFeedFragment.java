/*
 * Drives autoplay in a vertically scrolling feed list. It works out which item is current and
 * announces it over the EventBus so the shared player can pick it up. Player changes go through
 * Runnables posted to the RecyclerView: PlayerStateTask carries a numbered state, and
 * UpdateFeedTask re-runs updateCurrentFeed, so both execute on the main thread after any pending
 * layout. scheduleUpdate gates each update on canPlayFeed, which checks the hidden and paused
 * flags, scroll idleness, resume state and the active tab. The player controller is created in
 * onCreate, wired to listeners in onViewCreated and destroyed in onDestroy, so these steps depend
 * on lifecycle order.
 */
package app.feed.single;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.feed.FeedModuleBridge;

import app.core.data.source.DataSource;
import app.bridge.AppPreferences;
import app.bridge.DeviceConfig;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.card.base.ItemAdapter;
import app.fragment.tab.pager.listener.PagerTabUtil;
import app.data.model.Level;
import app.data.model.NameHolder;
import app.feed.home2.HomeFeedFragment;
import app.feed.home2.HomeMainFragment;
import app.feed.decoration.SpacingDecoration;
import app.feed.model3.FeedFlag;
import app.feed.model3.FeedState;
import app.feed.model3.FeedWrapper;
import feed.music.util.FeedLayoutHelper;
import feed.music.util.FeedMusicHelper;
import app.pagestate.PageStates;
import app.seen.SeenStore;
import app.language.select.LanguagePicker;
import app.proxy.ProxyRegistry;
import app.player.view.FeedPlayerController;
import app.feed.user.FeedUtils;
import media.player.feed.FeedPlayer;
import app.ui.decoration.DividerItemDecoration;
import netinfo.NetworkUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the page key, presenter and content layout id. The "tag_id" int argument is
 * read in onCreate and createAdapter, so it must be set before onCreate.
 */
public abstract class BaseFeedFragment extends HomeFeedFragment<Feed> {
  /**
   * Set in onCreate, so code running earlier sees null; canPlayFeed and PlayerStateTask check for
   * that.
   */
  public FeedPlayerController<FeedPlayer> player;
  /**
   * Set by the Level event: true for any non-zero level, which blocks canPlayFeed until a level 0
   * event arrives.
   */
  public boolean hidden;
  /**
   * Copied from the player's visibility listener; while true, isLanguageFragmentShown reports
   * true, so canPlayFeed refuses playback.
   */
  public boolean paused;
  /**
   * Holds the last LanguageChangedEvent.initial value; the handler stops playback when it is true
   * and schedules an update otherwise.
   */
  public boolean commentVisible;

  /**
   * Static entry that UpdateFeedTask uses to reach updateCurrentFeed.
   */
  public static void updateCurrentFeedOf(BaseFeedFragment owner) {
    owner.updateCurrentFeed();
  }

  /**
   * With DeviceConfig.isUVideo only the autoplay preference counts; otherwise a network connection
   * is also required. Decides whether postFeedEvents adds the FeedState.
   */
  public final boolean isPlayerAvailable() {
    if (DeviceConfig.isUVideo) {
      return AppPreferences.isAutoPlayOpen();
    }
    return AppPreferences.isAutoPlayOpen() && NetworkUtils2.isNetworkAvailable();
  }

  /**
   * True when paused is set or a fragment in language_fragment_container is resumed; getActivity()
   * must be non-null, so call it only while attached.
   */
  public final boolean isLanguageFragmentShown() {
    Fragment fragment = getActivity().getSupportFragmentManager()
        .findFragmentById(R.id.language_fragment_container);
    return paused || ((fragment != null) && fragment.isResumed());
  }

  /**
   * Acts only when the list can still scroll up. It posts state 8, then schedules an update after
   * a 300 ms timer; timer errors are printed.
   */
  public void scrollToTopAndRefresh() {
    if (player != null && getRecyclerView() != null && getRecyclerView().canScrollVertically(-1)) {
      postStateChange(8);
      io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS)
          .subscribe(it -> scheduleUpdate(), Throwable::printStackTrace);
    }
  }

  /**
   * The first visible row is used directly unless it is a header or footer. In that case the first
   * completely visible row is used instead, and if that is a real item whose player_layout bottom
   * edge lies above the video height, the next position is taken. Example: one header and a
   * completely visible position 2 with a short rect give 3, then 3 - 1 = adapter index 2.
   */
  public final void updateCurrentFeed() {
    LinearLayoutManager manager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
    int position = manager.findFirstVisibleItemPosition();

    if (getWrapperAdapter().isHeader(position) || getWrapperAdapter().isFooter(position)) {
      position = -1;
    }

    if (position == -1) {
      position = manager.findFirstCompletelyVisibleItemPosition();

      if (position == -1) {
        // Nothing is completely visible, so no current feed is posted.
        return;
      }

      if (!getWrapperAdapter().isFooter(position) && !getWrapperAdapter().isHeader(position)) {
        View firstItem = manager.getChildAt(0);
        View container = firstItem.findViewById(R.id.player_layout);

        if (container == null) {
          // Rows without a player_layout view leave the current feed unchanged.
          return;
        }

        Rect rect = new Rect();
        container.getGlobalVisibleRect(rect);

        if (rect.bottom < FeedLayoutHelper.getVideoHeight()) {
          position++;
        }
      }
    }

    // Converts a wrapper position to an adapter index; Math.max clamps a header position, which
    // would go negative, to 0.
    position -= getWrapperAdapter().getHeaderCount();
    position = Math.max(0, position);
    // getItem may return null, and then no event is posted.
    Feed feed = getAdapter().getItem(position);
    if (feed != null) {
      postFeedEvents(feed);
    }
  }

  /**
   * Runs on the next RecyclerView post, not synchronously.
   */
  public void stopPlayback() {
    postStateChange(0);
  }

  @Override
  public void onReadyForContent() {
    super.onReadyForContent();
    // Each fresh content load stops the current playback.
    stopPlayback();
  }

  @Override
  public void restoreFromMap(Map<String, Object> map) {
    super.restoreFromMap(map);
    // Reuses the SeenStore that saveToMap stored for this page key, so seen comments survive
    // recreation; if none was saved, the adapter keeps its new empty store.
    SeenStore recorder = (SeenStore) PageStates.getStateValue(getPageKey(), "showCommentRecorder");

    if (recorder != null) {
      ((SingleFeedAdapter) getAdapter()).setCommentRecorder(recorder);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built through the FeedModuleBridge proxy for this tab's "tag_id"; the cast requires the host
    // activity to be a BaseActivity.
    player = ProxyRegistry.get(FeedModuleBridge.class)
        .createFeedPlayBridge((BaseActivity) getActivity(), getArguments().getInt("tag_id"));
    player.getPlayer().addListener(new FeedPlayerListener(this));
  }

  /**
   * If the id matches the feed the player holds, state 9 is posted first. The first item whose
   * photo id matches is then removed from both the adapter list and the presenter, and the removal
   * is notified at its list index. id must be non-null because of id.equals.
   */
  public void removeFeedById(String id) {
    if (Objects.equals(id, FeedUtils.getPhotoId(player.getFeed()))) {
      postStateChange(9);
    }

    List<Feed> items = getAdapter().getItems2();

    for (int i = 0; i < items.size(); i++) {
      if (id.equals(items.get(i).mPhoto.mId)) {
        ((DataSource) getPresenter()).remove(items.remove(i));
        getAdapter().notifyItemRemoved(i);
        // Removing an item shifts the rows, so the current feed is chosen again.
        scheduleUpdate();
        return;
      }
    }
  }

  public void postStateChange(int state) {
    // Posting defers the change to the view's queue, so state changes reach the player on the main
    // thread in call order; getRecyclerView() must be non-null.
    getRecyclerView().post(new PlayerStateTask(this, state));
  }

  @Override
  public ItemAdapter<Feed> createAdapter() {
    // getContentLayoutId() goes into the adapter's tagId parameter, while the "tag_id" argument is
    // stored as extra key 1.
    ItemAdapter<Feed> adapter = new SingleFeedAdapter(getContentLayoutId(), player);
    adapter.putExtra(1, Integer.valueOf(getArguments().getInt("tag_id")));
    return adapter;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Level level) {
    if (level.level != 0) {
      hidden = true;
      stopPlayback();
    } else {
      hidden = false;
      scheduleUpdate();
    }
  }

  @Override
  public void onFragmentShown() {
    super.onFragmentShown();
    scheduleUpdate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    player.destroy();
  }

  /**
   * Checks canPlayFeed only at call time; the posted UpdateFeedTask does not check it again.
   */
  public void scheduleUpdate() {
    if (!canPlayFeed()) {
      return;
    }

    getRecyclerView().post(new UpdateFeedTask(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Acts only when the top activity is a HomeActivity showing a HomeMainFragment: it resumes the
    // feed the player already has, or else picks one.
    if (AppContext.getTopActivity() instanceof HomeActivity) {
      HomeActivity homeActivity = (HomeActivity) AppContext.getTopActivity();
      if (null != homeActivity && homeActivity.getCurrentPage() instanceof HomeMainFragment) {
        if (player != null && player.getFeed() != null) {
          playFeedIfReady(player.getFeed());
        } else {
          scheduleUpdate();
        }
      }
    }
  }

  /**
   * Every condition must hold: player created, list present and idle (scroll state 0), not hidden,
   * fragment resumed, no language picker and not paused, this tab active, and
   * FeedMusicHelper.isIndia().
   */
  public final boolean canPlayFeed() {
    return player != null && getRecyclerView() != null && getRecyclerView().getScrollState() == 0
        && !hidden && isResumed() && !isLanguageFragmentShown() && PagerTabUtil
        .isActiveTab(this) && FeedMusicHelper.isIndia();
  }

  public void resetPlayer() {
    player.seekTo(4);
    player.setMuted(false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Adds spacing first, then a divider drawn only between items, because top and bottom drawing
    // are turned off.
    getRecyclerView().addItemDecoration(new SpacingDecoration());
    DividerItemDecoration decoration = new DividerItemDecoration(AppContext.getAppContext());
    decoration.setDrawTop(false);
    decoration.setDrawBottom(false);
    decoration.setDivider(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.home_single_feed_vertical_divider, null));
    getRecyclerView().addItemDecoration(decoration);
    getRecyclerView().addOnScrollListener(new FeedScrollListener(this));
    // When the listener reports false, PlayerRestartSubscriber re-announces the player's feed
    // after 300 ms.
    player.setPlaybackListener(command -> {
      if (!command) {
        io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS)
            .subscribe(new PlayerRestartSubscriber(this));
      }
    });
    // When the player is hidden, FeedFlag(false) is posted, and playback stops only if this tab is
    // also inactive.
    player.addVisibilityListener(visible -> {
      paused = visible;

      if (!visible) {
        EventBus.getDefault().post(new FeedFlag(false));
      }

      if (!visible && !PagerTabUtil.isActiveTab(this)) {
        stopPlayback();
      }
    });
  }

  /**
   * A FeedWrapper is always posted; the FeedState with type 5 follows only when isPlayerAvailable.
   */
  public final void postFeedEvents(Feed feed) {
    FeedWrapper wrapper = new FeedWrapper(feed);
    EventBus.getDefault().post(wrapper);

    if (isPlayerAvailable()) {
      FeedState feedState = new FeedState(feed, 0);
      feedState.setType(5);
      EventBus.getDefault().post(feedState);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedCoverSetEvent e) {
    // Reacts only when the cover belongs to the first item. It replays the player's feed if that
    // feed is still in the list, otherwise it picks the current item again.
    if (getAdapter().getItems2().indexOf(e.mFeed) == 0) {
      if (player != null && player.getFeed() != null && getAdapter().getItems2()
          .contains(player.getFeed())) {
        playFeedIfReady(player.getFeed());
      } else {
        scheduleUpdate();
      }
    }
  }

  @Override
  public void onLoaded(boolean success, boolean noMore) {
    // A successful load stops playback first. When there are no more pages and the presenter is
    // empty, super.onLoaded is skipped; after a successful final page the refresh indicator is
    // switched on.
    if (success) {
      stopPlayback();
    }

    if (noMore && getPresenter().isEmpty()) {
      return;
    }

    super.onLoaded(success, noMore);
    if (success && noMore) {
      getRefreshLayout().setRefreshing(true);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NameHolder e) {
    // The event's name is used as a photo id.
    removeFeedById(e.name);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LanguagePicker.LanguageChangedEvent e) {
    commentVisible = e.initial;
    if (commentVisible) {
      stopPlayback();
    } else {
      scheduleUpdate();
    }
  }

  @Override
  public void saveToMap(Map<String, Object> map) {
    super.saveToMap(map);
    // Paired with restoreFromMap under the same key.
    map.put("showCommentRecorder", ((SingleFeedAdapter) getAdapter()).getCommentRecorder());
  }

  public void playFeedIfReady(Feed feed) {
    if (!canPlayFeed()) {
      return;
    }

    postFeedEvents(feed);
  }
}
