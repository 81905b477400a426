package app.api.user;

import com.dalrario.kwik.entity.UserInfo;
import com.dalrario.kwik.entity.UserSettings;
import com.dalrario.kwik.model.response.RefreshTokenResponse;
import com.dalrario.kwik.model.response.StartupResponse;

import app.feed.response.ClockResponse;
import app.feed.response.ContactsUserResponse;
import app.feed.response.EmptyResult;
import app.feed.response.ExperimentConfigHolder;
import app.feed.response.MusicPageResponse;
import app.feed.response.NotifyLoadResponse;
import app.feed.response.OfficialMessageResponse;
import app.feed.response.RecommendUserResponse;
import app.feed.response.RetryRunnable;
import app.feed.response.SecurityConfig;
import app.feed.response.ShortLinkResult;
import app.feed.response.SystemDialogResponse;
import app.feed.response.TagListResponse;
import app.feed.response.TagSearchResponse;
import app.feed.response.UserModifyResponse;
import app.feed.response.UserProfileHolder;

import app.network2.response.ApiResponse;

import h.a.o_2;

import java.util.Map;

import m.E;

import p.c.b_2;
import p.c.c_2;
import p.c.d_2;
import p.c.j_2;
import p.c.m_2;
import p.c.v;

/**
 * The key strings are the exact names sent with each request. Java parameter names can change
 * freely, but editing a key string changes what is sent. Keys mix camelCase and snake_case from
 * one endpoint to the next, so copy them as written rather than normalising them.
 */
public interface MainApi {
    @d_2
    @m_2(value = "go/feedback/negative")
    o_2<ApiResponse<EmptyResult>> negativeFeedback(@b_2(value = "photo") String photo, @b_2(value = "source") int source, @b_2(value = "referer") String referer, @b_2(value = "expTag") String expTag);

    @d_2
    @m_2(value = "go/system/report")
    o_2<ApiResponse<EmptyResult>> report(@b_2(value = "value") String value);

    @d_2
    @m_2(value = "go/user/settings/update")
    o_2<ApiResponse<EmptyResult>> updateLanguage(@b_2(value = "languageTag") String languageTag);

    @d_2
    @m_2(value = "go/user/rating/guide/feedback")
    o_2<ApiResponse<EmptyResult>> ratingGuideFeedback(@b_2(value = "action") int action, @b_2(value = "stars") int stars);

    @d_2
    @m_2(value = "go/user/facebook_kwai_friends")
    o_2<ApiResponse<ContactsUserResponse>> getFacebookKwaiFriends(@b_2(value = "fb_platform_token") String fbPlatformToken, @b_2(value = "pcursor") String pcursor);

    @d_2
    @m_2(value = "go/relation/followAccept")
    o_2<ApiResponse<EmptyResult>> acceptFollow(@b_2(value = "from_id") String fromId);

    /**
     * latestInsertTime is a boxed Long, so callers can pass null when they have no time. stype and
     * page are primitives, so they always carry a value.
     */
    @d_2
    @m_2(value = "go/notify/load")
    o_2<ApiResponse<NotifyLoadResponse>> loadNotifications(@b_2(value = "stype") int stype, @b_2(value = "page") int page, @b_2(value = "pcursor") String pcursor, @b_2(value = "latest_insert_time") Long latestInsertTime);

    /**
     * Takes no fields, so it carries only the path annotation. getUserSettings has the same shape.
     */
    @m_2(value = "go/config/experiment")
    o_2<ApiResponse<ExperimentConfigHolder>> getExperimentConfig();

    /**
     * Both keys start with the "kwaigo." prefix, including the dot.
     */
    @d_2
    @m_2(value = "go/user/logout")
    o_2<ApiResponse<EmptyResult>> logout(@b_2(value = "kwaigo.api_st") String apiSt, @b_2(value = "kwaigo.api_client_salt") String apiClientSalt);

