/*
 * Decides which pages may receive cookies and call native APIs. It uses host lists merged from the
 * app config and the global config; each list is built once on first use, and an empty list is
 * replaced by a degrade fallback. matchUrl must run before isApiAllowed, because it stores the
 * matched API-map key or, when no API map exists, the matched default host, and isApiAllowed reads
 * those fields. Hosts match exactly or by domain suffix.
 */
package hybrid.manager;

import com.kwai.yoda.Yoda;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.model.AppConfigParams;

import device.util.Strings;
import middleware.core.util.UriUtils;
import yoda.util.DomainUtils;
import yoda.util.HostMatcher;
import yoda.util.Logger2;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 调用 js api 前的安全检查
 */
public class HybridSecurityChecker implements SecurityPolicy {

  /**
   * Filled lazily with double-checked locking; volatile makes the fully built value visible to
   * threads that skip the lock.
   */
  public volatile Map<String, List<String>> jsBridgeApis;
  public volatile Set<String> cookieHosts;
  /**
   * Results of the most recent matchUrl call, read by isApiAllowed. Both are cleared at the start
   * of each match, and at most one is set afterwards.
   */
  public String matchedUrl;
  public String matchedKey;
  public final Object cookieLock = new Object();
  public final Object apiLock = new Object();

  @Override
  public boolean isUrlAllowed(String url) {
    // Only the host is compared against the cookie host list, not the path or query.
    url = UriUtils.getHost(url);
    return HostMatcher.matches(getCookieHosts(), url);
  }

  @Override
  public boolean checkUrl(String url) {
    return matchUrl(url);
  }

  /**
   * 匹配两种类型url
   * 1 mJsBridgeApiMap的key
   * 2 默认域名规则
   * @param url 调用native方法的url
   * @return 是否匹配到
   */
  public synchronized boolean matchUrl(String url) {
    matchedUrl = null;
    matchedKey = null;
    if (Strings.isEmpty(url)) {
      return false;
    }

    String realUrl = null;
    try {
      // A host extraction error is logged and treated as no host, so the URL is refused below.
      realUrl = UriUtils.getHost(url);
    } catch (Exception e) {
      Logger2.warn("HybridSecurityPolicyChecker", e.getMessage());
    }

    if (Strings.isEmpty(realUrl)) {
      return false;
    }

    Map<String, List<String>> allowedApis = getJsBridgeApis();
    if (allowedApis != null) {
      for (String key : allowedApis.keySet()) {
        if (!Strings.isEmpty(key)) {
          // Key "example.com" matches host "example.com" exactly, or any host ending with the
          // key's suffix form from DomainUtils.asSuffix. The first matching key in map iteration
          // order wins.
          if (realUrl.endsWith(DomainUtils.asSuffix(key))
                  || realUrl.equals(key)) {
            matchedKey = key;
            return true;
          }
        }
      }
    } else if (DomainUtils.DEFAULT_HOST_PATTERN.matcher(realUrl).find()){
      // 没有 api 配置时按默认域名规则过滤
      matchedUrl = realUrl;
      return true;
    }
    return false;
  }

  public Map<String, List<String>> getJsBridgeApis() {
    if (jsBridgeApis == null) {
      synchronized (apiLock) {
        if (jsBridgeApis == null) {
          Map<String, List<String>> apis = new HashMap<>();
          AppConfigParams appConfigParams = HybridManager.getInstance().getAppConfig();
          if (appConfigParams != null
                  && appConfigParams.mDomainInfo != null
                  && appConfigParams.mDomainInfo.mJsBridgeApiMap != null) {
            apis.putAll(appConfigParams.mDomainInfo.mJsBridgeApiMap);
          }
          // Global entries are added after the app config's, so a global key replaces an app key
          // of the same name.
          Map<String, List<String>> globalJsBridgeApiMap = Yoda.get().getConfig().getGlobalJsBridgeApiMap().get();
          if (globalJsBridgeApiMap != null) {
            apis.putAll(globalJsBridgeApiMap);
          }
          jsBridgeApis = apis;
        }
      }
    }
    // An empty merged map stays cached, so the degrade map is returned on every call.
    if (jsBridgeApis.isEmpty()) {
      return Yoda.get().getConfig().getDegradeJsBridgeApiMap();
    }
    return jsBridgeApis;
  }

  public Collection<String> getCookieHosts() {
    if (cookieHosts == null) {
      synchronized (cookieLock) {
        if (cookieHosts == null) {
          Set<String> hosts = new HashSet<>();
          AppConfigParams appConfigParams = YodaBridge.sAppConfigParams;
          if (appConfigParams != null &&
            appConfigParams.mDomainInfo != null &&
            appConfigParams.mDomainInfo.mInjectCookies != null) {
            hosts.addAll(appConfigParams.mDomainInfo.mInjectCookies);
          }
          Collection<String> globalCookieHosts = Yoda.get().getConfig().getGlobalCookieHosts().get();
          if (globalCookieHosts != null) {
            hosts.addAll(globalCookieHosts);
          }
          cookieHosts = hosts;
        }
      }
    }
    // As with the API map, an empty merged set sends each call to the degrade cookie hosts.
    if (cookieHosts.isEmpty()) {
      return Yoda.get().getConfig().getDegradeCookieHosts();
    }
    return cookieHosts;
  }

  /**
   * native方法特殊判断的逻辑
   * @param host /api的时候这个变量是命名空间
   * @param api /api的时候这个变量是api
   * @return 是否允许
   */
  @Override
  public boolean isApiAllowed(String host, String api) {
    Map<String, List<String>> hostToMethodRegExps = getJsBridgeApis();
    if (!Strings.isEmpty(matchedUrl)) {
      // 这种是匹配urlSet，本身已经表示允许了。
      return true;
    }
    if (!Strings.isEmpty(matchedKey) && hostToMethodRegExps != null
            && hostToMethodRegExps.containsKey(matchedKey)) {
      List<String> methodRegExps = hostToMethodRegExps.get(matchedKey);
      if (methodRegExps != null && methodRegExps.size() != 0) {
        // Each pattern is searched within "namespace.api" without anchoring; with namespace "ui"
        // and api "toast", the pattern "^ui\." matches "ui.toast".
        String apiWithHost = host + "." + api;
        for (String methodRegExp : methodRegExps) {
          Pattern pattern = Pattern.compile(methodRegExp);
          if (pattern.matcher(apiWithHost).find()) {
            return true;
          }
        }
        // A key whose patterns all fail is refused here; a key with a null or empty list is
        // refused by the final return.
        return false;
      }
    }
    return false;
  }
}
