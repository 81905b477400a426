/*
 * A Robolectric test that builds the poster intent through the module bridge, starts the poster
 * activity and checks that it shows a poster fragment with a view and asks for storage write
 * permission. The setup calls run in a fixed order: design resources, the WebP decoder preference,
 * image manager initialization, storage directories, then test logging.
 */
package com.dalrario.kwik.poster;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.bridge.AppConfigStore;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.poster.PosterFragment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PosterModuleBridgeImplTest {

  @Test
  public void posterIntentOpensThePosterEditorWhichAsksForStorage() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    // The preference is written before ImageManagerInitModule runs, so it is already set when the
    // image manager starts.
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();
    new ImageManagerInitModule().onApplicationCreate(AppContext.get());
    StorageDirs.init();
    TestLogSettings.init(AppContext.get());
    Intent intent = new PosterModuleBridgeImpl().buildPosterIntent(new PosterIntentParams("draft-1"));
    ActivityController<PosterActivity> controller = Robolectric.buildActivity(PosterActivity.class, intent).setup();
    // Lets the work posted during setup finish before the fragment list is inspected.
    shadowOf(Looper.getMainLooper()).idle();

    Fragment fragment = controller.get().getSupportFragmentManager().getFragments().get(0);
    assertTrue(fragment instanceof PosterFragment);
    assertNotNull(fragment.getView());
    // On Android a permission request starts an activity whose intent lists the requested names
    // under EXTRA_REQUEST_PERMISSIONS_NAMES, so the next started activity shows what was asked
    // for.
    Intent asked = shadowOf(controller.get()).getNextStartedActivity();
    assertTrue(Arrays.asList(asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
        .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    // Runs the activity through the rest of its lifecycle so it does not stay alive once the test
    // ends.
    controller.pause().stop().destroy();
  }
}
