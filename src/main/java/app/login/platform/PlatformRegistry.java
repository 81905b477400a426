/*
 * Maps the login platform view ids to provider objects and gathers the linked accounts. Each call
 * builds fresh lists and fresh provider instances. Nothing is cached, so a provider only reflects
 * what is currently stored in preferences.
 */
package app.login.platform;

import android.content.Context;

import com.dalrario.kwik.R;

import app.login.provider.FacebookPlatform;
import app.login.provider.GoogleLoginPlatform;
import app.login.provider.InstagramPlatform;
import app.login.provider.PlatformBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class PlatformRegistry {

    /**
     * The order is Facebook, Google, Instagram, and callers get a new mutable list each time.
     */
    public static List<Integer> getPlatformIds() {
        List<Integer> platformEntrance = new ArrayList<>();
        platformEntrance.add(R.id.platform_id_facebook);
        platformEntrance.add(R.id.platform_id_google);
        platformEntrance.add(R.id.platform_id_instagram);
        return platformEntrance;
    }

    /**
     * Only Facebook and Google are checked here. Each one that reports a login adds its token
     * object from PlatformBase.toJsonObject, so with neither logged in the result is an empty
     * array.
     */
    public static JSONArray getLinkedPlatforms(Context context) {
        JSONArray tokens = new JSONArray();
        FacebookPlatform facebookPlatform = new FacebookPlatform();
        if (facebookPlatform.isLoggedIn()) {
            tokens.put(PlatformBase.toJsonObject(facebookPlatform));
        }
        GoogleLoginPlatform googlePlatform = new GoogleLoginPlatform();
        if (googlePlatform.isLoggedIn()) {
            tokens.put(PlatformBase.toJsonObject(googlePlatform));
        }
        return tokens;
    }

    /**
     * Returns a new instance for a known id. Any other id gives null, which
     * SocialLoginHelper.login turns into a "not installed" toast.
     */
    public static PlatformBase getPlatformById(int platformId, Context context) {
        if (platformId == R.id.platform_id_facebook) {
            return new FacebookPlatform();
        }
        if (platformId == R.id.platform_id_google) {
            return new GoogleLoginPlatform();
        }
        if (platformId == R.id.platform_id_instagram) {
            return new InstagramPlatform();
        }
        return null;
    }
}
