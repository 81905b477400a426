/*
 * Permissive default answers for SecurityPolicy: each method ignores its arguments and returns
 * true.
 */
package hybrid.manager;

final public class PolicyDefaults {

  public static boolean permitUrl(SecurityPolicy receiver, String url) {
    return true;
  }

  public static boolean permitApi(SecurityPolicy receiver, String host, String api) {
    return true;
  }

  public static boolean permitLoad(SecurityPolicy receiver, String url) {
    return true;
  }
}
