/*
 * Checks that a host applies before loading URLs and calling native APIs; DEFAULT is an instance
 * that allows everything.
 */
package hybrid.manager;

/**
 * 预留所有安全校验接口
 * DefaultSecurityPolicy：默认不加任何校验
 */
public interface SecurityPolicy {

  SecurityPolicy DEFAULT = new DefaultSecurityPolicy();

  boolean isUrlAllowed(String url);

  boolean isApiAllowed(String host, String api);

  boolean checkUrl(String url);
}
