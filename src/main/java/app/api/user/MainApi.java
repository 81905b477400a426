/*
 * Declares the Retrofit endpoints for the signed-in app's everyday actions: feedback, relations,
 * notifications, profile edits, tags, music, settings and start-up. Each method returns a cold
 * Observable that issues one POST when subscribed, mostly with form-urlencoded fields and once
 * with a multipart part. Most replies are decoded into an ApiResponse around a typed result, but
 * sharePhoto decodes its body straight into EmptyResult. postFields, echo and uploadLog take a
 * full URL from the caller instead of a fixed path. getLastUserId is the one method with a body,
 * and it reads the Me singleton.
 */
package app.api.user;

import com.dalrario.kwik.entity.UserInfo;
import com.dalrario.kwik.entity.UserSettings;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.response.RefreshTokenResponse;
import com.dalrario.kwik.model.response.StartupResponse;

import app.feed.response.ClockResponse;
import app.feed.response.ContactsUserResponse;
import app.feed.response.EmptyResult;
import app.feed.response.ExperimentConfigHolder;
import app.feed.response.MusicPageResponse;
import app.feed.response.NoticeListResponse;
import app.feed.response.OfficialMessageResponse;
import app.feed.response.PollConfig;
import app.feed.response.RecommendUserResponse;
import app.feed.response.SecurityConfig;
import app.feed.response.ShortLinkResult;
import app.feed.response.SystemDialogResponse;
import app.feed.response.TagListResponse;
import app.feed.response.TagSearchResponse;
import app.feed.response.UserModifyResponse;
import app.feed.response.UserProfileHolder;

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
import retrofit2.http.Url;

public interface MainApi {
    /**
     * negativeFeedback and dislike post to different paths and differ in one field: source is an
     * int here, while dislike sends a passBack string.
     */
    @FormUrlEncoded
    @POST(value = "go/feedback/negative")
    Observable<ApiResponse<EmptyResult>> negativeFeedback(@Field(value = "photo") String photo, @Field(value = "source") int source, @Field(value = "referer") String referer, @Field(value = "expTag") String expTag);

    @FormUrlEncoded
    @POST(value = "go/feedback/dislike")
    Observable<ApiResponse<EmptyResult>> dislike(@Field(value = "photo") String photo, @Field(value = "passBack") String passBack, @Field(value = "referer") String referer, @Field(value = "expTag") String expTag);

    @FormUrlEncoded
    @POST(value = "go/user/badge/clear")
    Observable<ApiResponse<EmptyResult>> clearBadge(@Field(value = "badge") String badge);

    @FormUrlEncoded
    @POST(value = "go/system/report")
    Observable<ApiResponse<EmptyResult>> report(@Field(value = "value") String value);

    @FormUrlEncoded
    @POST(value = "go/user/settings/update")
    Observable<ApiResponse<EmptyResult>> updateLanguage(@Field(value = "languageTag") String languageTag);

    @FormUrlEncoded
    @POST(value = "go/user/rating/guide/feedback")
    Observable<ApiResponse<EmptyResult>> ratingGuideFeedback(@Field(value = "action") int action, @Field(value = "stars") int stars);

    @FormUrlEncoded
    @POST(value = "go/user/facebook_kwai_friends")
    Observable<ApiResponse<ContactsUserResponse>> getFacebookKwaiFriends(@Field(value = "fb_platform_token") String fbPlatformToken, @Field(value = "pcursor") String pcursor);

