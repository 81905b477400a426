/*
 * Retrofit declaration of one form-encoded POST that returns a gallery page as an Observable,
 * paged by a cursor string and an item count.
 */
package app.talrolia.api;

import app.media.list.MediaListResponse;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MediaApi {
    @FormUrlEncoded
    @POST("go/config/poster/gallery")
    Observable<ApiResponse<MediaListResponse>> fetchGalleryPage(@Field("pcursor") String pCursor, @Field("count") int count);

}
