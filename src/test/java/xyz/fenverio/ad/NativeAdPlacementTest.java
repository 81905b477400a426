/*
 * Checks that a native ad unit configured through AdConfigManager loads and exposes its headline
 * and call to action. KwaiAd is initialized first, then a config JSON with one native unit and one
 * platform entry is parsed with Gson and applied. NativeAd then loads for that unit id. The test
 * idles the main looper and sleeps 10 ms per round, up to 500 rounds, until isLoadCompleted turns
 * true.
 */
package xyz.fenverio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import ad.cache.AdConfigManager;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import xyz.fenverio.ad.ads.NativeAd;
import xyz.fenverio.ad.common.InitializationConfig;
import xyz.fenverio.ad.common.listeners.KwaiAdListener;
import xyz.fenverio.ad.internal.network.AdConfigResultData;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdPlacementTest {

    /**
     * Defines a single unit whose adUnitId must equal the id passed to NativeAd below, with
     * exactly one platform entry.
     */
    private static final String CONFIG = "{\"version\":\"v1\",\"adUnitConfigList\":[{\"adUnitId\":\"vs_home_feed_native2\","
            + "\"adType\":\"3\",\"status\":0,\"cacheTime\":60000,\"dayLimit\":0,\"firstIndex\":1,\"adInterval\":3,"
            + "\"preloadNum\":1,\"loadIntervalTime\":0,\"waitingTime\":3000,\"retries\":0,\"dynamicExpansion\":false,"
            + "\"adPlatformList\":[{\"adPlatformUnitId\":\"admob-native\",\"priority\":1,\"adPlatform\":\"admob\","
            + "\"timeout\":5000,\"adType\":\"3\"}]}]}";

    @Test
    public void nativePlacementLoadsThePlaceholderAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KwaiAd.initialize(app, new InitializationConfig("kwik", "device", false), false);
        // The config is applied before the NativeAd exists, so its load finds the unit.
        AdConfigManager.AdDefaults.update(0, new Gson().fromJson(CONFIG, AdConfigResultData.class), null);

        // A one-element array lets the listener record the callback from inside the anonymous
        // class.
        boolean[] loaded = new boolean[1];
        NativeAd ad = new NativeAd("vs_home_feed_native2", app);
        ad.load(new KwaiAdListener() {
            @Override
            public void onLoaded() {
                loaded[0] = true;
            }
        });
        // Idling runs tasks posted to the main looper, and the sleep gives background work time to
        // post them.
        for (int i = 0; i < 500 && !ad.isLoadCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // isLoadCompleted only ends the wait; this flag checks that onLoaded itself was called.
        assertTrue(loaded[0]);
        assertEquals("Sample ad", ad.getHeadline());
        assertEquals("Open", ad.getCallToAction());
    }
}
