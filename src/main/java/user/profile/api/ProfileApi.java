/*
 * Retrofit interface with a single form-encoded POST that sends the given userIds string as a form
 * field and returns an observable of the wrapped user list response.
 */
package user.profile.api;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileApi {
  @FormUrlEncoded
  @POST("go/user/profile/list")
  Observable<ApiResponse<UserListResponse>> fetchUserProfiles(@Field("userIds") String userIds);
}
