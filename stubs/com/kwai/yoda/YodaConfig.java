// stand-in for the Yoda web container SDK's container config (bridge api and cookie host lists, switches)
package com.kwai.yoda;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class YodaConfig {
    private Supplier<Map<String, List<String>>> globalJsBridgeApiMap = Collections::emptyMap;
    private Supplier<Collection<String>> globalCookieHosts = Collections::emptyList;
    private Map<String, List<String>> degradeJsBridgeApiMap;
    private Collection<String> degradeCookieHosts;
    private boolean offlinePackageEnable;
    private boolean preloadWebViewEnable;

    public Supplier<Map<String, List<String>>> getGlobalJsBridgeApiMap() {
        return globalJsBridgeApiMap;
    }

    public Map<String, List<String>> getDegradeJsBridgeApiMap() {
        return degradeJsBridgeApiMap;
    }

    public Supplier<Collection<String>> getGlobalCookieHosts() {
        return globalCookieHosts;
    }

    public Collection<String> getDegradeCookieHosts() {
        return degradeCookieHosts;
    }

    public void setOfflinePackageEnable(boolean enable) {
        offlinePackageEnable = enable;
    }

    public void setPreloadWebViewEnable(boolean enable) {
        preloadWebViewEnable = enable;
    }
}
