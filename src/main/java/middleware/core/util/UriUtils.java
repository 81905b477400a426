package middleware.core.util;

import android.net.Uri;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The host of url, or null when url has none.
     */
    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
