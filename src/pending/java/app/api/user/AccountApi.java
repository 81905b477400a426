package app.api.user;

import com.dalrario.kwik.model.response.RegisterUserResponse;

import app.feed.response.AppConfig;
import app.feed.response.ContactsUserResponse;
import app.feed.response.EmptyResult;
import app.feed.response.HotStartConfig;
import app.feed.response.KeyStatsResponse;
import app.feed.response.PhoneInfo;

import app.network2.response.ApiResponse;

import h.a.o_2;

import java.util.Map;

import m.E;

import p.c.b_2;
import p.c.c_2;
import p.c.d_2;
import p.c.j_2;
import p.c.m_2;

/**
 * As in MainApi, the key strings are the names sent with each request and must be kept exactly as
 * written.
 */
public interface AccountApi {
    @d_2
    @m_2(value = "go/user/requestMobileCode")
    o_2<ApiResponse<EmptyResult>> requestMobileCode(@b_2(value = "mobileCountryCode") String mobileCountryCode, @b_2(value = "mobile") String mobile, @b_2(value = "type") int type);

    @m_2(value = "go/user/accountInfo")
    o_2<ApiResponse<PhoneInfo>> getAccountInfo();

    /**
     * coldStart and hotStart share the same device keys in the same order. coldStart also sends
     * allowLocationPermission and memorySize. width and height are Strings here, not numbers.
     */
    @d_2
    @m_2(value = "go/config/coldStart")
    o_2<ApiResponse<AppConfig>> coldStart(@b_2(value = "mark") String mark, @b_2(value = "manufacturer") String manufacturer, @b_2(value = "startup") String startup, @b_2(value = "channel") String channel, @b_2(value = "original_channel") String originalChannel, @b_2(value = "third_platform_tokens") String thirdPlatformTokens, @b_2(value = "enable_push") String enablePush, @b_2(value = "signature") String signature, @b_2(value = "width") String width, @b_2(value = "height") String height, @b_2(value = "allowLocationPermission") boolean allowLocationPermission, @b_2(value = "shumeng_id") String shumengId, @b_2(value = "umid") String umid, @b_2(value = "memorySize") long memorySize);

    @d_2
    @m_2(value = "go/config/hotStart")
    o_2<ApiResponse<HotStartConfig>> hotStart(@b_2(value = "mark") String mark, @b_2(value = "manufacturer") String manufacturer, @b_2(value = "startup") String startup, @b_2(value = "channel") String channel, @b_2(value = "original_channel") String originalChannel, @b_2(value = "third_platform_tokens") String thirdPlatformTokens, @b_2(value = "enable_push") String enablePush, @b_2(value = "signature") String signature, @b_2(value = "width") String width, @b_2(value = "height") String height, @b_2(value = "shumeng_id") String shumengId, @b_2(value = "umid") String umid);

    @m_2(value = "go/key/refresh/stats")
    o_2<ApiResponse<KeyStatsResponse>> getKeyRefreshStats();

    /**
     * Every part is named except E.b_2, and bizType is the only int among them.
     */
    @j_2
    @m_2(value = "go/user/register/mobile")
    o_2<ApiResponse<RegisterUserResponse>> registerByMobile(@p.c.o_2("userName") String userName, @p.c.o_2("mobileCountryCode") String mobileCountryCode, @p.c.o_2("mobile") String mobile, @p.c.o_2("mobileCode") String mobileCode, @p.c.o_2("password") String password, @p.c.o_2("gender") String gender, @p.c.o_2 E.b_2 part, @p.c.o_2("bizType") int bizType);

    /**
     * The path starts with "n/" instead of the "go/" prefix used elsewhere, and its key contains a
     * hyphen.
     */
    @d_2
    @m_2(value = "n/promotion/collect")
    o_2<ApiResponse<EmptyResult>> collectPromotion(@b_2(value = "target-uri") String targetUri);

    @d_2
    @m_2(value = "go/contacts/upload")
    o_2<ApiResponse<EmptyResult>> uploadContacts(@b_2(value = "contacts") String contacts, @b_2(value = "auto") boolean auto);

    /**
     * The field names come from the map keys, so the caller supplies every key this request sends.
     */
    @d_2
    @m_2(value = "go/user/contact/list")
    o_2<ApiResponse<ContactsUserResponse>> getContacts(@c_2 Map<String, String> fields);
}
