/*
 * Retrofit interface for a body-less POST that fetches the guide configuration as an RxJava
 * Observable.
 */
package app.guide.api;

import app.move.model.MoveGuideResponse;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface GuideConfigApi {
    @POST("go/config/guide")
    Observable<ApiResponse<MoveGuideResponse>> fetchGuideConfig();
}
