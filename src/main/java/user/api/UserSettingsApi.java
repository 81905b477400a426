/*
 * Retrofit declaration of the user-settings calls, all form-encoded POSTs returning an Observable
 * of ApiResponse; UserApis.getSettingsApi provides the instance.
 */
package user.api;

import app.feed.response.BlockListResponse;
import app.feed.response.EmptyResult;
import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserSettingsApi {

    /**
     * A null cursor, as the presenter sends for the first page, makes Retrofit leave the pcursor
     * field out.
     */
    @FormUrlEncoded
    @POST("go/user/block/query")
    Observable<ApiResponse<BlockListResponse>> queryBlockedUsers(
            @Field("pcursor") String cursor);

    /**
     * changeSetting sends an int value while changeOption sends a string. PrivacySettingsFragment
     * uses the first for message_privacy and the second for like_privacy, comment_deny and
     * privacy_user.
     */
    @FormUrlEncoded
    @POST("go/user/settings/changeSetting")
    Observable<ApiResponse<EmptyResult>> changeSetting(@Field("key") String key, @Field("value") int value);

    @FormUrlEncoded
    @POST("go/user/settings/changeOption")
    Observable<ApiResponse<EmptyResult>> changeOption(@Field("key") String key, @Field("value") String value);

    @FormUrlEncoded
    @POST("go/user/rebind/mobile")
    Observable<ApiResponse<EmptyResult>> rebindMobile(
            @Field("mobileCountryCode") String countryCode, @Field("mobile") String mobile,
            @Field("verifyCode") String verifyCode, @Field("newMobileCountryCode") String newCountryCode,
            @Field("newMobile") String newMobile, @Field("newVerifyCode") String newVerifyCode);

    @FormUrlEncoded
    @POST("go/user/verify/mobile")
    Observable<ApiResponse<EmptyResult>> verifyMobile(@FieldMap Map<String, String> params);
}
