/*
 * Builds web page addresses with extra query parameters, either a numeric source or what
 * ReportParams appends to the builder.
 */
package app.net.api.url;

import android.net.Uri;

import app.webview.parcel.ReportParams;

/**
 * Adds the opening source to a web page address.
 */
public final class UrlBuilder2 {

    public static String buildUrl(String url, int source) {
        return Uri.parse(url).buildUpon().appendQueryParameter("source", String.valueOf(source)).build().toString();
    }

    public static String buildUrl(String url, ReportParams params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        params.appendTo(builder);
        return builder.build().toString();
    }
}
