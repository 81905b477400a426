package valsalor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import f.j.d.da.b.RecordInitModule;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CameraConfigManagerTest {

  @Test
  public void serverCameraSettingsDecideEncodeSizeAndFollowLaterChanges() {
    android.content.SharedPreferences sdkConfig = RuntimeEnvironment.getApplication()
        .getSharedPreferences("sdk_config", Context.MODE_PRIVATE);
    sdkConfig.edit().putString("valsalor", "{\"encodeResolution\":540,\"enableMirror\":true}").commit();

    RecordInitModule.initCameraSdk();
    CameraConfigApplier applier = CameraConfigManager.getInstance().getParams();
    assertEquals(540, applier.getEncodeResolution());
    assertTrue(applier.buildEncodeSettings().build().enableMirror_);

    // a pushed setting replaces the params; a resolution of 0 falls back to 720
    sdkConfig.edit().putString("valsalor", "{\"encodeResolution\":0}").commit();
    assertEquals(720, CameraConfigManager.getInstance().getParams().getEncodeResolution());
  }
}
