/*
 * Makes a feed card open the photo detail screen. onBind registers the holder on EventBus and
 * binds clicks on the top layout, the player area, the title and four operation views, each
 * passing an operation code. openDetail checks the network and, for type 1 photos, the play URL.
 * It then logs a stat, builds PhotoPageParams over the fragment's page list, registers a return
 * transition under pageSource and starts the detail activity. autoOpenDetail runs on bind and on
 * each DeferredGuideEvent, and onDestroy removes the transition and unregisters the holder.
 */
package app.feed.item.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.player.page.PageLabel;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.activity.BaseActivity;
import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.page.BaseRecyclerFragment;
import app.bridge.AppPreferences;
import app.home.guide2.DeferredGuide;
import app.feed.stats.FeedLogger;
import app.feed.report.StatLogger;
import app.feed.home2.HomeFeedPageList;
import app.feed.user.FeedUtils;
import app.pagelist.FeedList;
import netinfo.NetworkUtils2;
import app.util.CollectionUtils;
import app.transition.TransitionRegistry;
import app.transition.TransitionHelper;
import app.util.DisplayUtils;
import app.common.ResourceUtils;
import app.util.click.ClickBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedDetailPresenter extends BaseViewHolder<Feed> {

  public View topLayout;
  public View playerLayout;
  public View operation1View;
  public View titleView;
  public View operation5View;

  public View operation3View;
  public View operation4View;

  /**
   * Keys both the PhotoPageParams builder and the TransitionRegistry entry, so the register in
   * openDetail and the remove in onDestroy refer to the same slot.
   */
  public final int pageSource;

  public FeedDetailPresenter(int pageSource) {
    this.pageSource = pageSource;
  }

  @Override
  public void findViews() {
    super.findViews();
    topLayout = findViewById(R.id.feed_top_layout);
    titleView = findViewById(R.id.feed_title);
    playerLayout = findViewById(R.id.player_layout);
    operation1View = findViewById(R.id.operation_1);
    operation3View = findViewById(R.id.operation_3);
    operation4View = findViewById(R.id.operation_4);
    operation5View = findViewById(R.id.operation_5);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    TransitionRegistry.remove(pageSource);
    EventBus.getDefault().unregister(this);
  }

  public final void autoOpenDetail() {
    // 本次app使用 只会自动打开一次
    if (getHolderState().getAdapterPosition() == 0
            && DeferredGuide.shown
            && !AppPreferences.hasInstallAutoPlayFeed()) {

      // The fragment must be a BaseRecyclerFragment whose presenter is a FeedList, or the casts
      // throw.
      FeedList presenter = (FeedList) ((BaseRecyclerFragment) getFragment()).getPresenter();
      if (presenter != null && !CollectionUtils.isEmpty(presenter.getItems())) {
        int position = -1;
        int index = -1;
        // Finds the index of the first Feed and skips other item types. For example, items [other,
        // Feed A, Feed B] give position 1, which opens Feed A.
        for (Object mItem : presenter.getItems()) {
          index++;
          if (mItem instanceof Feed) {
            position = index;
            break;
          }
        }
        if (position >= 0) {
          // The persisted flag and DeferredGuide.shown are both updated even if openDetail then
          // returns early, for example when offline, so the auto-open is not retried.
          AppPreferences.setHasInstallAutoPlayFeed(true);
          openDetail((Feed) presenter.getItems().get(position));
          DeferredGuide.shown = false;
        }
      }
    }
  }

  public final int getDetailTopOffset() {
    // The detail view is offset by the status bar height plus the title bar dimension; for
    // example, 24 px plus 56 px gives 80 px.
    return DisplayUtils.getStatusBarHeight(getActivity()) + ResourceUtils.getDimenPx(R.dimen.title_bar_height);
  }

  public int getPosition() {
    return getExtra(1);
  }

  @Override
  public void onBind(Feed v, PresenterViewHolder.HolderState s) {
    super.onBind(v, s);
    // Registration happens on bind, which repeats, so it is guarded the same way as a repeated
    // register.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    bindClick(topLayout);
    bindClick(playerLayout);
    // Operation codes are: title 6, operation_1 1, operation_3 2, operation_5 3, operation_4 4,
    // and plain card clicks -1. The code goes into the PageLabel and into reportOperationClick.
    bindOperationClick(titleView, 6);
    bindOperationClick(operation1View, 1);
    bindOperationClick(operation5View, 3);
    bindOperationClick(operation3View, 2);
    bindOperationClick(operation4View, 4);
    autoOpenDetail();
  }

  public final void reportOperationClick(int operate) {
    // Only codes 1 (comment) and 4 (like) log here; 2, 3, 6 and -1 log nothing.
    switch (operate) {
      case 1:
        FeedLogger.logCommentClick(getPosition(), getModel());
        break;
      case 2:
      case 3:
        break;
      case 4:
        FeedLogger.logLikeClick(getPosition(), getModel());
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DeferredGuide.DeferredGuideEvent event) {
    autoOpenDetail();
  }

  public final void bindClick(View clickView) {
    bindOperationClick(clickView, -1);
  }

  public final void bindOperationClick(View clickView, int operate) {
    ClickBinder.bind(clickView, (unused) -> {
      // The seen-photo flag is set on the first click, whether or not openDetail then succeeds.
      if (!AppPreferences.hasSeenPhoto()) {
        AppPreferences.setHasSeenPhoto(true);
      }
      openDetail(getModel(), operate);
      reportOperationClick(operate);
    });
  }

  public void openDetail(Feed feed) {
    openDetail(feed, -1);
  }

  public void openDetail(Feed feed, int operate) {
    // The network is checked first, so an offline tap logs no stat and registers no transition.
    if (!NetworkUtils2.isNetworkAvailable()) {
      ToastUtil.error(R.string.network_unavailable);
      return;
    }
    BaseActivity act = (BaseActivity) getActivity();
    // A type 1 item needs a non-empty play URL. Without one, the case is reported to Bugly as a
    // caught exception and the tap is dropped with no toast.
    if (feed.mPhoto.mType == 1) {
      CDNUrl videoCdnUrl = FeedUtils.getPlayUrl(feed);
      if (videoCdnUrl == null || TextUtils.isEmpty(videoCdnUrl.mUrl)) {
        Bugly.postCaughtException(new IllegalArgumentException("video cdnUrls empty"));
        return;
      }
    }
    StatLogger.log(feed, getHolderState().getAdapterPosition(), 805);
    // Here the presenter must be a HomeFeedPageList, or the cast throws.
    HomeFeedPageList presenter = (HomeFeedPageList) ((BaseRecyclerFragment) getFragment()).getPresenter();
    PhotoPageParams.PhotoPageParamsBuilder params =
            new PhotoPageParams.PhotoPageParamsBuilder(pageSource);
    params.setShowSinglePage(false);
    params.setPageList(presenter);
    params.setLabel(new PageLabel(FeedUtils.getPhotoId(feed), operate));
    // If the feed is not in the items, indexOf gives -1 for both the page index and the registered
    // position.
    params.setPageIndex(presenter.getItems().indexOf(feed));
    PhotoPageParams page = params.build();
    int position = presenter.getItems().indexOf(feed);
    // On return, the callback scrolls the recycler to the position, adjusted by the header count
    // and the top offset, so the item lands below the status and title bars.
    TransitionRegistry.register(pageSource, position, null,
            (p, r) -> TransitionHelper.scrollToAndRun(
                    pageSource,
                    ((BaseRecyclerFragment) getFragment()).getRecyclerView(),
                    ((BaseRecyclerFragment) getFragment()).getWrapperAdapter().getHeaderCount(),
                    getDetailTopOffset(), r, false)
    );
    Intent intent = ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(page);
    // With CLEAR_TOP and SINGLE_TOP, an existing detail activity in the task has the activities
    // above it cleared and receives the new intent, instead of a second copy being stacked.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("start_enter_page_animation", 0);
    intent.putExtra("start_exit_page_animation", 0);
    intent.putExtra("finish_exit_page_animation", 0);
    intent.putExtra("finish_enter_page_animation", 0);
    act.startActivity(intent);
  }
}