    /**
     * This is the only method here whose result is not wrapped in ApiResponse. Callers get an
     * EmptyResult directly and have no ApiResponse fields to read.
     */
    @d_2
    @m_2(value = "go/photo/share")
    o_2<EmptyResult> sharePhoto(@b_2(value = "photoId") String photoId, @b_2(value = "platform") String platform);

    @d_2
    @m_2(value = "go/token/refreshToken")
    o_2<ApiResponse<RefreshTokenResponse>> refreshToken(@b_2(value = "passToken") String passToken, @b_2(value = "sid") String sid);

    @d_2
    @m_2(value = "go/user/modifyUserText")
    o_2<ApiResponse<UserModifyResponse>> modifyUserText(@b_2(value = "op") String op, @b_2(value = "data") String data);

    @d_2
    @m_2(value = "go/user/block/add")
    o_2<ApiResponse<EmptyResult>> blockUser(@b_2(value = "ownerUid") String ownerUid, @b_2(value = "blockedUid") String blockedUid, @b_2(value = "referer") String referer, @b_2(value = "pre_referer") String preReferer);

    @d_2
    @m_2(value = "go/notify/delete")
    o_2<ApiResponse<EmptyResult>> deleteNotification(@b_2(value = "id") String id);

    // Posts the given form fields to a full URL.
    @d_2
    @m_2
    o_2<ApiResponse<RetryRunnable>> postFields(@v String url, @c_2 Map<String, String> fields);

    /**
     * cancel is a String rather than a boolean, so the caller sets its exact text. The referer,
     * exp_tag0, exp_tag and photoinfo keys also appear in follow.
     */
    @d_2
    @m_2(value = "go/photo/like")
    o_2<ApiResponse<EmptyResult>> likePhoto(@b_2(value = "user_id") String userId, @b_2(value = "photo_id") String photoId, @b_2(value = "cancel") String cancel, @b_2(value = "referer") String referer, @b_2(value = "exp_tag0") String expTag0, @b_2(value = "exp_tag") String expTag, @b_2(value = "photoinfo") String photoInfo);

    /**
     * ftype is sent from the int followType. touid and ussid go out under their short key names.
     */
    @d_2
    @m_2(value = "go/relation/follow")
    o_2<ApiResponse<EmptyResult>> follow(@b_2(value = "touid") String toUid, @b_2(value = "ussid") String ussid, @b_2(value = "ftype") int followType, @b_2(value = "act_ref") String actRef, @b_2(value = "page_ref") String pageRef, @b_2(value = "referer") String referer, @b_2(value = "exp_tag0") String expTag0, @b_2(value = "exp_tag") String expTag, @b_2(value = "photoinfo") String photoInfo);

    @d_2
    @m_2(value = "go/resource/globalConfig")
    o_2<ApiResponse<SecurityConfig>> getGlobalConfig(@b_2(value = "name") String name);

    /**
     * Several methods post to go/user/modify. Each sends only its own keys, user_sex here, so keys
     * from the other methods are absent from this request.
     */
    @d_2
    @m_2(value = "go/user/modify")
    o_2<ApiResponse<UserModifyResponse>> modifyGender(@b_2(value = "user_sex") String gender);

    @d_2
    @m_2(value = "go/notify/official/load")
    o_2<ApiResponse<OfficialMessageResponse>> loadOfficialNotifications(@b_2(value = "userId") String userId, @b_2(value = "pcursor") String pcursor);

    @d_2
    @m_2(value = "go/clock/r")
    o_2<ApiResponse<ClockResponse>> clock(@b_2(value = "visible") String visible, @b_2(value = "logv") String logVersion);

    /**
     * Sends only user_name to the shared go/user/modify path.
     */
    @d_2
    @m_2(value = "go/user/modify")
    o_2<ApiResponse<UserModifyResponse>> modifyUserName(@b_2(value = "user_name") String userName);

    /**
     * Sends user_name and user_sex together in one request, with forceUnique as a boolean field.
     */
    @d_2
    @m_2(value = "go/user/modify")
    o_2<ApiResponse<UserModifyResponse>> modifyUser(@b_2(value = "user_name") String userName, @b_2(value = "user_sex") String gender, @b_2(value = "forceUnique") boolean forceUnique);

