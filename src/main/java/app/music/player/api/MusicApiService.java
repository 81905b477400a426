/*
 * Retrofit declarations of the music endpoints. Each is a form-encoded POST returning an RxJava
 * Observable of ApiResponse. The list endpoints page by the pcursor string and a count. Favorite
 * add and cancel take the music id and type.
 */
package app.music.player.api;

import app.feed.response.EmptyResult;
import app.feed.response.MusicListResponse;
import app.feed.response.MusicMetaResponse;
import app.feed.response.MusicPageResponse;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MusicApiService {

    @FormUrlEncoded
    @POST("go/music/favorite/list")
    Observable<ApiResponse<MusicListResponse>> fetchFavoriteList(
            @Field("scene") int scene,
            @Field("pcursor") String cursor,
            @Field("count") int count
    );

    /**
     * Pages through one channel; channel carries the id that MusicListFragment read from its
     * arguments.
     */
    @FormUrlEncoded
    @POST("go/music/channel/list")
    Observable<ApiResponse<MusicPageResponse>> fetchChannelList(
            @Field("channel") long channelId,
            @Field("scene") int scene,
            @Field("pcursor") String cursor,
            @Field("count") int count
    );

    @FormUrlEncoded
    @POST("go/music/meta")
    Observable<ApiResponse<MusicMetaResponse>> fetchMeta(@Field("scene") int scene);

    /**
     * The body is an EmptyResult; FavoriteViewHolder uses only success or failure, with no
     * payload.
     */
    @FormUrlEncoded
    @POST("go/music/favorite/add")
    Observable<ApiResponse<EmptyResult>> addFavorite(
            @Field("music_id") String musicId, @Field("music_type") int musicType
    );

    @FormUrlEncoded
    @POST("go/music/favorite/cancel")
    Observable<ApiResponse<EmptyResult>> cancelFavorite(
            @Field("music_id") String musicId, @Field("music_type") int musicType
    );
}
