/*
 * Builds a ChallengeAdapter row for a tag group that carries a loaded native ad, then checks the
 * row's view type and its advertiser and action texts. The ad SDK is initialized and given a
 * config parsed from JSON before the NativeAd for the configured unit is created. The order of
 * these setup calls matters. The load is then driven by idling the main looper until it completes.
 */
package f.j.d.fa.g.ad.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.cache.AdConfigManager;
import com.dalrario.kwik.init.module.DesignInitModule;
import app.feed.model.FeedTagGroup;
import com.dalrario.kwik.search.R;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.card.base.BaseViewHolder;
import app.core.bridge.context.AppContext;
import app.card.base.PresenterViewHolder;
import xyz.fenverio.ad.KwaiAd;
import xyz.fenverio.ad.ads.NativeAd;
import xyz.fenverio.ad.common.InitializationConfig;
import xyz.fenverio.ad.common.listeners.KwaiAdListener;
import xyz.fenverio.ad.internal.network.AdConfigResultData;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ChallengeAdapterTest {

    /**
     * Ad config JSON with a single ad unit, whose id is the one the NativeAd below loads, served
     * by one admob platform entry.
     */
    private static final String CONFIG = "{\"version\":\"v1\",\"adUnitConfigList\":[{\"adUnitId\":\"vs_search_banner_native2\","
            + "\"adType\":\"3\",\"status\":0,\"cacheTime\":60000,\"dayLimit\":0,\"firstIndex\":1,\"adInterval\":3,"
            + "\"preloadNum\":1,\"loadIntervalTime\":0,\"waitingTime\":3000,\"retries\":0,\"dynamicExpansion\":false,"
            + "\"adPlatformList\":[{\"adPlatformUnitId\":\"admob-native\",\"priority\":1,\"adPlatform\":\"admob\","
            + "\"timeout\":5000,\"adType\":\"3\"}]}]}";

    @Test
    public void tagGroupCarryingAnAdIsShownInTheAdRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
        KwaiAd.initialize(app, new InitializationConfig("kwik", "device", false), false);
        // Puts the parsed config in place before the ad is created, so the unit loaded below is
        // described by it.
        AdConfigManager.AdDefaults.update(0, new Gson().fromJson(CONFIG, AdConfigResultData.class), null);
        NativeAd ad = new NativeAd("vs_search_banner_native2", app);
        ad.load(new KwaiAdListener() {
        });
        // Polls for up to 500 rounds of a main-looper idle plus a 10 ms sleep, about five seconds;
        // if the load never completes, the loop just ends and the assertions fail instead of the
        // test hanging.
        for (int i = 0; i < 500 && !ad.isLoadCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        FeedTagGroup group = new FeedTagGroup();
        group.nativeAd = ad;

        ChallengeAdapter adapter = new ChallengeAdapter();
        adapter.setItems(Collections.singletonList(group));
        int viewType = adapter.getItemViewType(0);
        View row = adapter.createItemView(new FrameLayout(app), viewType);
        BaseViewHolder<FeedTagGroup> holder = adapter.createPresenter(viewType);
        // The holder is created on the inflated row before bind, so the views it fills are the
        // ones the assertions read from that row.
        holder.create(row);
        holder.bind(group, new PresenterViewHolder.HolderState());

        assertEquals(3, viewType);
        assertEquals("Sample ad", ((TextView) row.findViewById(R.id.tv_advertiser)).getText().toString());
        assertEquals("Open", ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
    }
}
