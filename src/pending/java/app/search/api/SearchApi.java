package app.search.api;

import app.feed.response.BannerResponse;
import app.feed.response.CountResponse;
import app.feed.response.FeedResponse;
import app.feed.response.FeedResponse2;
import app.feed.response.FeedResponse3;
import app.feed.response.HotWordResponse;
import app.feed.response.SearchSuggestResponse;
import app.feed.response.TagListResponse;
import app.feed.response.UserListResponse;
import app.feed.response.CategoryResponse;

import app.network2.response.ApiResponse;

import h.a.o_2;

import p.c.d_2;
import p.c.m_2;

/**
 * Each call yields an ApiResponse wrapped in o_2. Paths are relative to the base from
 * SearchApiProvider.
 */
public interface SearchApi {

  @m_2("go/photo/dailySelection/category")
  o_2<ApiResponse<CategoryResponse>> getCategories();

  /**
   * SearchFragment always asks for page 0.
   */
  @d_2
  @m_2("go/search/hotQuery")
  o_2<ApiResponse<HotWordResponse>> getHotQueries(@p.c.b_2("page") int page);

  /**
   * The page number is sent under "app_page", not "page".
   */
  @d_2
  @m_2("go/user/recommend/newlist")
  o_2<ApiResponse<FeedResponse3>> getRecommendUsers(@p.c.b_2("app_page") int page,
                                                    @p.c.b_2("user_id") String userId,
                                                    @p.c.b_2("pcursor") String pcursor);

  @d_2
  @m_2("go/ad/list")
  o_2<ApiResponse<BannerResponse>> getAds(@p.c.b_2("count") String count);

  @d_2
  @m_2("go/feed/dailySelection")
  o_2<ApiResponse<FeedResponse2>> getDailySelection(@p.c.b_2("pcursor") String pcursor,
                                                    @p.c.b_2("category_id") int categoryId,
                                                    @p.c.b_2("count") int count);

  /**
   * type is sent as a String.
   */
  @d_2
  @m_2("go/search/suggest")
  o_2<ApiResponse<SearchSuggestResponse>> getSuggestions(
      @p.c.b_2("keyword") String keyword, @p.c.b_2("type") String type
  );

  @d_2
  @m_2("go/photo/search")
  o_2<ApiResponse<CountResponse>> searchPhotos(@p.c.b_2("keyword") String keyword,
                                               @p.c.b_2("source") String source,
                                               @p.c.b_2("count") int count,
                                               @p.c.b_2("pcursor") String pcursor);

  /**
   * The keyword is sent as "user_name", and count is a String here, while searchPhotos takes an
   * int.
   */
  @d_2
  @m_2("go/user/search")
  o_2<ApiResponse<UserListResponse>> searchUsers(@p.c.b_2("user_name") String keyword,
                                                 @p.c.b_2("source") String source,
                                                 @p.c.b_2("ussid") String ussid,
                                                 @p.c.b_2("pcursor") String pcursor,
                                                 @p.c.b_2("count") String count);

  @d_2
  @m_2("go/tag/recommend")
  o_2<ApiResponse<TagListResponse>> getRecommendTags(@p.c.b_2("pcursor") String pcursor);

  /**
   * Unlike searchPhotos, this takes no cursor or count.
   */
  @d_2
  @m_2("go/search/all")
  o_2<ApiResponse<FeedResponse>> searchAll(@p.c.b_2("keyword") String keyword, @p.c.b_2("source") String source);
}
