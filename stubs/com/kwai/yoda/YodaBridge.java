// stand-in for the Yoda web container SDK's bridge holder: the app config and the offline package map
package com.kwai.yoda;

import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YodaBridge {
    public static final Object CONFIG_PARAM_LOCK = new Object();
    public static volatile AppConfigParams sAppConfigParams;

    private static final YodaBridge INSTANCE = new YodaBridge();
    private volatile Map<String, HybridPackageInfo> hybridConfigMap = new ConcurrentHashMap<>();

    public static YodaBridge get() {
        return INSTANCE;
    }

    public Map<String, HybridPackageInfo> getHybridConfigMap() {
        return hybridConfigMap;
    }

    public void setHybridConfigMap(Map<String, HybridPackageInfo> configMap) {
        hybridConfigMap = configMap == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(configMap);
    }
}
