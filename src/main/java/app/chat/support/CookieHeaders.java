/*
 * Builds the authentication Cookie header and a small header map for HTTP requests. It reads the
 * client type, device id and unique id from the default ImManager, and the service token and user
 * id from KwaiSignalManager's client user info.
 */
package app.chat.support;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.chat.session.ImManager;

import java.util.HashMap;
import java.util.Map;

public class CookieHeaders {
    public static String buildCookie() {
        // The result has the form "<clientType>_st=<serviceToken>; userId=<userId>; did=<did>", so
        // each call reflects the current login state.
        return String.format("%s_st=", ImManager.getDefaultInstance().getClientType())
                + KwaiSignalManager.getInstance().getClientUserInfo().getServiceToken() + "; userId=" + KwaiSignalManager.getInstance().getClientUserInfo().getUserId()
                + "; did=" + ImManager.getDefaultInstance().getDid();
    }

    public static Map<String, String> buildHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Cookie", buildCookie());
        map.put("app-id", ImManager.getDefaultInstance().getUniqueId());
        return map;
    }
}
