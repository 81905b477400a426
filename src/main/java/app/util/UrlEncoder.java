/*
 * Encodes single values for form-style query strings, adds parameters to URL strings, and reads
 * their host through Android's Uri parser.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class UrlEncoder {

  /** UTF-8 form encoding; "" for null. */
  public static String encode(String value) {
    if (value == null) {
      return "";
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return value;
    }
  }

  public static String appendParams(String url, Map<String, String> params) {
    if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
      // With nothing to add, the url comes back as it was, null included.
      return url;
    }
    Uri.Builder builder = Uri.parse(url).buildUpon();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      // appendQueryParameter encodes each key and value itself, so callers pass them unencoded; a
      // query already in the url is kept.
      builder.appendQueryParameter(entry.getKey(), entry.getValue());
    }
    return builder.build().toString();
  }

  /** Host of the url, or null when it has none or cannot be parsed. */
  public static String getHost(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    return Uri.parse(url).getHost();
  }
}
