/*
 * Runs on the main thread after the ad load step and opens the detail page for a tapped feed card.
 * It builds page parameters from the feed list and registers a transition entry under the
 * presenter's feedIndex. That entry's callback rebuilds feed ads and scrolls back to the feed. It
 * then records the tapped position and starts the detail activity. The callback registers the
 * fragment as list observer again, pairing with the unregistration done before the jump.
 */
package app.feed.card;

import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;

import app.activity.BaseActivity;
import app.feed.home2.HomeFeedPageList;
import app.list.ListRefreshListener;
import app.page.BaseRecyclerFragment;
import app.player.page.PageLabel;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.transition.TransitionRegistry;
import app.transition.ViewBounds;
import app.feed.user.FeedUtils;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;

public class DetailJumpConsumer implements Consumer<Integer> {
  public final PhotoClickPresenter presenter;
  public final HomeFeedPageList feedList;
  public final Feed feed;
  public final int position;
  /**
   * Number of items before the tapped one whose operation is set and not of type PHOTO.
   */
  public final int adsBefore;
  public final boolean withLabel;
  public final View anchorView;
  /**
   * Ad feeds pulled out before the jump, keyed by their former index; the transition callback
   * reinserts them.
   */
  public final LinkedHashMap adMap;
  public final BaseActivity activity;

  public DetailJumpConsumer(PhotoClickPresenter presenter, HomeFeedPageList feedList, Feed feed,
                     int position, int adsBefore, boolean withLabel, View anchorView, LinkedHashMap adMap,
                     BaseActivity activity) {
    this.presenter = presenter;
    this.feedList = feedList;
    this.feed = feed;
    this.position = position;
    this.adsBefore = adsBefore;
    this.withLabel = withLabel;
    this.anchorView = anchorView;
    this.adMap = adMap;
    this.activity = activity;
  }

  @Override
  public void accept(Integer integer) {
    // The emitted integer is not read; the stored position is used. Nothing happens once the
    // presenter has been destroyed.
    if (presenter.isDestroyed()) {
      return;
    }

    PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(presenter.feedIndex);
    builder.setShowSinglePage(false);
    builder.setPageList(feedList);
    builder.setPageIndex(feedList.getItems().indexOf(feed));
    // For example, position 5 with two such items before it selects index 3.
    builder.setSelectedIndex(position - adsBefore);
    if (withLabel) {
      FeedUtils.appendExpTag(feed, "$s");
      builder.setLabel(new PageLabel(FeedUtils.getPhotoId(feed), 7));
    }

    final PhotoPageParams params = builder.build();
    int pos = feedList.getItems().indexOf(feed);
    int feedIndex = presenter.feedIndex;
    ViewBounds vb = ViewBounds.capture(anchorView);
    HomeFeedPageList list = feedList;
    LinkedHashMap map = adMap;
    TransitionRegistry.register(feedIndex, pos, vb,
        (newPos, callback) -> {
          list.registerObserver((ListRefreshListener) presenter.getFragment());

          // Ads are rebuilt and the list scrolled only when the registry holds a position inside
          // the list; otherwise the callback runs at once so the transition can still end.
          if (presenter.findPosition(presenter.feedIndex) >= 0
              && presenter.findPosition(presenter.feedIndex) < list.getItems().size()) {
            //重新加载广告
            List<Feed> feeds = list.getItems();
            // The target feed is taken before the ads change, so its index can be looked up again
            // after reinsertion.
            Feed targetFeed = feeds.get(presenter.findPosition(presenter.feedIndex));

            presenter.removeAndDestroyAds(list);
            presenter.restoreHomeFeedAds(map, list);
            presenter.setAdUnit(list, "vs_home_feed_native2", presenter.getFeedAdSlot());
            // newPos is replaced by the feed's index once the feed ads are back, since reinserted
            // ads can shift it.
            newPos = list.getItems().indexOf(targetFeed);
            presenter.scrollToFeed(presenter.feedIndex, ((BaseRecyclerFragment)
                presenter.getFragment()).getRecyclerView(), ((BaseRecyclerFragment)
                    presenter.getFragment()).getWrapperAdapter().getHeaderCount(), presenter.getTopOffset(), callback, true, newPos);
          } else {
            callback.run();
          }
        });

    // Records the tapped position on the entry registered above.
    TransitionRegistry.setPosition(presenter.feedIndex, position);

    Intent intent = ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params);
    // CLEAR_TOP with SINGLE_TOP brings an existing detail activity forward, clearing activities
    // above it, instead of stacking a duplicate. The four extras set every page animation to zero.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("start_enter_page_animation", 0);
    intent.putExtra("start_exit_page_animation", 0);
    intent.putExtra("finish_exit_page_animation", 0);
    intent.putExtra("finish_enter_page_animation", 0);
    activity.startActivity(intent);
  }
}
