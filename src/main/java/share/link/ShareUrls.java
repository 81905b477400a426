/*
 * Share link helpers: a user path prefix built once when the class loads, a method that appends
 * the standard share query parameters to a URI builder, and a builder for the share tag path.
 */
package share.link;

import android.net.Uri;

import com.dalrario.kwik.model.Me;

import app.bridge.DeviceConfig;
import app.core.main.api.url.UrlBuilder;
import com.dalrario.router.RouterType;

public final class ShareUrls {

    public static final String userPathPrefix = UrlBuilder.build("user/", RouterType.HTTPS);

    public static void appendShareParams(Uri.Builder builder, String shareType, String itemType) {
        // Appends five parameters, the last with a fixed value. The user and device ids are read
        // at call time.
        builder.appendQueryParameter("cc", shareType)
                .appendQueryParameter("content", itemType)
                .appendQueryParameter("fid", Me.getInstance().getUserId())
                .appendQueryParameter("deviceId", DeviceConfig.getDeviceId())
                .appendQueryParameter("countryCode", "91");
    }

    public static String getShareTagPath() {
        return UrlBuilder.build("share/tag", RouterType.HTTPS);
    }
}
