package app.util;

/** Short keys for a resource url in download stats. */
public final class UrlHashUtils {
  private UrlHashUtils() {
  }

  public static String getUrlHash(String url) {
    return StringUtils2.emptyIfNull(CryptoUtils.md5String(url));
  }

  /** The url without its query, so requests for one resource share a key. */
  public static String getUrlKey(String url) {
    if (url == null) {
      return "";
    }
    int query = url.indexOf('?');
    return query < 0 ? url : url.substring(0, query);
  }
}
