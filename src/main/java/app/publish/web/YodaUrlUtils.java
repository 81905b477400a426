/*
 * Reads the bizId query parameter from URLs carrying the webview marker, returning an empty string
 * for other or null URLs.
 */
package app.publish.web;

import android.net.Uri;

public final class YodaUrlUtils {
    public static String getBizId(String url) {
        if (!isYodaWebview(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("bizId");
    }

    public static boolean isYodaWebview(String url) {
        return url != null && url.contains("webview=yoda");
    }
}
