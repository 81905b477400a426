/*
 * Loads the combined search result and flattens it into the rows that SearchAllAdapter renders.
 * createObservable picks either the search request or the tag-recommendation request, based on
 * useSearchFlow. The search result passes through SearchResultMapper, which for an empty result
 * also fetches trending words and recommended tags. Every page arrives as a TripleHolder of search
 * result, hot words and recommended tags. applyItems builds labelled sections or the empty-result
 * layout for the first page, then appends any recommended tags. Showing tags turns useSearchFlow
 * off, so later pages request only more tags until refresh turns it back on.
 */
package app.search.result.ui;

import android.text.TextUtils;
import android.util.Pair;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.search.R;

import app.common.ResourceUtils;
import app.feed.model.FeedTagGroup;
import app.feed.response.FeedResponse;
import app.feed.response.HotWordResponse;
import app.feed.response.TagListResponse;
import app.network.ResponseMapper;
import app.pagelist.FeedList;
import app.search.api.SearchApiProvider;
import f.j.d.fa.callback.ActionCallback;
import search.holders.request.ObjectWrapper;
import search.holders.typed.IntegerHolder;
import search.holders.typed.LabelHolder;
import search.holders.typed.NameHolder;
import search.holders.typed.RawHolder;
import search.holders.typed.StringHolder;
import search.holders.typed.TripleHolder;
import f.j.d.fa.search2.SearchLogger;
import f.j.d.fa.search2.SearchReporter;
import f.j.d.fa.search3.SearchUtil;
import app.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class SearchAllPresenter extends FeedList<TripleHolder, Object> implements
        ActionCallback {
    /**
     * keyword, cursor, currentPage and searchId are set through the ActionCallback methods below.
     * The keyword drives the search request and the empty-result header.
     */
    public String keyword;
    /**
     * Page number for the hot-words request. It is reset to 1 when a load starts and goes up by
     * one after each hot-words request.
     */
    public int nextPage = 1;
    /**
     * Returned by getCount and passed to the reporters.
     */
    public int currentPage;
    public String cursor;
    public boolean useSearchFlow = true; // false once recommended tags have been shown
    public String searchId;

    @Override
    public Observable<TripleHolder> createObservable() {
        nextPage = 1;
        // Example: on the first load useSearchFlow is true, so the search runs. If that page
        // appended tags and their response reports more, the next page finds the flag off and
        // loads only tags, continuing from the previous page's cursor.
        return useSearchFlow ? loadWithMeta() : loadRecommend();
    }

    @Override
    public int getCount() {
        return currentPage;
    }

    public final Observable<TripleHolder> loadWithMeta() {
        return fetchMetadata().flatMap(new SearchResultMapper(this));
    }

    public final Observable<TripleHolder> loadRecommend() {
        // Only the third slot is filled. On a later page, applyItems therefore just appends tags.
        return fetchRecommend().map(data -> new
                TripleHolder(null, null, data));
    }

    /**
     * Static accessors that SearchResultMapper uses to combine the two empty-result requests.
     */
    public static Observable<HotWordResponse> generalSource(SearchAllPresenter presenter) {
        return presenter.fetchGeneralResults();
    }

    public static Observable<TagListResponse> recommendSource(SearchAllPresenter presenter) {
        return presenter.fetchRecommend();
    }

    public final Observable<HotWordResponse> fetchGeneralResults() {
        // Post-increment: the request uses the current page and the counter then advances, so two
        // calls ask for pages 1 and 2.
        Observable<HotWordResponse> api = SearchApiProvider.getSearchApi().getHotQueries
                (nextPage++).map(new ResponseMapper<>());
        // A failed hot-words request becomes an empty response instead of an error, so the
        // combined empty-result request can still emit with the tags. addGeneralItems then adds
        // nothing for it.
        return api.onErrorReturnItem(new HotWordResponse());
    }

    public final Observable<TagListResponse> fetchRecommend() {
        // The first page asks for tags without a cursor. Later pages continue from the cursor of
        // the latest page's tag response, so that page must hold a tag response in its third slot.
        String requestCursor = isFirstPage() ? null : getLatestPage().third.getCursor();
        return SearchApiProvider.getSearchApi().getRecommendTags(requestCursor)
                .map(new ResponseMapper<>());
    }

    public final Observable<FeedResponse> fetchMetadata() {
        // The cursor is the value stored by onSubmit.
        return SearchApiProvider.getSearchApi().searchAll(keyword, cursor).map(new
                ResponseMapper<>());
    }

    /**
     * Unlike fetchGeneralResults, errors here are not replaced, so they reach the ErrorConsumer
     * that onRetry subscribes.
     */
    public Observable<HotWordResponse> fetchNextPage() {
        return SearchApiProvider.getSearchApi().getHotQueries(nextPage++).map(new
                ResponseMapper<>());
    }

    @Override
    public void applyItems(TripleHolder data, List<Object> items) {
        if (data == null) {
            return;
        }

        // Sections and the empty-result layout are built only on the first page, which first
        // clears the list.
        if (isFirstPage()) {
            items.clear();
            if (data.first != null) { // sections in the configured tab order
                addSectionsByOrder(data.first, items, SearchUtil.getSearchTypes());
                SearchReporter.reportAll(items, keyword, currentPage);
            } else { // empty search result: header, trending words and recommendations
                addDivider(R.color.color_f5f5f5, items);
                addSearchHeader(items);
                addGeneralItems(data.second, items);
            }
        }

        // Append recommend tags
        addTagResults(data.third, items);
        // Every page reports its recommended-tag response along with the keyword and currentPage.
        SearchReporter.reportItems("search_all", data.third, keyword,
                currentPage, "search_no_results_recommend", false);
    }

    @Override
    public boolean hasMore(TripleHolder data) {
        // More pages exist only for a page without search results whose tag response says so. A
        // page with search results is always the last.
        if (data != null && data.first == null && data.third != null) {
            return data.third.hasMore();
        }
        return false;
    }

    public final void addSectionsByOrder(FeedResponse data, List<Object> items,
                                         List<String> orders) {
        if (data == null || CollectionUtils.isEmpty(orders)) {
            return;
        }

        for (String order : orders) {
            if (TextUtils.isEmpty(order)) {
                continue;
            }

            // An unknown order string leaves type at -1, matches no case and is skipped. A
            // repeated string adds its section again.
            int type = -1;
            switch (order) {
                case "user":
                    type = 0;
                    break;
                case "music":
                    type = 1;
                    break;
                case "tag":
                    type = 2;
                    break;
                case "photo":
                    type = 3;
                    break;
            }

            switch (type) {
                case 0:
                    addUsers(data.mUsers, items);
                    break;
                case 1:
                    addMusics(data.mMusics, items);
                    break;
                case 2:
                    addTags(data.mTags, items);
                    break;
                case 3:
                    addFeeds(data.mFeeds, items);
                    break;
            }
        }
    }

    /**
     * Each section is a LabelHolder title, then the items with a RawHolder separator before every
     * item except the first, then a NameHolder tail that triggers see-all. For example, three tags
     * give title, tag, separator, tag, separator, tag, tail: seven rows. addMusics and addUsers
     * follow the same pattern.
     */
    public final void addTags(List<TagItem> tags, List<Object> items) {
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }

        items.add(new LabelHolder(ResourceUtils.getFormattedString(R.string.hash_tag)));
        int size = tags.size();
        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                items.add(new RawHolder(null));
            }
            items.add(tags.get(i));
        }

        items.add(new NameHolder(ResourceUtils.getFormattedString(R.string.hash_tag)));
    }

    public final void addFeeds(List<Feed> photos, List<Object> items) {
        if (CollectionUtils.isEmpty(photos)) {
            return;
        }

        items.add(new LabelHolder(ResourceUtils.getFormattedString(R.string.video)));
        int size = photos.size();
        int i = 0;
        // Videos go two per row. With 5 videos, pairs (0,1) and (2,3) are added and the loop stops
        // at i = 4. Because 4 != 5, the last video goes in alone with a null right side.
        for (; i + 1 < size; i += 2) {
            items.add(new Pair<>(photos.get(i), photos.get(i + 1)));
        }
        if (i != size) {
            items.add(new Pair<>(photos.get(size - 1), null));
        }

        items.add(new NameHolder(ResourceUtils.getFormattedString(R.string.video)));
    }

    public final void addMusics(List<Music> musics, List<Object> items) {
        if (CollectionUtils.isEmpty(musics)) {
            return;
        }

        items.add(new LabelHolder(ResourceUtils.getFormattedString(R.string.music)));
        int size = musics.size();
        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                items.add(new RawHolder(null));
            }
            items.add(musics.get(i));
        }

        items.add(new NameHolder(ResourceUtils.getFormattedString(R.string.music)));
    }

    public final void addUsers(List<QUser> users, List<Object> items) {
        if (CollectionUtils.isEmpty(users)) {
            return;
        }

        items.add(new LabelHolder(ResourceUtils.getFormattedString(R.string.user)));
        int size = users.size();
        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                items.add(new RawHolder(null));
            }
            items.add(users.get(i));
        }

        items.add(new NameHolder(ResourceUtils.getFormattedString(R.string.user)));
    }

    public final void addSearchHeader(List<Object> items) {
        items.add(new StringHolder(keyword));
    }

    /**
     * The argument is a color resource id, which DividerViewHolder applies as the row background.
     */
    public final void addDivider(int color, List<Object> items) {
        items.add(new IntegerHolder(color));
    }

    public final void addGeneralItems(HotWordResponse response, List<Object> items) {
        if (response == null || CollectionUtils.isEmpty(response.getItems())) {
            return;
        }

        // The empty ObjectWrapper becomes the trending-title row. The response itself follows as
        // the hot-words row that ItemUpdateConsumer later replaces.
        items.add(new ObjectWrapper(null));
        items.add(response);
        SearchLogger.sendTrendingWords("search_all", response.getItems());
    }

    public final void addTagResults(TagListResponse response, List<Object> items) {
        if (response == null || CollectionUtils.isEmpty(response.mTags)) {
            return;
        }

        // Turning the flag off here makes the next page call loadRecommend instead of searching
        // again.
        setUseSearchFlow(false);
        for (FeedTagGroup group : response.mTags) {
            if (group != null) {
                items.add(group);
            }
        }
    }

    /**
     * Each ActionCallback method stores its argument in one field: onCancel sets keyword, onSubmit
     * sets cursor, onSelect sets currentPage and onInput sets searchId.
     */
    @Override
    public void onCancel(String text) {
        this.keyword = text;
    }

    @Override
    public void onSubmit(String text) {
        this.cursor = text;
    }

    @Override
    public void onSelect(int index) {
        this.currentPage = index;
    }

    @Override
    public void onInput(String text) {
        this.searchId = text;
    }

    @Override
    public void refresh() {
        // The flag is set before the base refresh, so a refresh always starts again with the
        // search request.
        setUseSearchFlow(true);
        super.refresh();
    }

    public void setUseSearchFlow(boolean use) {
        useSearchFlow = use;
    }
}
