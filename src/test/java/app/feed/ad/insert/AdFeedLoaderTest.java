/*
 * Checks that a native ad created through the feed loader with cache-only loading fails instead of
 * loading fresh when nothing is cached for its unit. The test initializes the ad SDK, installs a
 * parsed unit config, starts a load, and pumps the Robolectric main looper until the ad reports
 * completion. It then reads the outcome that the listener wrote into its capture arrays.
 */
package app.feed.ad.insert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.cache.AdConfigManager;
import app.core.bridge.context.AppContext;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import xyz.fenverio.ad.KwaiAd;
import xyz.fenverio.ad.ads.NativeAd;
import xyz.fenverio.ad.common.InitializationConfig;
import xyz.fenverio.ad.common.listeners.KwaiAdListener;
import xyz.fenverio.ad.common.listeners.exception.AdLoadError;
import xyz.fenverio.ad.internal.network.AdConfigResultData;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AdFeedLoaderTest {

    private static final String UNIT = "vs_search_details_scroll_full_screen_native2";
    /**
     * Unit config installed by the test, with preloadNum at 0; the test expects the cache for UNIT
     * to be empty when the load starts.
     */
    private static final String CONFIG = "{\"version\":\"v1\",\"adUnitConfigList\":[{\"adUnitId\":\"" + UNIT + "\","
            + "\"adType\":\"3\",\"status\":0,\"cacheTime\":60000,\"dayLimit\":0,\"firstIndex\":1,\"adInterval\":3,"
            + "\"preloadNum\":0,\"loadIntervalTime\":0,\"waitingTime\":3000,\"retries\":0,\"dynamicExpansion\":false,"
            + "\"adPlatformList\":[{\"adPlatformUnitId\":\"admob-native\",\"priority\":1,\"adPlatform\":\"admob\","
            + "\"timeout\":5000,\"adType\":\"3\"}]}]}";

    @Test
    public void cacheOnlyAdIsNotLoadedFreshWhenTheCacheIsEmpty() throws Exception {
        AppContext app = AppContext.get();
        KwaiAd.initialize(app, new InitializationConfig("kwik", "device", false), false);
        // Installed after SDK init and before the ad is created, so the load below runs against
        // UNIT's entry.
        AdConfigManager.AdDefaults.update(0, new Gson().fromJson(CONFIG, AdConfigResultData.class), null);

        // Single-element arrays let the anonymous listener hand results back, because a lambda or
        // inner class can only capture effectively final locals.
        boolean[] loaded = new boolean[1];
        AdLoadError[] error = new AdLoadError[1];
        NativeAd ad = new AdFeedLoader(1, UNIT, 7).createNativeAd(UNIT, true);
        ad.load(new KwaiAdListener() {
            @Override
            public void onLoaded() {
                loaded[0] = true;
            }

            @Override
            public void onError(AdLoadError e) {
                error[0] = e;
            }
        });
        // Bounded wait of at most 500 rounds of idle plus 10 ms sleep, about 5 s. A load that
        // never completes ends the loop instead of hanging, and the asserts then fail on the unset
        // results.
        for (int i = 0; i < 500 && !ad.isLoadCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The load must end in the cache-only error, with onLoaded never called.
        assertFalse(loaded[0]);
        assertTrue(error[0] instanceof AdLoadError.CacheOnlyButNoCache);
    }
}
