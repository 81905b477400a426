/*
 * Retrofit endpoint that posts to the filter resource path and emits the filter response inside an
 * ApiResponse envelope.
 */
package app.filter.api;

import com.dalrario.kwik.filter.model.response.FilterResponse;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface FilterApi {
  @POST("go/resource/filter")
  Observable<ApiResponse<FilterResponse>> getFilters();
}
