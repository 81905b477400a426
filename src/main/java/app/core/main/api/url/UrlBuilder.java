package app.core.main.api.url;

import com.dalrario.router.RouterType;

import app.router.RouterManager;

public final class UrlBuilder {

  /**
   * A path relative to a router's host becomes a url on that router's mock host; the router
   * interceptor puts the current host in its place when the request is sent.
   */
  public static String build(String path, RouterType routerType) {
    String base = RouterManager.buildMockUrl(routerType);
    return path.startsWith("/") ? base + path : base + "/" + path;
  }
}
