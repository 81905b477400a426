/*
 * Retrofit declaration of the account-binding calls, obtained through UserApis.getAccountBindApi.
 */
package user.api;

import com.dalrario.kwik.model.response.LoginUserResponse;

import app.feed.response.EmptyResult;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AccountBindApi {

    @GET
    Observable<ApiResponse<EmptyResult>> getProductUrl(@Url String path, @Query("product") String product);

    /**
     * Each form-encoded POST sends the caller's map entries as form fields, so the caller picks
     * every field name.
     */
    @FormUrlEncoded
    @POST("go/user/bind/verify")
    Observable<ApiResponse<EmptyResult>> bindVerify(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("go/user/verifyTrustDevice")
    Observable<ApiResponse<LoginUserResponse>> verifyTrustDevice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("go/user/bind/mobile")
    Observable<ApiResponse<EmptyResult>> bindMobile(@FieldMap Map<String, String> params);
}
