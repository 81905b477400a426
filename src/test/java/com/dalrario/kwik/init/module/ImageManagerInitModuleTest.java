/*
 * Checks that ImageManagerInitModule.onApplicationCreate initializes Fresco before it returns,
 * with an image pipeline whose cache key factory is the app's DefaultCacheKeyFactory.
 */
package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertTrue;

import app.bridge.AppConfigStore;
import app.core.bridge.context.AppContext;
import app.image.request.DefaultCacheKeyFactory;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class ImageManagerInitModuleTest {

  @Test
  public void imagePipelineWithTheAppsCacheKeysIsReadyWhenTheModuleReturns() {
    // The flag is committed before the module runs, so the module finds it already set when it
    // builds the pipeline.
    AppConfigStore.prefs.edit().putBoolean("useSystemWebpDecoder", true).commit();

    new ImageManagerInitModule().onApplicationCreate(AppContext.get());

    // The check runs right after the call with no looper idling, so initialization must be
    // synchronous.
    assertTrue(Fresco.hasBeenInitialized());
    assertTrue(Fresco.getImagePipeline().getCacheKeyFactory() instanceof DefaultCacheKeyFactory);
  }
}
