/*
 * Retrofit interface of form-encoded POST endpoints for tag recommendations, tag validation, a
 * tag's feed, music info, and music and UGC audio feeds. Each returns an RxJava Observable of
 * ApiResponse. The paged calls take a pcursor string and a count.
 */
package f.j.d.tag.api;

import app.feed.response.TagStatus;
import com.dalrario.kwik.model.response.TagRecommendResponse;
import com.dalrario.kwik.tag.model.MusicTagResponse;
import app.tag.model.TagDetail;
import app.tag.model.TagMusicInfo;
import app.network2.response.ApiResponse;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TagApi {
  @POST("go/tag/operateTrend")
  @FormUrlEncoded
  Observable<ApiResponse<TagRecommendResponse>> getTagRecommend(@Field("count") int count);

  @POST("go/tag/validate ")
  @FormUrlEncoded
  Observable<ApiResponse<TagStatus>> validateTag(@Field("tag") String tag);


  @POST("go/audio/ugc/feed")
  @FormUrlEncoded
  Observable<ApiResponse<MusicTagResponse>> getUgcMusicFeed(@Field("ugc_photo_id") String uuidWithoutConnect, @Field("sort_type") int sortType, @Field("pcursor") String cursor, @Field("count") int count);

  @POST("go/feed/tag")
  @FormUrlEncoded
  Observable<ApiResponse<TagDetail>> getTagFeed(@Field("pcursor") String pcursor, @Field("tagId") String tagId, @Field("tagName") String tagName, @Field("tabId") int tabId, @Field("tabSource") String tabSource, @Field("count") String count);


  /**
   * The leading slash makes Retrofit resolve this path from the host root instead of relative to
   * the base URL's path, unlike the other endpoints.
   */
  @POST("/rest/go/music/get")
  @FormUrlEncoded
  Observable<ApiResponse<TagMusicInfo>> getMusicInfo(@Field("musicId") String musicId);

  @POST("go/audio/music/feed")
  @FormUrlEncoded
  Observable<ApiResponse<MusicTagResponse>> getMusicFeed(@Field("music_id") String musicId, @Field("sort_type") int sortType, @Field("pcursor") String cursor, @Field("count") int count);
}
