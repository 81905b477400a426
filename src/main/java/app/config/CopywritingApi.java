/*
 * Retrofit endpoint that fetches the copywriting essay list through a bodiless POST, wrapped in
 * ApiResponse.
 */
package app.config;

import app.movie.template.data.EssayList;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface CopywritingApi {
    @POST("go/config/mvCopywriting")
    Observable<ApiResponse<EssayList>> fetchCopywriting();
}
