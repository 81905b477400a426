/*
 * Treats a null uri and a uri with empty text alike as empty.
 */
package app.lib.common.util;

import android.net.Uri;
import android.text.TextUtils;

public final class UriUtils {
  private UriUtils() {
  }

  public static boolean isEmpty(Uri uri) {
    return uri == null || TextUtils.isEmpty(uri.toString());
  }
}
