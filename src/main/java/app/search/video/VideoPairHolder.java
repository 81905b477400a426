/*
 * Handles taps on the two players of a video row. It logs the click and opens the detail screen
 * over the fragment's feed list at the tapped feed. It also registers an AnchorScrollResult, so
 * the list can scroll to whichever row the detail screen reports back.
 */
package app.search.video;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.search.R;

import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.card.base.BaseViewHolder;
import app.common.MentionTextParser;
import app.proxy.ProxyRegistry;
import app.player.page.PhotoPageParams;
import app.search.result.SearchResultBaseFragment;
import f.j.d.fa.search2.SearchLogger;
import app.pagelist.FeedList;
import app.util.click.ClickBinder;

public class VideoPairHolder extends BaseViewHolder<Pair<Feed, Feed>> {

  public View leftPlayer;
  public View rightPlayer;

  public static View getRootView(VideoPairHolder holder) {
    // Exposes the holder's view so AnchorScrollResult can reach the RecyclerView.
    return holder.getView();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    leftPlayer = findView(R.id.item_left_video).findViewById(R.id.player);
    rightPlayer = findView(R.id.item_right_video).findViewById(R.id.player);

    // Logged positions are 1-based per feed, so row 3 gives 7 for the left player and 8 for the
    // right.
    ClickBinder.bind(leftPlayer, o -> openDetail(getData().first, getPosition() * 2 + 1));

    ClickBinder.bind(rightPlayer, o -> openDetail(getData().second, getPosition() * 2 + 2));
  }

  public final void openDetail(Feed feed, int position) {
    if (feed == null) {
      // The empty right cell of an odd last row passes null and does nothing.
      return;
    }

    // stats log
    SearchLogger.sendVideoClick(feed.mPhoto.mId, feed.mUser.mId, position,
        ((SearchResultBaseFragment) getFragment()).getKeyword(),
        MentionTextParser.stripMarkup(feed.mPhoto.mTitle),
        ((SearchResultBaseFragment) getFragment()).getPageType());

    FeedList feedList = ((VideoPageList) ((BaseRecyclerFragment) getFragment()).getPresenter());
    // indexOf finds the feed in the presenter's flat list. Example: index 5 gives row 2, which is
    // the row the scroll result compares against.
    int itemPosition = feedList.getItems().indexOf(feed);
    int targetPosition = itemPosition / 2;
    PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(2147483641);
    builder.setShowSinglePage(false);
    builder.setPageList(feedList);
    // The detail screen starts at the tapped feed within the same list.
    builder.setPageIndex(itemPosition);

    PhotoPageParams params = builder.build();
    Intent intent = ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params);
    // 在父activity上触发activityResult
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    ((BaseActivity) getActivity()).startActivityForCallback(intent,
        129,
        new AnchorScrollResult(this, targetPosition));
  }
}
