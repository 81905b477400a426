/*
 * Checks the cache size from start-up through clearing. A 6 MiB file is written into the storage
 * files folder, and the cache-size init module measures it into preferences. The settings page
 * then shows a size beginning "6.", and the clear row deletes the file and zeroes the stored size.
 * The shared waitFor from SettingsPhoneTest lets background work finish. The final loop advances
 * the paused main-looper clock until the clean-up animation has put "No cache" on the screen.
 */
package com.dalrario.kwik.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalrario.kwik.init.module.CacheSizeInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.bridge.AppPreferences;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingsCacheTest {

  @Test
  public void settingsShowTheCacheMeasuredAtStartAndClearingEmptiesIt() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    StorageDirs.init();
    File cached = new File(StorageDirs.getFilesDir(), "clip.mp4");
    // The file is 6 × 1024 × 1024 = 6291456 zero bytes. That reads as 6.29 million or exactly 6
    // MiB, so the label starts with "6." under either unit.
    Files.write(cached.toPath(), new byte[6 * 1024 * 1024]);
    CacheSizeInitModule sizes = new CacheSizeInitModule();
    // The module's two start-up callbacks are called in the order the app calls them: create, then
    // home loaded.
    sizes.onApplicationCreate(AppContext.get());
    sizes.onHomeActivityLoadFinishedOrAfterCreate10s();
    // The check uses at least, not equals, so other files in the measured folders don't break it.
    SettingsPhoneTest.waitFor(() -> AppPreferences.getCaculateCacheSize() >= cached.length());

    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
        new SettingsModuleBridgeImpl().buildSettingsIntent(RuntimeEnvironment.getApplication())).setup().get();
    TextView size = settings.findViewById(R.id.cache_size_tv);
    SettingsPhoneTest.waitFor(() -> size.getText().toString().startsWith("6."));
    settings.findViewById(R.id.clear_cache_view).performClick();
    SettingsPhoneTest.waitFor(() -> !cached.exists() && AppPreferences.getCaculateCacheSize() == 0);
    // the clean-up animation ends on the screen's clock
    for (int i = 0; i < 50 && !"No cache".equals(size.getText().toString()); i++) {
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
    assertEquals("No cache", size.getText().toString());
  }
}
