/*
 * Checks that camera settings stored as JSON under the valsalor key of the sdk_config preferences
 * drive CameraConfigManager. The preference is written before initCameraSdk, and the hardware
 * encode test result is set. The test then checks the applier's encode resolution and the flags of
 * the built CameraSettings. Rewriting the preference later, without initializing again, is picked
 * up by the next getParams call.
 */
package valsalor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import camera.proto.CameraSettings;
import f.j.d.da.b.RecordInitModule;
import valsalor.hwtest.HardwareEncodeTestConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CameraConfigManagerTest {

  @Test
  public void serverCameraSettingsDecideEncodeSizeAndFollowLaterChanges() {
    android.content.SharedPreferences sdkConfig = RuntimeEnvironment.getApplication()
        .getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
    // commit writes synchronously, so the value is stored before initCameraSdk reads it.
    sdkConfig.edit().putString("valsalor",
        "{\"encodeResolution\":540,\"enableMirror\":true,\"allowHardwareEncode\":true}").commit();

    RecordInitModule.initCameraSdk();
    // the device's hardware encode test passed
    HardwareEncodeTestConfig.getInstance().setCompatibility(true);
    CameraConfigApplier applier = CameraConfigManager.getInstance().getParams();
    assertEquals(540, applier.getEncodeResolution());
    // buildEncodeSettings returns a builder; the built CameraSettings exposes its flags as fields
    // ending in an underscore.
    CameraSettings settings = applier.buildEncodeSettings().build();
    assertTrue(settings.enableMirror_);
    // allowed hardware encode that passed its test is configured; denoise stays as set (off)
    assertTrue(settings.enableHardwareEncode_);
    assertFalse(settings.enableDenoise_);

    // a pushed setting replaces the params; a resolution of 0 falls back to 720
    sdkConfig.edit().putString("valsalor", "{\"encodeResolution\":0}").commit();
    // No init call is repeated, so the preference change alone must reach the singleton's
    // getParams.
    assertEquals(720, CameraConfigManager.getInstance().getParams().getEncodeResolution());
  }
}
