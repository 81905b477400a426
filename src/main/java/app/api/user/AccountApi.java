/*
 * Declares Retrofit endpoints for phone sign-up and app start-up. Each method maps to one POST
 * path relative to the service's base URL and returns a cold RxJava Observable, so nothing is sent
 * until something subscribes. Most calls send a form-urlencoded body built from their @Field
 * arguments, and registerByMobile sends a multipart body. Every reply is decoded into an
 * ApiResponse around a typed result, and the methods share no state or call order.
 */
package app.api.user;

import com.dalrario.kwik.model.response.RegisterUserResponse;

import app.feed.response.AppConfig;
import app.feed.response.ContactsUserResponse;
import app.feed.response.EmptyResult;
import app.feed.response.HotStartConfig;
import app.feed.response.KeyStatsResponse;
import app.feed.response.PhoneInfo;

import app.network2.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AccountApi {
    /**
     * The country code and number go as separate fields, and the int type is written as its
     * decimal text, so 1 is sent as "1".
     */
    @FormUrlEncoded
    @POST(value = "go/user/requestMobileCode")
    Observable<ApiResponse<EmptyResult>> requestMobileCode(@Field(value = "mobileCountryCode") String mobileCountryCode, @Field(value = "mobile") String mobile, @Field(value = "type") int type);

    @POST(value = "go/user/accountInfo")
    Observable<ApiResponse<PhoneInfo>> getAccountInfo();

    /**
     * coldStart sends the same device fields as hotStart, plus allowLocationPermission and
     * memorySize. The boolean and long are written as text, such as "true" or "2048".
     */
    @FormUrlEncoded
    @POST(value = "go/config/coldStart")
    Observable<ApiResponse<AppConfig>> coldStart(@Field(value = "mark") String mark, @Field(value = "manufacturer") String manufacturer, @Field(value = "startup") String startup, @Field(value = "channel") String channel, @Field(value = "original_channel") String originalChannel, @Field(value = "third_platform_tokens") String thirdPlatformTokens, @Field(value = "enable_push") String enablePush, @Field(value = "signature") String signature, @Field(value = "width") String width, @Field(value = "height") String height, @Field(value = "allowLocationPermission") boolean allowLocationPermission, @Field(value = "shumeng_id") String shumengId, @Field(value = "umid") String umid, @Field(value = "memorySize") long memorySize);

    /**
     * Retrofit leaves a null String argument out of the form rather than sending an empty value,
     * so any of these device fields may be absent.
     */
    @FormUrlEncoded
    @POST(value = "go/config/hotStart")
    Observable<ApiResponse<HotStartConfig>> hotStart(@Field(value = "mark") String mark, @Field(value = "manufacturer") String manufacturer, @Field(value = "startup") String startup, @Field(value = "channel") String channel, @Field(value = "original_channel") String originalChannel, @Field(value = "third_platform_tokens") String thirdPlatformTokens, @Field(value = "enable_push") String enablePush, @Field(value = "signature") String signature, @Field(value = "width") String width, @Field(value = "height") String height, @Field(value = "shumeng_id") String shumengId, @Field(value = "umid") String umid);

    @POST(value = "go/key/refresh/stats")
    Observable<ApiResponse<KeyStatsResponse>> getKeyRefreshStats();

    /**
     * Every part is named except MultipartBody.Part, and bizType is the only int among them.
     */
    @Multipart
    @POST(value = "go/user/register/mobile")
    Observable<ApiResponse<RegisterUserResponse>> registerByMobile(@Part("userName") String userName, @Part("mobileCountryCode") String mobileCountryCode, @Part("mobile") String mobile, @Part("mobileCode") String mobileCode, @Part("password") String password, @Part("gender") String gender, @Part MultipartBody.Part part, @Part("bizType") int bizType);

    /**
     * The form key contains a hyphen and comes only from the annotation; renaming the Java
     * parameter does not change what is sent.
     */
    @FormUrlEncoded
    @POST(value = "n/promotion/collect")
    Observable<ApiResponse<EmptyResult>> collectPromotion(@Field(value = "target-uri") String targetUri);

    /**
     * The contacts go as one string field, so the caller must serialise any list of entries before
     * the call.
     */
    @FormUrlEncoded
    @POST(value = "go/contacts/upload")
    Observable<ApiResponse<EmptyResult>> uploadContacts(@Field(value = "contacts") String contacts, @Field(value = "auto") boolean auto);

    /**
     * Each map entry becomes one form pair, and Retrofit throws instead of sending if a key or
     * value is null.
     */
    @FormUrlEncoded
    @POST(value = "go/user/contact/list")
    Observable<ApiResponse<ContactsUserResponse>> getContacts(@FieldMap Map<String, String> fields);
}
