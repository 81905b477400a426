/*
 * Declares the Retrofit endpoints for phone login, old-phone login, phone reset and third-party
 * login. Each posts its map as form-encoded fields and emits an ApiResponse wrapping a
 * LoginUserResponse. The field names come entirely from the caller's map, since nothing here fixes
 * them.
 */
package app.login.api;

import com.dalrario.kwik.model.response.LoginUserResponse;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

  @FormUrlEncoded
  @POST("go/user/reset/mobile")
  Observable<ApiResponse<LoginUserResponse>> resetMobile(@FieldMap Map<String, String> resetMobileParam);

  @FormUrlEncoded
  @POST("go/user/login/oldMobile")
  Observable<ApiResponse<LoginUserResponse>> loginWithOldMobile(@FieldMap Map<String, String> loginWithMobileParam);

  @FormUrlEncoded
  @POST("go/user/login/mobile")
  Observable<ApiResponse<LoginUserResponse>> loginWithMobile(@FieldMap Map<String, String> loginWithMobileParam);

  /**
   * Third-party login returns the same response type as phone login, so callers can handle both
   * results the same way.
   */
  @FormUrlEncoded
  @POST("go/user/thirdPlatformLogin")
  Observable<ApiResponse<LoginUserResponse>> loginWithThirdPlatform(@FieldMap Map<String, String> loginWithThirdPlatformParam);
  
}
