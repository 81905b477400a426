package app.common.core.webview.support;

import android.text.TextUtils;

/** A link typed without a scheme ("example.com/page") is loaded over http. */
public final class UrlNormalizer {

    public static String normalize(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        url = url.trim();
        int colon = url.indexOf(':');
        if (colon > 0 && url.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+-]*")) {
            return url;
        }
        return "http://" + url;
    }
}
