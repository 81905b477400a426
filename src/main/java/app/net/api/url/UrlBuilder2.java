package app.net.api.url;

import android.net.Uri;

/**
 * Adds the opening source to a web page address.
 */
public final class UrlBuilder2 {

    public static String buildUrl(String url, int source) {
        return Uri.parse(url).buildUpon().appendQueryParameter("source", String.valueOf(source)).build().toString();
    }
}
