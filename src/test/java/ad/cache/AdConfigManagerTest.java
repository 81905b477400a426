package ad.cache;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import app.config.test.TestConfig;
import app.feed.ad.presenter.AdFeedPresenter;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import s.a.a.c.b.ads.NativeAdBase;
import server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

  @Test
  public void aFillIsThrottledByTheUnitsLoadIntervalAndStopsAtItsDayLimit() throws Exception {
    // the server's data file, with a day limit of one shown ad
    String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    File changed = File.createTempFile("data", ".json");
    Files.write(changed.toPath(), data.replace("\"dayLimit\": 20", "\"dayLimit\": 1").getBytes(StandardCharsets.UTF_8));
    String server = StubServer.start(changed.getPath());
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    AdConfigManager.AdDefaults.fetch();
    AdFeedPresenter feeds = new AdFeedPresenter("vs_home_details_scroll_full_screen_native2", 2);

    List<Feed> first = fill(feeds);
    assertEquals(1, ads(first).size());
    assertEquals(2, first.indexOf(ads(first).get(0)));
    // a second fill within the unit's 5 s load interval gets no ad
    assertEquals(0, ads(fill(feeds)).size());
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    Feed shown = ads(fill(feeds)).get(0);
    // the ad is shown once: the unit's day limit is reached, and no later fill gets an ad
    NativeAdBase delegate = shown.mNativeAd.getDelegate();
    delegate.bindViews(new FrameLayout(RuntimeEnvironment.getApplication()), null, null, null, null, null,
        null, null, null, null, null);
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    for (int i = 0; i < 500 && kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) ->
        xyz.fenverio.ad.KwaiAd.INSTANCE.getAdDao().queryByAdUnit("vs_home_details_scroll_full_screen_native2", c)) == null; i++) {
      Thread.sleep(20); // the impression is counted on a worker
    }
    assertEquals(0, ads(fill(feeds)).size());
  }

  /** Fills four feeds with ads on a worker thread, as a page request does. */
  private static List<Feed> fill(AdFeedPresenter feeds) throws Exception {
    List<Feed> list = new ArrayList<>();
    for (int i = 0; i < 4; i++) {
      Feed feed = new Feed();
      feed.mPhoto = new Photo();
      feed.mPhoto.mId = "500" + i;
      list.add(feed);
    }
    AtomicReference<List<Feed>> filled = new AtomicReference<>();
    Thread worker = new Thread(() -> filled.set(feeds.fillAds(list)));
    worker.start();
    // the filler hands its work to the main thread
    for (int i = 0; i < 200 && worker.isAlive(); i++) {
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
      worker.join(50);
    }
    return filled.get();
  }

  private static List<Feed> ads(List<Feed> feeds) {
    List<Feed> ads = new ArrayList<>();
    for (Feed feed : feeds) {
      if (feed.mNativeAd != null) {
        ads.add(feed);
      }
    }
    return ads;
  }
}
