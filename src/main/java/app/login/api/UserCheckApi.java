/*
 * Declares Retrofit endpoints that ask the server to check a user name, a phone number or a phone
 * verification code. All three post form fields and return an Observable of ApiResponse.
 * checkMobile and checkMobileCode send the same four fields and differ only in path.
 */
package app.login.api;

import app.feed.response.EmptyResult;
import app.feed.response.UserUpdateResult;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserCheckApi {
  @FormUrlEncoded
  @POST("go/user/check/userName")
  Observable<ApiResponse<UserUpdateResult>> checkUserName(@Field("userName") String userName);

  /**
   * The country code and the number travel as separate fields; bizType is sent as a plain integer
   * field.
   */
  @FormUrlEncoded
  @POST("go/user/check/mobileCode")
  Observable<ApiResponse<EmptyResult>> checkMobileCode(@Field("mobileCountryCode") String mobileCountryCode,
      @Field("mobile") String mobile,
      @Field("mobileCode") String mobileCode,
      @Field("bizType") int bizType);

  @FormUrlEncoded
  @POST("go/user/check/mobile")
  Observable<ApiResponse<EmptyResult>> checkMobile(@Field("mobileCountryCode") String mobileCountryCode,
      @Field("mobile") String mobile,
      @Field("mobileCode") String mobileCode,
      @Field("bizType") int bizType);
}
