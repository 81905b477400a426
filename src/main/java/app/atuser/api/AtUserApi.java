/*
 * Declares a form-encoded POST to go/at/list that sends a paging cursor and a count and emits the
 * wrapped user list response.
 */
package app.atuser.api;

import io.reactivex.Observable;

import app.atuser.response.AtUserListResponse;
import app.network2.response.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AtUserApi {
  @FormUrlEncoded
  @POST("go/at/list")
  Observable<ApiResponse<AtUserListResponse>> listAtUsers(@Field("pcursor") String cursor,
      @Field("count") int count);
}
