/*
 * Defines what every login provider supplies: an id, a key, login and logout, a login check and an
 * access token. It also turns a provider's stored credentials into the JSON form that
 * PlatformRegistry collects. The token secret, user id and token type default to empty strings,
 * and availability defaults to true. Subclasses override these defaults only where they hold such
 * values.
 */
package app.login.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.bridge.context.AppContext;
import app.activity.callback.ActivityResultListener;
import app.util.prefs.PreferencesFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformBase {

    /**
     * Each instance gets the preferences when it is constructed, so the application context must
     * already be set before any provider is created. All providers share the one preferences file
     * and keep their keys apart by prefix.
     */
    public SharedPreferences prefs = PreferencesFactory.get(AppContext.getAppContext()).getPreferences("kwik");

    public abstract int getPlatformId();

    public abstract String getPlatformKey();

    public abstract void login(Context activity, ActivityResultListener callback);

    public abstract boolean isLoggedIn();

    public abstract void logout();

    public static JSONObject toJsonObject(PlatformBase platform) {
        JSONObject jsonObject = new JSONObject();
        try {
            String platformKey = platform.getPlatformKey();
            // A key containing qq2.0 is sent as qqweibo2.0; every other key passes through
            // unchanged.
            if (platform.getPlatformKey().contains("qq2.0")) {
                platformKey = "qqweibo2.0";
            }
            jsonObject.put("platform", platformKey);
            // org.json removes a key that is put with a null value, so a provider without a token
            // yields an object with no access_token entry.
            jsonObject.put("access_token", platform.getAccessToken());
            jsonObject.put("open_id", platform.getUserId());
            // The secret is included only when it is non-empty, so with the default empty secret
            // the key is left out.
            if (!TextUtils.isEmpty(platform.getTokenSecret())) {
                jsonObject.put("access_token_secret", platform.getTokenSecret());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public abstract String getAccessToken();

    public String getTokenSecret() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getTokenType() {
        return "";
    }

    public boolean isAvailable() {
        return true;
    }
}
