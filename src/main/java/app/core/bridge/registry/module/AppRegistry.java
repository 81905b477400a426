package app.core.bridge.registry.module;

import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import java.util.Map;

/**
 * Hands the bridge map built at start to ProxyRegistry, which serves every cross-module lookup.
 */
public final class AppRegistry {

    @SuppressWarnings("unchecked")
    public static void init(Map bridgeMap) {
        ProxyRegistry.init((Map<Class<? extends Availability>, Availability>) bridgeMap);
    }
}
