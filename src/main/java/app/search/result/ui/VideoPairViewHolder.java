/*
 * Handles clicks on the two videos of a paired row. A click is logged, then the detail page opens
 * over the full video list of the latest search result, starting at the clicked video.
 * createFeedDataSource wraps that list in a local page source that holds it as its only page, so
 * the detail page pages through the same videos.
 */
package app.search.result.ui;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.search.R;

import app.common.MentionTextParser;
import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.card.base.BaseViewHolder;
import app.feed.response.CountResponse;
import app.feed2.FeedListPresenter;
import app.proxy.ProxyRegistry;
import app.player.page.PhotoPageParams;
import app.core.data.source.DataSource;
import app.pagelist.FeedList;
import search.holders.typed.TripleHolder;
import f.j.d.fa.search2.SearchLogger;
import app.search.result.SearchResultBaseFragment;
import f.j.d.fa.search3.SearchUtil;
import app.util.CollectionUtils;
import app.util.click.ClickBinder;

import io.reactivex.Observable;

import java.util.List;

public class VideoPairViewHolder extends BaseViewHolder<Pair<Feed, Feed>> {

    public View leftPlayer;
    public View rightPlayer;

    @Override
    public void initViews() {
        super.initViews();
        // Each player view lies inside the child layout that the adapter bound to a
        // VideoItemHolder.
        leftPlayer = findView(R.id.item_left_video).findViewById(R.id.player);
        rightPlayer = findView(R.id.item_right_video).findViewById(R.id.player);

        // The listeners read getData at click time, so they follow whichever pair is currently
        // bound. The right side is null for a lone last video, and openDetail then returns.
        ClickBinder.bind(leftPlayer, view -> openDetail((Feed) ((Pair) getData()).first));
        ClickBinder.bind(rightPlayer, view -> openDetail((Feed) ((Pair) getData()).second));
    }

    public final void openDetail(Feed mPhoto) {
        if (mPhoto == null) {
            return;
        }

        // The position is computed against the full adapter list, which SearchAllAdapter.setItems
        // stores as extra 1.
        SearchLogger.sendVideoClick(mPhoto.mPhoto.mId, mPhoto.mUser.mId, SearchUtil.getItemPosition(mPhoto,
                (List) getState().getExtra(1)), ((SearchResultBaseFragment)
                getFragment()).getKeyword(), MentionTextParser.stripMarkup(mPhoto.mPhoto.mTitle),
                ((SearchResultBaseFragment) getFragment()).getPageType());

        SearchAllPresenter presenter = (SearchAllPresenter) ((BaseRecyclerFragment)
                getFragment()).getPresenter();
        TripleHolder holder = presenter.getLatestPage();
        // The detail page opens only when the latest page holds a search result with videos. On a
        // tags-only page the click is logged and nothing opens.
        if (holder != null && holder.first != null && !CollectionUtils.isEmpty(holder.first
                .mFeeds)) {

            List<Feed> feeds = holder.first.mFeeds;
            // The clicked video's index in the full feed list becomes the detail page's starting
            // index.
            int index = feeds.indexOf(mPhoto);
            PhotoPageParams params = new PhotoPageParams.PhotoPageParamsBuilder
                    (2147483641).setShowSinglePage(false)
                    .setPageList(createFeedDataSource(feeds))
                    .setShowComments(true)
                    .setPageIndex(index)
                    .build();
            Intent intent = ProxyRegistry.get(DetailModuleBridge.class)
                    .buildDetailIntent(params);
            // Together, single-top and clear-top reuse a detail activity already on the back stack
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent
                    .FLAG_ACTIVITY_CLEAR_TOP);
            ((BaseActivity) getActivity()).startActivityForResult(intent,
                    129, null);
        }
    }

    public final DataSource createFeedDataSource(List<Feed> feeds) {
        CountResponse response = new CountResponse();
        // The cursor is the feed count as text, for example "12" for twelve feeds, or "0" when
        // there are none.
        response.mCursor = CollectionUtils.isEmpty(feeds) ? String.valueOf(0) : String.valueOf
                (feeds.size());
        response.mFeeds = feeds;
        FeedList<CountResponse, Feed> dataSource = new FeedPageSource(response);

        // The feeds are also added directly, so the source already holds them before any load
        // runs.
        for (Feed feed : feeds) {
            dataSource.add(feed);
        }
        return dataSource;
    }

    private static class FeedPageSource extends FeedListPresenter<CountResponse> {
        public FeedPageSource(CountResponse response) {
            // The response is stored as the latest page, so the source starts out with it as its
            // only page.
            latestPage = response;
        }

        @Override
        public Observable<CountResponse> createObservable() {
            return null;
        }

        @Override
        public void applyItems(CountResponse data, List<Feed> targetList) {
            super.applyItems(data, targetList);
            // The first page replaces the target list rather than appending to it.
            if (isFirstPage()) {
                targetList.clear();
            }

            List<Feed> datas = data.getItems();
            if (CollectionUtils.isEmpty(datas)) {
                return;
            }

            for (Feed feed : datas) {
                targetList.add(feed);
            }
        }
    }
}
