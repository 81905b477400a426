/*
 * Shows one feed's detail as a comment-list fragment. newInstance puts the feed into the arguments
 * under key_feed and keeps the PlayerHolder in a plain field. onCreate reads the feed back and
 * reports a page view, and onViewCreated builds and binds a DetailPresenterSet at most once per
 * view. Window mode follows the fullscreen host on start and whenever the window regains focus.
 * onDestroyView tears the presenters down and reports a return to the HOME page for the tab index.
 */
package app.feed.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;
import app.activity.pagestats.PageStatsTracker;
import app.page.state.EmptyStatePresenter;
import app.detail.comment.DetailCommentFragment;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.click.ContentFragmentHolder;
import app.feed.detail.presenter.DetailPresenterSet;
import f.j.d.p.feeditem.FeedItem;
import app.feed.user.FeedUtils;
import app.analytics.Analytics;
import app.logging.page.PageInfo;
import app.feed.report.EventParams2;
import app.util.DisplayUtils;
import app.util.ViewUtils;
import app.main.util.window.WindowUtils;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.Feed;

import java.util.UUID;

/**
 * 单个 Feed 的详情页面
 */
public class FeedDetailFragment extends DetailCommentFragment {

  public Feed feed2;
  /**
   * Set only by newInstance and kept outside the arguments Bundle, so the fragment must be created
   * through newInstance; openDetailPage and onViewCreated read it without a null check.
   */
  public PlayerHolder params;
  public PageStatsTracker pageManager;
  public DetailPresenterSet presenters;

  public static FeedDetailFragment newInstance(Feed feed, PlayerHolder params) {
    FeedDetailFragment fragment = new FeedDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("key_feed", feed);
    fragment.setArguments(bundle);
    fragment.params = params;
    return fragment;
  }

  /**
   * Static accessor that FeedAvatarPresenter uses to reach the feed from outside; it returns null
   * until onCreate has read the arguments.
   */
  public static Feed getFeed(FeedDetailFragment fragment) {
    return fragment.feed2;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When restored from saved state, the fragment schedules its own removal and returns before it
    // reads the feed. feed2 then stays null and no page is reported; params, held only in a field,
    // is null at this point as well.
    if (savedInstanceState != null) {
      FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
      transaction.remove(this);
      transaction.commitAllowingStateLoss();
      return;
    }
    feed2 = getArguments().getParcelable("key_feed");
    PageInfo.Builder builder = PageInfo.builder();
    // Every onCreate reports under a fresh random id, so two openings of the same feed count as
    // separate page views.
    builder.setId(UUID.randomUUID().toString());
    builder.setPage("SINGLE_FEED_DETAIL");
    builder.setParams(FeedUtils.buildStatParams(feed2).toString());
    PageInfo event = builder.build();
    Analytics.getInstance().reportPage(event);
  }

  @Override
  public EmptyStatePresenter createStateView() {
    // The fragment is passed twice: once as the source of the feed whose author avatar is shown,
    // and once as the list fragment the placeholder manager works on.
    return new FeedAvatarPresenter(this, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return ViewUtils.inflate(container, R.layout.feed_detail_layout);
  }

  @Override
  public void onLoaded(boolean hasMore, boolean isEmpty) {
    super.onLoaded(hasMore, isEmpty);

    // After each load a relayout is posted to run 100 ms later on the RecyclerView's thread,
    // outside the current layout pass.
    recyclerView.postDelayed(() -> recyclerView.requestLayout(), 100L);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    BaseActivity activity = (BaseActivity) getActivity();
    DisplayUtils.setStatusBar(activity, 0, true);

    // pageManager is first assigned here, so onPause and onPageSelected rely on onActivityCreated
    // having run before them.
    pageManager = new PageStatsTracker(activity);
    pageManager.reportCurrentPage();
    pageManager.setPageInfo(new ContentFragmentHolder(activity, this));
  }

  /**
   * 窗口获得焦点或页面开始时，按全屏状态设置窗口
   */
  public final void openDetailPage() {
    // Called from onStart and from focusListener, so the window is set again each time the page
    // becomes visible or regains focus.
    if (params.fullscreenHost.isFullscreen()) {
      WindowUtils.applyFullscreen(params.activity);
    } else {
      DisplayUtils.setStatusBar(params.activity);
    }
  }

  /**
   * Held in a field so that onDestroyView removes the same listener instance that onViewCreated
   * added.
   */
  public ViewTreeObserver.OnWindowFocusChangeListener focusListener = hasFocus -> {
    if (hasFocus) {
      openDetailPage();
    }
  };

  @Override
  public void onStart() {
    super.onStart();
    openDetailPage();
  }

  @Override
  public void onPause() {
    super.onPause();
    pageManager.reportPageEnd();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
    recyclerView.setNestedScrollingEnabled(false);
    // Presenters are created and bound at most once per fragment view.
    if (presenters == null) {
      presenters = new DetailPresenterSet(params.index);
      presenters.create(view);

      FeedItem item = new FeedItem(feed2);
      presenters.bind(item, params);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so that the next onViewCreated, for a new view, creates and binds a fresh presenter
    // set.
    presenters.destroy();
    presenters = null;
    getView().getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
    // The translucent status flag is cleared only on API levels below LOLLIPOP.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // Reports HOME with the id HOME_ followed by the tab index. For example, index 2 gives the id
    // HOME_2 and the extras tabId=2.
    if (params != null) {
      Bundle extras = new Bundle();
      extras.putInt("tabId", params.index);
      PageInfo.Builder builder = PageInfo.builder();
      builder.setId("HOME_" + params.index);
      builder.setPage("HOME");
      builder.setExtras(extras);
      PageInfo event = builder.build();
      Analytics.getInstance().reportPage(event);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onPageSelected(int newPage) {
    // Forwards the page index to the tracker created in onActivityCreated.
    pageManager.reportPageEvent(newPage);
  }

  @Override
  public EventParams2 getPanel() {
    // The stat params are rebuilt from feed2 on every call, the same way onCreate builds them for
    // its page report.
    return FeedUtils.buildStatParams(feed2);
  }

  @Override
  public int getUiFlags() {
    return 286;
  }
}
