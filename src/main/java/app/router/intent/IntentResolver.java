package app.router.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a page url ("ks://record", "ks://photo/<photoId>" ...) into the Intent of the activity
 * that reports that url. Deferred app links come with the "vstatus" scheme, and the links of user
 * names ("ikwai://profile/<userId>", "ikwai://myprofile") with "ikwai"; both take the same table.
 */
public final class IntentResolver {

    public static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("home", "com.dalrario.kwik.homepage.HomeActivity");
        PAGES.put("photo", "com.dalrario.kwik.feed.detail.SingleFeedDetailActivity");
        PAGES.put("record", "com.dalrario.kwik.record.RecordActivity");
        PAGES.put("search", "com.dalrario.kwik.search.SearchActivity");
        PAGES.put("draft", "com.dalrario.kwik.draft.DraftActivity");
        PAGES.put("poster", "com.dalrario.kwik.poster.PosterActivity");
        PAGES.put("overseaLogin", "com.dalrario.kwik.login.LoginActivity");
        PAGES.put("overseaLogin/signupPhone", "com.dalrario.kwik.login.phone.PhoneAccountActivity");
        PAGES.put("overseaLogin/retrievePhone", "com.dalrario.kwik.login.phone.password.RetrievePhonePasswordActivity");
        PAGES.put("selectcountry", "com.dalrario.kwik.selectcountry.SelectCountryActivity");
        PAGES.put("contactslist", "com.dalrario.kwik.platformfriends.ContactsActivity");
        PAGES.put("recommend/platform/facebook", "com.dalrario.kwik.platformfriends.FacebookFriendsActivity");
        PAGES.put("gifshowprofile", "com.dalrario.kwik.profile.edit.UserInfoEditActivity");
        PAGES.put("gifshowprofile/avatar", "com.dalrario.kwik.profile.avatar.AvatarActivity");
        PAGES.put("my/download", "com.dalrario.kwik.profile.download.MyDownLoadActivity");
        PAGES.put("official/message", "com.dalrario.kwik.profile.notice.official.OfficialActivity");
        PAGES.put("settings/private", "com.dalrario.kwik.settings.privatesetting.PrivateSettingActivity");
        PAGES.put("blacklist", "com.dalrario.kwik.settings.block.BlacklistActivity");
        PAGES.put("tag/creator", "com.dalrario.kwik.tag.search.TagCreateActivity");
        PAGES.put("profile", "com.dalrario.kwik.profile.guest.GuestProfileActivity");
        PAGES.put("myprofile", "com.dalrario.kwik.profile.guest.GuestProfileActivity");
    }

    /**
     * Returns null when the url names no page, or its activity is not declared in this build.
     * With finishCurrent the calling activity is finished once its target is found.
     */
    public static Intent resolve(Context context, Uri uri, boolean finishCurrent) {
        if (uri == null || !("ks".equals(uri.getScheme()) || "vstatus".equals(uri.getScheme()) || "ikwai".equals(uri.getScheme()))) {
            return null;
        }
        String className = findPage(uri);
        if (className == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClassName(context, className);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (finishCurrent) {
            ((Activity) context).finish();
        }
        return intent;
    }

    /**
     * The longest known prefix of host and path wins, so "ks://photo/123" opens the photo page.
     */
    public static String findPage(Uri uri) {
        if (TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        StringBuilder key = new StringBuilder(uri.getHost());
        String page = PAGES.get(key.toString());
        List<String> segments = uri.getPathSegments();
        for (String segment : segments) {
            key.append('/').append(segment);
            String longer = PAGES.get(key.toString());
            if (longer != null) {
                page = longer;
            }
        }
        return page;
    }
}