    /**
     * Unlike the String maps elsewhere, this map takes Object values, each written into the form
     * as its string form, so a 5 is sent as "5".
     */
    @FormUrlEncoded
    @POST(value = "go/contacts/friends")
    Observable<ApiResponse<ContactsUserResponse>> matchContacts(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(value = "go/relation/followAccept")
    Observable<ApiResponse<EmptyResult>> acceptFollow(@Field(value = "from_id") String fromId);

    /**
     * latestInsertTime is a boxed Long, so passing null leaves the field out of the form instead
     * of failing on unboxing.
     */
    @FormUrlEncoded
    @POST(value = "go/notify/load")
    Observable<ApiResponse<NoticeListResponse>> loadNotifications(@Field(value = "stype") int stype, @Field(value = "page") int page, @Field(value = "pcursor") String pcursor, @Field(value = "latest_insert_time") Long latestInsertTime);

    @POST(value = "go/config/experiment")
    Observable<ApiResponse<ExperimentConfigHolder>> getExperimentConfig();

    /**
     * The form keys contain dots and are sent exactly as written in the annotations.
     */
    @FormUrlEncoded
    @POST(value = "go/user/logout")
    Observable<ApiResponse<EmptyResult>> logout(@Field(value = "kwaigo.api_st") String apiSt, @Field(value = "kwaigo.api_client_salt") String apiClientSalt);

    /**
     * The return type has no ApiResponse wrapper, so the reply body is decoded straight into
     * EmptyResult.
     */
    @FormUrlEncoded
    @POST(value = "go/photo/share")
    Observable<EmptyResult> sharePhoto(@Field(value = "photoId") String photoId, @Field(value = "platform") String platform);

    @FormUrlEncoded
    @POST(value = "go/token/refreshToken")
    Observable<ApiResponse<RefreshTokenResponse>> refreshToken(@Field(value = "passToken") String passToken, @Field(value = "sid") String sid);

    /**
     * op and data are both free strings, so the caller sets their format.
     */
    @FormUrlEncoded
    @POST(value = "go/user/modifyUserText")
    Observable<ApiResponse<UserModifyResponse>> modifyUserText(@Field(value = "op") String op, @Field(value = "data") String data);

    /**
     * blockUser and unblockUser send the same four fields and differ only in path.
     */
    @FormUrlEncoded
    @POST(value = "go/user/block/add")
    Observable<ApiResponse<EmptyResult>> blockUser(@Field(value = "ownerUid") String ownerUid, @Field(value = "blockedUid") String blockedUid, @Field(value = "referer") String referer, @Field(value = "pre_referer") String preReferer);

    @FormUrlEncoded
    @POST(value = "go/notify/delete")
    Observable<ApiResponse<EmptyResult>> deleteNotification(@Field(value = "id") String id);

    // Posts the given form fields to a full URL.
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<EmptyResult>> postFields(@Url String url, @FieldMap Map<String, String> fields);

    /**
     * cancel is a String rather than a boolean, so the caller supplies its exact text.
     */
    @FormUrlEncoded
    @POST(value = "go/photo/like")
    Observable<ApiResponse<EmptyResult>> likePhoto(@Field(value = "user_id") String userId, @Field(value = "photo_id") String photoId, @Field(value = "cancel") String cancel, @Field(value = "referer") String referer, @Field(value = "exp_tag0") String expTag0, @Field(value = "exp_tag") String expTag, @Field(value = "photoinfo") String photoInfo);

    /**
     * followType is the only int here; every other follow field is a string that is left out when
     * null.
     */
    @FormUrlEncoded
    @POST(value = "go/relation/follow")
    Observable<ApiResponse<EmptyResult>> follow(@Field(value = "touid") String toUid, @Field(value = "ussid") String ussid, @Field(value = "ftype") int followType, @Field(value = "act_ref") String actRef, @Field(value = "page_ref") String pageRef, @Field(value = "referer") String referer, @Field(value = "exp_tag0") String expTag0, @Field(value = "exp_tag") String expTag, @Field(value = "photoinfo") String photoInfo);

    @FormUrlEncoded
    @POST(value = "go/resource/globalConfig")
    Observable<ApiResponse<SecurityConfig>> getGlobalConfig(@Field(value = "name") String name);

    /**
     * modifyGender, modifyUserName, modifyUser, modifyBirthday and upload all post to
     * go/user/modify and differ only in the fields or part they send.
     */
    @FormUrlEncoded
    @POST(value = "go/user/modify")
    Observable<ApiResponse<UserModifyResponse>> modifyGender(@Field(value = "user_sex") String gender);

    @FormUrlEncoded
    @POST(value = "go/notify/official/load")
    Observable<ApiResponse<OfficialMessageResponse>> loadOfficialNotifications(@Field(value = "userId") String userId, @Field(value = "pcursor") String pcursor);

    /**
     * logVersion is sent under the short key logv, while the Java name is spelled out.
     */
    @FormUrlEncoded
    @POST(value = "go/clock/r")
    Observable<ApiResponse<ClockResponse>> clock(@Field(value = "visible") String visible, @Field(value = "logv") String logVersion);

    @FormUrlEncoded
    @POST(value = "go/user/modify")
    Observable<ApiResponse<UserModifyResponse>> modifyUserName(@Field(value = "user_name") String userName);

    /**
     * forceUnique is written as "true" or "false", next to the name and sex fields that the
     * single-field modify calls send separately.
     */
    @FormUrlEncoded
    @POST(value = "go/user/modify")
    Observable<ApiResponse<UserModifyResponse>> modifyUser(@Field(value = "user_name") String userName, @Field(value = "user_sex") String gender, @Field(value = "forceUnique") boolean forceUnique);

    /**
     * One path both adds and removes a favourite, and is_add chooses which; the reply is a
     * TagListResponse, not an empty result.
     */
    @FormUrlEncoded
    @POST(value = "go/tag/favorite/addOrCancel")
    Observable<ApiResponse<TagListResponse>> favoriteTag(@Field(value = "tag_id") String tagId, @Field(value = "tag_type") int tagType, @Field(value = "is_add") boolean isAdd);

    @FormUrlEncoded
    @POST(value = "go/user/block/delete")
    Observable<ApiResponse<EmptyResult>> unblockUser(@Field(value = "ownerUid") String ownerUid, @Field(value = "blockedUid") String blockedUid, @Field(value = "referer") String referer, @Field(value = "pre_referer") String preReferer);

    /**
     * Uses the same path as the field-based modify calls. It sends one MultipartBody.Part part under j_2
     * instead of named fields, and it expects UserInfo back rather than UserModifyResponse.
     */
    @Multipart
    @POST(value = "go/user/modify")
    Observable<ApiResponse<UserInfo>> upload(@Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST(value = "go/share/shorten")
    Observable<ApiResponse<ShortLinkResult>> shortenLink(@Field(value = "link") String link);

    /**
     * This POST has no parameters and no form encoding, so its body is empty.
     */
    @POST(value = "go/user/settings/query")
    Observable<ApiResponse<UserSettings>> getUserSettings();

    @FormUrlEncoded
    @POST(value = "go/music/search")
    Observable<ApiResponse<MusicPageResponse>> searchMusic(@Field(value = "keyword") String keyword, @Field(value = "source") String source, @Field(value = "type") int type, @Field(value = "pcursor") String pcursor);

    @FormUrlEncoded
    @POST(value = "go/user/recommend/list")
    Observable<ApiResponse<RecommendUserResponse>> getRecommendUsers(@Field(value = "app_page") int appPage, @Field(value = "user_id") String userId);

    @FormUrlEncoded
    @POST(value = "go/user/recommend/stat/new")
    Observable<ApiResponse<EmptyResult>> reportRecommendStat(@Field(value = "data") String data);

    @FormUrlEncoded
    @POST(value = "go/photo/delete")
    Observable<ApiResponse<EmptyResult>> deletePhoto(@Field(value = "user_id") String userId, @Field(value = "photo_id") String photoId);

    @FormUrlEncoded
    @POST(value = "go/user/profile")
    Observable<ApiResponse<UserProfileHolder>> getUserProfile(@Field(value = "user") String user, @Field(value = "ussid") String ussid);

    @FormUrlEncoded
    @POST(value = "go/user/recommend/delete")
    Observable<ApiResponse<EmptyResult>> deleteRecommendUser(@Field(value = "app_page") int appPage, @Field(value = "user_id") String userId, @Field(value = "prsid") String prsid);

    /**
     * count is sent as its decimal text, for example 20 becomes "20".
     */
    @FormUrlEncoded
    @POST(value = "go/tag/search")
    Observable<ApiResponse<TagSearchResponse>> searchTags(@Field(value = "keyword") String keyword, @Field(value = "source") String source, @Field(value = "ussid") String ussid, @Field(value = "count") int count);

    /**
     * injectForceLogin goes under the longer key inject_kwai_force_login, written as "true" or
     * "false".
     */
    @FormUrlEncoded
    @POST(value = "go/system/startup")
    Observable<ApiResponse<StartupResponse>> startup(@Field(value = "gp_referer") String gpReferer, @Field(value = "inject_kwai_force_login") boolean injectForceLogin);


    @FormUrlEncoded
    @POST(value = "go/system/dialog")
    Observable<ApiResponse<SystemDialogResponse>> getSystemDialog(@Field(value = "source") String source);

    /**
     * The birthday timestamp is passed as a String, so the caller fixes its unit and format.
     */
    @FormUrlEncoded
    @POST(value = "go/user/modify")
    Observable<ApiResponse<UserModifyResponse>> modifyBirthday(@Field(value = "birthdayTs") String birthdayTs);

    // Posts an echo value to a full URL.
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<EmptyResult>> echo(@Url String url, @Field(value = "echo") String echo);

    // Posts a batch of client logs (form key "log": base64 of the proto) to the log path given.
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<PollConfig>> uploadLog(@Url String url, @FieldMap Map<String, String> params);

    /** The signed-in user whose calls this service makes, as the client log records it; null when signed out. */
    default Long getLastUserId() {
        // The true branch is a boxed Long, so the conditional's type is Long and the null branch
        // returns null without any unboxing; the singleton is read once for the login check and
        // once more for the id.
        return Me.getInstance().isLoggedIn() ? Long.valueOf(Me.getInstance().getUserId()) : null;
    }
}
