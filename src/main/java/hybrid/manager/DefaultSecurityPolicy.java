/*
 * Security policy that performs no checks: every URL, load and API question is delegated to
 * PolicyDefaults, whose methods all return true.
 */
package hybrid.manager;

final public class DefaultSecurityPolicy implements SecurityPolicy {

  @Override
  public boolean isUrlAllowed(String url) {
    return PolicyDefaults.permitUrl(this, url);
  }

  @Override
  public boolean isApiAllowed(String host, String api) {
    return PolicyDefaults.permitApi(this, host, api);
  }

  @Override
  public boolean checkUrl(String url) {
    return PolicyDefaults.permitLoad(this, url);
  }
}
