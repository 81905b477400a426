/*
 * A Retrofit interface whose calls each return an RxJava Observable. searchStickers takes its full
 * URL at call time through @Url and sends key, query, paging, rating, language and format as query
 * parameters. fetchTabs posts its argument as the form field tabName to a path relative to the
 * base URL.
 */
package app.sticker.icon.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import sticker.icon.model.StickerListResponse;
import sticker.icon.response.GiphyResponse;
import app.network2.response.ApiResponse;

public interface StickerApiService {
  @GET
  Observable<GiphyResponse> searchStickers(
      @Url String url,
      @Query("api_key") String apiKey,
      @Query("q") String keyword,
      @Query("limit") int limit,
      @Query("offset") int offset,
      @Query("rating") String rating,
      @Query("lang") String lang,
      @Query("fmt") String fmt
  );

  @FormUrlEncoded
  @POST("go/resource/stickerTab")
  Observable<ApiResponse<StickerListResponse>> fetchTabs(
      @Field("tabName") String categoryId
  );
}
