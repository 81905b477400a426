/*
 * Retrofit endpoint that POSTs with no body and emits the active guide list wrapped in
 * ApiResponse.
 */
package app.guide.config;

import app.guide.model.GuideConfigResponse;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface GuideConfigApi {
  @POST("go/config/activeGuide")
  Observable<ApiResponse<GuideConfigResponse>> getConfig();
}
