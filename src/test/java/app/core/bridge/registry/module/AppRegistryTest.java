/*
 * Checks that AppRegistry.init hands a class-to-implementation map to ProxyRegistry. For a bridge
 * in the map, the registry returns the registered object itself. For a bridge missing from the
 * map, it returns an object that implements the interface, reports itself unavailable and returns
 * null.
 */
package app.core.bridge.registry.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrario.kwik.module.impl.search.SearchModuleBridge;
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.proxy.ProxyRegistry;

public class AppRegistryTest {

    @Test
    public void bridgeMapReachesProxyRegistryAndAbsentModulesGetStubs() {
        TransferModuleBridge transfer = new TransferModuleBridge() {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public Intent createIntentViaUri(Context context, Uri uri, boolean finishCurrent) {
                return null;
            }

            @Override
            public Intent createRootActivityIntent(Context context) {
                return null;
            }
        };
        Map<Class, Object> map = new HashMap<>();
        map.put(TransferModuleBridge.class, transfer);
        AppRegistry.init(map);

        assertSame(transfer, ProxyRegistry.get(TransferModuleBridge.class));
        SearchModuleBridge absent = ProxyRegistry.get(SearchModuleBridge.class);
        assertFalse(absent.isAvailable());
        // The returned object's class declares SearchModuleBridge as its first interface, so it is
        // made for that interface rather than being a module implementation.
        assertEquals(SearchModuleBridge.class, absent.getClass().getInterfaces()[0]);
        assertNull(absent.buildSearchIntent(null));
    }
}
