/*
 * Shows the status feed in a three-column grid and keeps five header presenters (title, action
 * bar, tips, upload, post) in step with each load. Items come from a FeedListPresenter. After
 * every successful load, a leading tips item is moved out of the list into the tips bar and the
 * other bars are rebound. unvisitedState is shared by the adapter, title bar and action bar, and
 * EventBus messages switch its selection mode on and off. Subscriptions last from onCreateView to
 * onDestroyView, and the presenters exist only after onViewCreated.
 */
package app.status.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.app.fragment.recycler.widget.CustomSwipeRefreshLayout;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.status.StatusHeaderItem;
import com.dalrario.kwik.status.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.activity.statusbar.StatusBarHelper;
import app.bridge.AppPreferences;
import app.card.base.ItemAdapter;
import app.core.data.source.DataSource;
import app.feed.list2.FeedListPresenter;
import app.feed.model2.FeedGroup;
import app.feed.model2.FeedItem;
import app.feed.status.StatusActionBar;
import app.feed.status.StatusTipsHolder;
import app.feed.status.StatusTitleBar;
import app.feed.status.UploadStatusBar;
import app.feed.user.FeedUtils;
import app.friends.backup.FeedSectionBuilder;
import app.friends.backup.FeedTypeChecker;
import app.friends.backup.StatusBackupManager;
import app.friends.backup.UploadExecutor;
import app.friendstatus.adapter.FriendsStatusAdapter;
import app.friendstatus.model.FriendsStatusBlock;
import app.friendstatus.model.FriendsStatusInfo;
import app.friendstatus.model.FriendsStatusNotice;
import app.friendstatus.model.FriendsStatusPage;
import app.friendstatus.model.FriendsStatusRecord;
import app.friendstatus.model.FriendsStatusSection;
import app.friendstatus.model.FriendsStatusState;
import app.friendstatus.report.FriendsStatusReporter;
import app.network2.SchedulerPools;
import app.page.BaseRecyclerFragment;
import app.presenter.BasePresenter;
import app.status.event.FeedRefreshEvent;
import app.status.event.FeedRemovedEvent;
import app.status.friend.ui.post.PostListPresenter;
import app.ui.decoration.GridEdgeDecoration;
import app.upload.share.UploadManager2;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class StatusFragment extends BaseRecyclerFragment<FeedItem> {

  /**
   * Two density-independent pixels converted to pixels once, at class load, and used for both gaps
   * of the grid decoration.
   */
  public static final int gridSpacing = DensityUtils.dpToPx(2);

  /**
   * These stay null until onViewCreated creates each one on its view; onLoaded and onDestroy call
   * them directly, so both require that step to have run.
   */
  public BasePresenter titlePresenter;
  public BasePresenter bottomPresenter;
  public BasePresenter tipsPresenter;
  public BasePresenter uploadPresenter;
  public BasePresenter postPresenter;

  /**
   * Selection state shared with the adapter, title bar and action bar. enabled turns the mode on,
   * feeds holds the chosen feeds, and hasRoom limits how many restoreUnvisited adds.
   */
  public FeedGroup unvisitedState = new FeedGroup();

  /**
   * True when some item has type 7 and is not a fake photo. For example, a fake-photo type-7 item
   * plus a type-3 item gives false, and one real type-7 item gives true. An empty list gives
   * false.
   */
  public static boolean hasPendingItems(List<FeedItem> items) {
    if (CollectionUtils.isEmpty(items)) return false;
    for (FeedItem item : items) {
      if (item.type != 7) continue;
      if (FeedUtils.isFakePhoto(item.feed)) continue;
      return true;
    }
    return false;
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Registered here and unregistered in onDestroyView, so events are delivered only while the
    // view exists.
    EventBus.getDefault().register(this);
    return inflater.inflate(R.layout.fragment_friends_status, container, false);
  }

  @Override
  public ItemAdapter<FeedItem> createAdapter() {
    return new FriendsStatusAdapter(unvisitedState);
  }

  /**
   * Turns on automatic backup if it was off, then schedules an upload on the async scheduler and
   * refreshes on the main thread once it completes. enabled is read before the preference changes,
   * so the upload bar is rebound only when this call switched backup on.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressLint("CheckResult")
  public void onEvent(FriendsStatusRecord event) {
    boolean enabled = AppPreferences.isEnableAutoBackupStatus();
    if (!enabled) {
      ToastUtil.normal(R.string.friends_status_auto_backup_opened);
      AppPreferences.setEnableAutoBackupStatus(true);
      UploadManager2.getInstance().clearAll();
    }
    Observable.fromCallable(() -> {
      StatusBackupManager.getInstance().scheduleUpload();
      return true;
    })
            .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(result -> {
              if (uploadPresenter != null && !enabled) {
                uploadPresenter.bind(null, null);
              }
              refresh();
            }, Throwable::printStackTrace);
    // The list is emptied straight away, before the background upload finishes; the refresh in the
    // subscriber reloads it.
    getPresenter().clear();
    getAdapter().clearItems();
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
      // Three columns; StatusSpanLookup gives type-7 items one column and every other item the
      // full row.
      GridLayoutManager manager = new androidx.recyclerview.widget.GridLayoutManager(getContext(), 3);
      manager.setSpanSizeLookup(new StatusSpanLookup(this));
      return manager;
  }

  @Override
  public DataSource<?, FeedItem> createPresenter() {
    FeedListPresenter presenter = new FeedListPresenter();
    // The static field always points at the most recently created presenter, replacing any earlier
    // reference.
    FeedListPresenter.instance = presenter;
    return presenter;
  }

  @Override
  public void onDestroy() {
    titlePresenter.destroy();
    bottomPresenter.destroy();
    tipsPresenter.destroy();
    uploadPresenter.destroy();
    postPresenter.destroy();
    super.onDestroy();
    FriendsStatusReporter.reportOnboardingStep2();
  }

  public final void restoreUnvisited() {
    Bundle args = getArguments();
    if (args == null) {
      return;
    }

    List<StatusHeaderItem> items = args.getParcelableArrayList("key_unvisited_status");
    if (CollectionUtils.isEmpty(items)) {
      return;
    }

    List<FeedItem> feeds = getPresenter().getItems();
    if (CollectionUtils.isEmpty(feeds)) {
      return;
    }

    for (FeedItem item : feeds) {
      if (item.feed == null) continue;
      String thumbnailUrl = Uri.decode(FeedUtils.getThumbnailUrl(item.feed));
      for (StatusHeaderItem header : items) {
        if (unvisitedState.hasRoom()) {
          if (TextUtils.equals(thumbnailUrl, "file://" + header.path)
                  || TextUtils.equals(FeedUtils.getPhotoId(item.feed), header.photoId)) {
            unvisitedState.feeds.add(item.feed);
          }
        }
      }
    }

    // The argument is dropped only after a full pass, so it is applied once; the early returns
    // above keep it for a later load.
    args.remove("key_unvisited_status");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    FriendsStatusReporter.reportFlowStep3();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstance) {
    super.onViewCreated(view, savedInstance);

    titlePresenter = new StatusTitleBar(unvisitedState);
    titlePresenter.create(view.findViewById(R.id.title_root));
    titlePresenter.bind(false, getActivity());

    bottomPresenter = new StatusActionBar(unvisitedState);
    bottomPresenter.create(view.findViewById(R.id.bottom_layout));
    bottomPresenter.bind(false, getActivity());

    tipsPresenter = new StatusTipsHolder();
    tipsPresenter.create(view.findViewById(R.id.tips));

    uploadPresenter = new UploadStatusBar();
    uploadPresenter.create(view.findViewById(R.id.upload_panel));

    postPresenter = new PostListPresenter();
    postPresenter.create(view.findViewById(R.id.post_panel));
    postPresenter.bind(null, getActivity());

    getRecyclerView().addItemDecoration(new GridEdgeDecoration(0, gridSpacing, gridSpacing));

    FriendsStatusReporter.reportPermissionFlow();
    StatusBarHelper.setStatusBarColorWithOffsets(getActivity(), 0, view);
    StatusBarHelper.setStatusBarDarkMode(getActivity(), true);
  }

  /**
   * On success with a non-empty list, a leading tips item is taken out of the presenter and bound
   * to the tips bar. The title bar then gets feeds.size() > 1, so tips alone gives false. Without
   * a tips item, the tips bar is cleared and the title bar gets true. On failure, only super runs.
   */
  @Override
  public void onLoaded(boolean succeeding, boolean flag) {
    if (succeeding) {
      DataSource<?, FeedItem> presenter = getPresenter();
      List<FeedItem> feeds = presenter.getItems();
      if (!CollectionUtils.isEmpty(feeds)) {
        FeedItem item = feeds.get(0);
        BaseActivity activity = (BaseActivity) getActivity();
        if (FeedTypeChecker.isTipsType(item.type)) {
          presenter.remove(item);
          tipsPresenter.bind(item, activity);
          titlePresenter.bind(feeds.size() > 1, activity);
        } else {
          tipsPresenter.bind(null, activity);
          titlePresenter.bind(true, activity);
        }
        // The action bar is enabled only when hasPendingItems finds a non-fake type-7 item.
        bottomPresenter.bind(hasPendingItems(feeds), activity);
        restoreUnvisited();
        // Checked after the tips item may have been removed. A list holding only tips therefore
        // neither stamps the visit time nor posts FriendsStatusState, the event that switches
        // selection mode on.
        if (presenter.getCount() > 0) {
          AppPreferences.setVisitStatusTimestamp(System.currentTimeMillis());
          EventBus.getDefault().post(new FriendsStatusState());
        }
      }
    }
    super.onLoaded(succeeding, flag);
  }

  /**
   * Drops the removed feeds from the list getFeeds returns, rebuilds sections from what remains
   * and refills the presenter. onLoaded(false, false) then skips all bar rebinding and runs only
   * the base handling. The selection is cleared, and when it held exactly 9 feeds every item is
   * redrawn. Stored upload records for the removed feeds are pruned in the background.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FeedRemovedEvent event) {
    FeedListPresenter presenter = (FeedListPresenter) getPresenter();
    List<Feed> existed = presenter.getFeeds();
    for (Feed feed : event.feeds) {
      existed.remove(feed);
    }
    List<FeedItem> newFeeds = FeedSectionBuilder.buildSections(existed);
    presenter.clear();
    for (FeedItem item : newFeeds) {
      presenter.add(item);
    }
    int previousCount = unvisitedState.feeds.size();
    unvisitedState.feeds.clear();
    onLoaded(false, false);
    if (previousCount == 9) {
      getAdapter().notifyItemRangeChanged(0, presenter.getCount());
    }
    removeUnvisitedItems(event.feeds);
  }

  /**
   * This and the two other refresh-only handlers just reload the list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FriendsStatusInfo event) {
    refresh();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FriendsStatusSection event) {
    refresh();
  }

  /**
   * Entering selection mode disables pull-to-refresh and rebinds every item so it can draw its
   * selection state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FriendsStatusState event) {
    if (refreshLayout != null) {
      refreshLayout.setEnabled(false);
    }
    unvisitedState.enabled = true;
    getAdapter().notifyItemRangeChanged(0, getPresenter().getCount());
  }

  /**
   * Leaving selection mode restores pull-to-refresh, empties the selection and redraws every item.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FriendsStatusNotice event) {
    if (refreshLayout != null) {
      refreshLayout.setEnabled(true);
    }
    unvisitedState.enabled = false;
    unvisitedState.feeds.clear();
    getAdapter().notifyItemRangeChanged(0, getPresenter().getCount());
  }

  /**
   * Each successful onLoading posts FriendsStatusNotice, so a new load leaves selection mode; the
   * MAIN subscriber receives it on the main thread.
   */
  @Override
  public void onLoading(boolean succeeding, boolean loading) {
    super.onLoading(succeeding, loading);
    if (succeeding) {
      EventBus.getDefault().post(new FriendsStatusNotice());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FriendsStatusBlock event) {
    refresh();
  }

  /**
   * Clears the selection but leaves the mode as it is.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FriendsStatusPage event) {
    unvisitedState.feeds.clear();
    getAdapter().notifyItemRangeChanged(0, getPresenter().getCount());
  }

  @Override
  public void onError(boolean succeeding, Throwable error) {
    super.onError(succeeding, error);
  }

  /**
   * Runs on the UploadExecutor. It collects the photo ids of the removed feeds, deletes stored
   * upload records with those ids, and writes the list back whenever it was non-empty.
   * FeedRefreshEvent is posted only if a record was removed; e.g. stored ids a, b, c with b
   * removed leave a, c and post the event.
   */
  public final void removeUnvisitedItems(List<Feed> feeds) {
    UploadExecutor.getInstance().execute(() -> {
      List<StatusHeaderItem> items = AppPreferences.getUploadedStatus();
      Set<String> removed = new HashSet<>();
      for(Feed feed : feeds) {
        removed.add(FeedUtils.getPhotoId(feed));
      }
      boolean modified = false;
      if (!CollectionUtils.isEmpty(items)) {
        for (Iterator<StatusHeaderItem> iterator = items.iterator();
             iterator.hasNext(); ) {
          if (removed.contains(iterator.next().photoId)) {
            modified = true;
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove during the loop would raise.
            iterator.remove();
          }
        }
        AppPreferences.setUploadedStatus(items);
      }
      if (modified) {
        EventBus.getDefault().post(new FeedRefreshEvent());
      }
    });
  }
}
