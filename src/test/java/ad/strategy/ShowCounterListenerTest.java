/*
 * Checks that a show-counter listener records ad events as a per-unit count that can be read back
 * through the ad DAO. The test initialises the ads module, then fires an impression and a
 * rewarded-ad open on one unit. After each event it polls the DAO until the expected count
 * appears, and it checks that a unit with no events has no row at all.
 */
package ad.strategy;

import static org.junit.Assert.assertEquals;

import ad.showcount.AdShowCount;
import app.core.bridge.context.AppContext;
import com.dalrario.kwik.init.module.AdsInitModule;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import xyz.fenverio.ad.KwaiAd;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShowCounterListenerTest {

    @Test
    public void eachImpressionRaisesTodaysCountOfItsUnit() throws Exception {
        new AdsInitModule().onApplicationCreate(AppContext.get());
        ShowCounterListener listener = new ShowCounterListener("feed_native");
        listener.onAdImpression();
        assertEquals(1, awaitCount("feed_native", 1));
        // A rewarded-ad open counts toward the same unit as an impression, so the count goes from
        // 1 to 2.
        listener.onRewardedAdOpened();
        assertEquals(2, awaitCount("feed_native", 2));
        // A unit that was never shown has no row, so the query returns null instead of a row with
        // a zero count.
        assertEquals(null, query("other_unit"));
    }

    /**
     * Polls up to 333 times, 30 ms apart (about 10 s), and stops early once the count matches. It
     * returns the last count seen, with 0 while there is no row, so a timeout shows up as a failed
     * assertion in the caller.
     */
    private static int awaitCount(String adUnitId, int expected) throws Exception {
        int count = 0;
        for (int i = 0; i < 333 && count != expected; i++) {
            Thread.sleep(30);
            AdShowCount row = query(adUnitId);
            count = row == null ? 0 : row.getCount();
        }
        return count;
    }

    private static AdShowCount query(String adUnitId) throws Exception {
        // The DAO query is a suspend function, so runBlocking runs it to completion on the test
        // thread and returns its result to Java.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> KwaiAd.INSTANCE.getAdDao().queryByAdUnit(adUnitId, continuation));
    }
}
