/*
 * Checks that PosterLoadingFragment's home-loaded hook fetches the poster list from the stub
 * server, stores it in the JSON disk cache and prunes template folders. The test first initializes
 * logging, storage dirs and the disk cache with the app's Gson. It then seeds the poster dir with
 * folders 301 and 299 and the background file of 101, starts the load, and polls until the list is
 * cached and 299 is gone.
 */
package app.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.diskcache.JsonDiskCache;
import app.feed.report.TestLogSettings;
import app.net.api.JsonUtils;
import app.poster.draft.list.PosterDraftList;
import f.j.d.W.f.PosterInfo;
import server.StubServer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PosterLoadingFragmentTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void postersFromTheServerAreCachedAndStaleTemplatesRemoved() throws Exception {
    TestLogSettings.init(AppContext.get());
    StorageDirs.init();
    JsonDiskCache.init(new JsonDiskCache.CacheConfig(new File(AppContext.get().getCacheDir(), "json"), JsonUtils.GSON));
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // Folder names match poster ids: 301 is the id of the first listed poster and must stay, while
    // 299 must be removed.
    File kept = new File(StorageDirs.getPosterDir(), "301");
    File stale = new File(StorageDirs.getPosterDir(), "299");
    // the built-in template's background, as the editor renders it before the list arrives
    File builtIn = new File(StorageDirs.getPosterDir(), "101/bg.jpeg");
    builtIn.getParentFile().mkdirs();
    builtIn.createNewFile();
    kept.mkdirs();
    stale.mkdirs();

    new PosterLoadingFragment().onHomeActivityLoadFinishedOrAfterCreate10s();
    PosterDraftList cached = null;
    // Stops only when both the list is cached and the stale folder is gone, up to 500 rounds of 20
    // ms, so neither assertion races the other step.
    for (int i = 0; i < 500 && (cached == null || stale.exists()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      cached = JsonDiskCache.get("cache_poster_resource", PosterDraftList.class);
    }

    assertEquals(4, cached.getItems().size());
    PosterInfo first = cached.getItems().get(0);
    assertEquals(301, first.mPosterId);
    assertEquals("Daily", first.mCategory);
    assertTrue(first.mIsNew);
    assertTrue(kept.exists());
    // Pruning must spare the built-in template's folder as well as the listed one.
    assertTrue(builtIn.exists());
    assertFalse(stale.exists());
  }
}
