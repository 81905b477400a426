package app.feed.home.api;

import app.feed.response.CategoryResponse;
import app.feed.response.FeedResponse2;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import p.c.b_2;
import p.c.d_2;
import p.c.m_2;

public interface DailySelectionApi {
    /**
     * fetchHotFeeds and fetchHotFeedsByTab share this path; the second adds tab_id.
     */
    @m_2("go/feed/hot")
    @d_2
    Observable<ApiResponse<FeedResponse2>> fetchHotFeeds(
            @b_2("coldStart") boolean coldStart, @b_2("pcursor") String pcursor, @b_2("source") int source);


    @m_2("go/feed/hot")
    @d_2
    Observable<ApiResponse<FeedResponse2>> fetchHotFeedsByTab(
            @b_2("coldStart") boolean coldStart, @b_2("pcursor") String pcursor, @b_2("source") int source, @b_2("tab_id") int tabId);


    /**
     * This is the only method here that has no d_2 annotation and takes no parameters.
     */
    @m_2("go/photo/dailySelection/category")
    Observable<ApiResponse<CategoryResponse>> fetchDailyCategories();

    @m_2("go/feed/dailySelection")
    @d_2
    Observable<ApiResponse<FeedResponse2>> fetchDailySelection(
            @b_2("pcursor") String pcursor, @b_2("category_id") int categoryId, @b_2("count") int count);
}
