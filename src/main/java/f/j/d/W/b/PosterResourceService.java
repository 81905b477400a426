/*
 * Retrofit interface with one bodiless POST to the poster resource path, emitting the wrapped
 * draft list.
 */
package f.j.d.W.b;

import io.reactivex.Observable;

import app.poster.draft.list.PosterDraftList;
import app.network2.response.ApiResponse;
import retrofit2.http.POST;

public interface PosterResourceService {

    @POST("go/config/poster/resource")
    Observable<ApiResponse<PosterDraftList>> fetchPosterResources();

}