    @d_2
    @m_2(value = "go/tag/favorite/addOrCancel")
    o_2<ApiResponse<TagListResponse>> favoriteTag(@b_2(value = "tag_id") String tagId, @b_2(value = "tag_type") int tagType, @b_2(value = "is_add") boolean isAdd);

    @d_2
    @m_2(value = "go/user/block/delete")
    o_2<ApiResponse<EmptyResult>> unblockUser(@b_2(value = "ownerUid") String ownerUid, @b_2(value = "blockedUid") String blockedUid, @b_2(value = "referer") String referer, @b_2(value = "pre_referer") String preReferer);

    /**
     * Uses the same path as the field-based modify calls. It sends one E.b_2 part under j_2
     * instead of named fields, and it expects UserInfo back rather than UserModifyResponse.
     */
    @j_2
    @m_2(value = "go/user/modify")
    o_2<ApiResponse<UserInfo>> upload(@p.c.o_2 E.b_2 part);

    @d_2
    @m_2(value = "go/share/shorten")
    o_2<ApiResponse<ShortLinkResult>> shortenLink(@b_2(value = "link") String link);

    @m_2(value = "go/user/settings/query")
    o_2<ApiResponse<UserSettings>> getUserSettings();

    @d_2
    @m_2(value = "go/music/search")
    o_2<ApiResponse<MusicPageResponse>> searchMusic(@b_2(value = "keyword") String keyword, @b_2(value = "source") String source, @b_2(value = "type") int type, @b_2(value = "pcursor") String pcursor);

    @d_2
    @m_2(value = "go/user/recommend/list")
    o_2<ApiResponse<RecommendUserResponse>> getRecommendUsers(@b_2(value = "app_page") int appPage, @b_2(value = "user_id") String userId);

    @d_2
    @m_2(value = "go/user/recommend/stat/new")
    o_2<ApiResponse<EmptyResult>> reportRecommendStat(@b_2(value = "data") String data);

    @d_2
    @m_2(value = "go/photo/delete")
    o_2<ApiResponse<EmptyResult>> deletePhoto(@b_2(value = "user_id") String userId, @b_2(value = "photo_id") String photoId);

    @d_2
    @m_2(value = "go/user/profile")
    o_2<ApiResponse<UserProfileHolder>> getUserProfile(@b_2(value = "user") String user, @b_2(value = "ussid") String ussid);

    @d_2
    @m_2(value = "go/user/recommend/delete")
    o_2<ApiResponse<EmptyResult>> deleteRecommendUser(@b_2(value = "app_page") int appPage, @b_2(value = "user_id") String userId, @b_2(value = "prsid") String prsid);

    @d_2
    @m_2(value = "go/tag/search")
    o_2<ApiResponse<TagSearchResponse>> searchTags(@b_2(value = "keyword") String keyword, @b_2(value = "source") String source, @b_2(value = "ussid") String ussid, @b_2(value = "count") int count);

    @d_2
    @m_2(value = "go/system/startup")
    o_2<ApiResponse<StartupResponse>> startup(@b_2(value = "gp_referer") String gpReferer, @b_2(value = "inject_kwai_force_login") boolean injectForceLogin);

    @d_2
    @m_2(value = "go/system/dialog")
    o_2<ApiResponse<SystemDialogResponse>> getSystemDialog(@b_2(value = "source") String source);

    /**
     * The birthday goes out as a String under birthdayTs, so the caller chooses its exact format.
     */
    @d_2
    @m_2(value = "go/user/modify")
    o_2<ApiResponse<UserModifyResponse>> modifyBirthday(@b_2(value = "birthdayTs") String birthdayTs);

    // Posts an echo value to a full URL.
    @d_2
    @m_2
    o_2<ApiResponse<EmptyResult>> echo(@v String url, @b_2(value = "echo") String echo);
}
